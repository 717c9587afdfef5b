/*
 * Runs a phone-and-password login form. Two text watchers share the phoneFilled and passwordFilled
 * flags through the static accessors, and they keep the login button enabled only while the phone
 * has more than five characters and the password has at least one. A login tap sends the trimmed
 * phone, password and captcha through ApiRequestFactory with this fragment as the callback, and
 * onSuccess or onFailure then closes the loading dialog. A code 200 answer goes to
 * UserPreference.handleLoginResult, and its result is held in userInfo until onActivityResult
 * saves it and finishes the activity. initData and initView must both run before any click,
 * because the click paths use the dialog, preference helper and views they create.
 */
package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.UserAccountModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.text.Editable;
import android.text.TextWatcher;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.UserInfoModel;

/**
 * Login screen with phone, password and captcha inputs. The static accessors below let the
 * listener classes read and write its state.
 */
public class NormalLoginFragment extends AbstractFragment implements View.OnClickListener,ResultCallback{

    /**
     * Static join point part describing onClick(View). ajc$preClinit fills it once during class
     * initialization, and onClick uses it to build the join point handed to the click-tracking
     * aspect.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public EditText phoneInput;
    public EditText passwordInput;
    public TextView tipText;
    /**
     * Holds the request built by the latest login tap; each tap replaces it, and nothing in this
     * file reads it back.
     */
    public UserAccountModel loginPresenter;
    public View loginButton, registerButton;
    /**
     * Request code for the registration screen. The request is started on the host activity, so
     * its result goes to that activity's onActivityResult, not to this fragment's.
     */
    public static final int LOGIN_REQUEST_CODE = 1220;
    /**
     * Created in initData; it processes a successful login and later saves the account once a
     * store is chosen.
     */
    public UserPreference requestTask = null;

    public LoadingDialog loadingDialog;
    /**
     * Result of handleLoginResult, kept so onActivityResult can save the token and member details;
     * it stays null until a login returns code 200.
     */
    public UserInfoEntity userInfo;
    //验证码图片
    public SimpleDraweeView captchaImage;
    public EditText captchaInput;
    public LinearLayout captchaLayout;

    /**
     * Set only by the two text watchers. The login button is enabled only when both are true, and
     * either watcher disables it as soon as its own field falls short.
     */
    public boolean phoneFilled = false, passwordFilled = false;

    static {
        fixHelper.fixfunc(new int[]{1761, 1762, 1763, 1764, 1765, 1766, 1767, 1768, 1769});
        // Runs the join point setup during class initialization, so ajc$tjp_0 is ready before any
        // onClick builds a join point from it.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NormalLoginFragment() {
        super();
        // The returned change object is discarded, so the constructor body always runs normally.
        InstantFixClassMap.get(4461, 33155);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * Each static accessor follows one pattern: when InstantFixClassMap returns a change object,
     * the call goes to its _access$dispatch and that answer is used; otherwise the given
     * fragment's field is read or written directly.
     */
    public static boolean isPasswordFilled(NormalLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4461, 33166);
        return change != null ? ((Boolean) change._access$dispatch(33166, fragment)).booleanValue() : fragment.passwordFilled;
    }

    /**
     * When a change object handles the call, the field is not written here, and the returned value
     * is whatever the dispatch gave back, unboxed from Boolean.
     */
    public static boolean setPhoneFilled(NormalLoginFragment fragment, boolean phoneFilled) {
        IncrementalChange change = InstantFixClassMap.get(4461, 33165);
        if (change != null) {
            phoneFilled = (Boolean) change._access$dispatch(33165, fragment, new Boolean(phoneFilled));
        } else {
            fragment.phoneFilled = phoneFilled;
        }
        return phoneFilled;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4461, 33174);
        if (change != null) {
            change._access$dispatch(33174);
        } else {
            // Describes the public void onClick(View v) method of this class as a method-execution
            // join point; the resulting static part is shared by every click on every instance.
            Factory factory = new Factory("NormalLoginFragment.java", NormalLoginFragment.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.NormalLoginFragment",
                    "android.view.View", "v", "", "void"), 226);
        }
    }

    public static View getLoginButton(NormalLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4461, 33167);
        return change != null ? (View) change._access$dispatch(33167, fragment) : fragment.loginButton;
    }

    public static boolean setPasswordFilled(NormalLoginFragment fragment, boolean passwordFilled) {
        IncrementalChange change = InstantFixClassMap.get(4461, 33168);
        if (change != null) {
            passwordFilled = (Boolean) change._access$dispatch(33168, fragment, new Boolean(passwordFilled));
        } else {
            fragment.passwordFilled = passwordFilled;
        }
        return passwordFilled;
    }

    public static boolean isPhoneFilled(NormalLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4461, 33169);
        return change != null ? ((Boolean) change._access$dispatch(33169, fragment)).booleanValue() : fragment.phoneFilled;
    }

    public static LoadingDialog getLoadingDialog(NormalLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4461, 33170);
        return change != null ? (LoadingDialog) change._access$dispatch(33170, fragment) : fragment.loadingDialog;
    }

    public static EditText getCaptchaInput(NormalLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4461, 33171);
        return change != null ? (EditText) change._access$dispatch(33171, fragment) : fragment.captchaInput;
    }

    public static SimpleDraweeView getCaptchaImage(NormalLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4461, 33172);
        return change != null ? (SimpleDraweeView) change._access$dispatch(33172, fragment) : fragment.captchaImage;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_login_normal;
    }

    @Override
    public void initData() {
        // Both helpers need the host activity, so this must run after the fragment is attached.
        // loadingDialog is shared by the login and captcha-refresh paths.
        requestTask = new UserPreference(getActivity());
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.setMessage(R.string.logining);
    }

    @Override
    public void initView() {
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_pwd);
        tipText = (TextView) findViewById(R.id.tv_tip);
        loginButton = findViewById(R.id.button_login);
        registerButton = findViewById(R.id.register);
        captchaLayout = (LinearLayout) findViewById(R.id.ll_captcha);
        captchaInput = (EditText) findViewById(R.id.et_captcha);
        captchaImage = (SimpleDraweeView) findViewById(R.id.iv_captcha);
        // Each listener gets this fragment so it can reach the flags, button, dialog and captcha
        // views through the static accessors.
        phoneInput.addTextChangedListener(new PhoneWatcher(this));
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        captchaImage.setOnClickListener(new CaptchaRefreshClickListener(this));
        // One listener serves both buttons; onClick tells them apart by comparing the clicked view
        // with the stored references.
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    /**
     * The store picker (request 2, from UserPreference.handleLoginResult) answers here: once a
     * store is chosen the pending login is saved and the screen closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so RESULT_OK with any request code saves the account
        // when userInfo and its member are present. If no login has completed, nothing happens.
        if (resultCode == Activity.RESULT_OK && userInfo != null && userInfo.member != null) {
            // Saves with the same "1" argument that onSuccess passed to handleLoginResult, then
            // reports success to whoever started the host activity.
            requestTask.saveUserInfo(userInfo.token, "1", userInfo.member.member_id, userInfo.member.phone);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The join point pairs the static onClick description with this instance and the clicked
        // view, for the tracking aspect in the finally block.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
            if (view == loginButton) {
                // Clears any earlier server message before the new attempt. The dialog shown here
                // is dismissed in onSuccess or onFailure.
                tipText.setText("");
                loadingDialog.show();
                // Sends trimmed values, so "  138 " goes out as "138". The captcha text is sent
                // even while the captcha row is hidden.
                loginPresenter = ApiRequestFactory.buildLoginRequest(this, phoneInput.getText().toString().trim(),
                        passwordInput.getText().toString().trim(), captchaInput.getText().toString().trim());
            } else if (view == registerButton) {
                getActivity().startActivityForResult(new Intent(getActivity(), UserRegisterActivity.class), LOGIN_REQUEST_CODE);
            }
        } finally {
            // Runs in finally, so the click reaches the tracking aspect even if the branch above
            // throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }


    @Override
    public void onFailure(SecureModel originalRequest, VolleyError volleyError) {
        // A network error only closes the dialog and shows a generic connection message; the tip
        // text and captcha row stay as they were.
        loadingDialog.dismiss();
        ThToast.showErrorMessage(getActivity(), R.string.connection_error);
    }


    /**
     * Code 200 stores the user (or first asks for a store); any other code shows the server's
     * message, and a captcha link in the answer brings up the captcha row.
     */
    @Override
    public void onSuccess(SecureModel originalRequest, Object responseEntity) {
        loadingDialog.dismiss();
        // The cast requires the answer to be a UserInfoEntity; any other type throws
        // ClassCastException here.
        UserInfoEntity entity = (UserInfoEntity) responseEntity;
        if (entity.getCode() == BaseEntity.SC_OK) {
            // userInfo takes whatever handleLoginResult returns. If that is null, a later
            // RESULT_OK in onActivityResult saves nothing.
            userInfo = requestTask.handleLoginResult(getActivity(), this, entity, "1", getString(R.string.umeng_action_login));
        } else {
            // The server message goes both to the inline tip and to a toast.
            tipText.setText(entity.getMessage());
            ThToast.showError(getActivity(), entity.getMessage());
            if (!TextUtils.isEmpty(entity.captchaUrl)) {
                // Once shown, the captcha row is never hidden again by this fragment, so later
                // attempts keep sending the captcha text.
                captchaLayout.setVisibility(View.VISIBLE);
                // The same failure icon is passed for both placeholder slots, so a broken link and
                // a pending load look alike.
                ImageEngine.getInstance().displayImageWithPlaceholders(entity.captchaUrl, captchaImage,
                        R.drawable.icon_verification_failure, R.drawable.icon_verification_failure);
            }
        }
    }

    /**
     * Watches the phone field and keeps the phone flag and the login button state in step with its
     * length.
     */
    public static class PhoneWatcher implements TextWatcher {

        public final NormalLoginFragment fragment;
        public PhoneWatcher(NormalLoginFragment loginFragment) {
            InstantFixClassMap.get(4457, 33138);
            this.fragment = loginFragment;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Nothing happens before a change unless a change object takes the call.
            IncrementalChange change = InstantFixClassMap.get(4457, 33139);
            if (change != null) {
                change._access$dispatch(33139, new Object[] { this, charSequence, new Integer(start), new Integer(count), new Integer(after) });
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            IncrementalChange change = InstantFixClassMap.get(4457, 33140);
            if (change != null) {
                change._access$dispatch(33140, new Object[] { this, charSequence, new Integer(start), new Integer(before), new Integer(count) });
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            IncrementalChange change = InstantFixClassMap.get(4457, 33141);
            if (change != null) {
                change._access$dispatch(33141, new Object[] { this, editable });
                return;
            }
                // Six or more characters count as a phone. For example, "13800" (5) keeps the
                // button disabled, while "138001" (6) sets the flag and enables the button if a
                // password is already typed.
                if (editable.length() > 5) {
                    NormalLoginFragment.setPhoneFilled(fragment, true);
                    // Enabling also needs the password flag, but disabling below is unconditional.
                    if (NormalLoginFragment.isPasswordFilled(fragment)) {
                        NormalLoginFragment.getLoginButton(fragment).setEnabled(true);
                    }
                } else {
                    NormalLoginFragment.setPhoneFilled(fragment, false);
                    NormalLoginFragment.getLoginButton(fragment).setEnabled(false);
                }
                // Asks for a fresh layout pass after every edit, whether or not the enabled state
                // changed.
                NormalLoginFragment.getLoginButton(fragment).requestLayout();
        }
    }

    /**
     * Watches the password field and mirrors the phone watcher, except that any single character counts
     * as filled.
     */
    public static class PasswordWatcher implements TextWatcher {

        public final NormalLoginFragment fragment;
        public PasswordWatcher(NormalLoginFragment loginFragment) {
            InstantFixClassMap.get(4458, 33142);
            this.fragment = loginFragment;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            IncrementalChange change = InstantFixClassMap.get(4458, 33143);
            if (change != null) {
                change._access$dispatch(33143, new Object[] { this, charSequence, new Integer(start), new Integer(count), new Integer(after) });
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            IncrementalChange change = InstantFixClassMap.get(4458, 33144);
            if (change != null) {
                change._access$dispatch(33144, new Object[] { this, charSequence, new Integer(start), new Integer(before), new Integer(count) });
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            IncrementalChange change = InstantFixClassMap.get(4458, 33145);
            if (change != null) {
                change._access$dispatch(33145, new Object[] { this, editable });
                return;
            }
                // Deleting the last character disables the button at once, even when the phone
                // flag is set.
                if (editable.length() > 0) {
                    NormalLoginFragment.setPasswordFilled(fragment, true);
                    if (NormalLoginFragment.isPhoneFilled(fragment)) {
                        NormalLoginFragment.getLoginButton(fragment).setEnabled(true);
                    }
                } else {
                    NormalLoginFragment.setPasswordFilled(fragment, false);
                    NormalLoginFragment.getLoginButton(fragment).setEnabled(false);
                }
                NormalLoginFragment.getLoginButton(fragment).requestLayout();

        }
    }

    /**
     * On a tap, reloads the captcha image through a UserInfoModel request and shows the shared
     * loading dialog while it runs.
     */
    public static class CaptchaRefreshClickListener implements View.OnClickListener {

        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final NormalLoginFragment fragment;

        static {
            // Builds this listener's own join point description, separate from the outer class's
            // field of the same name.
            ajc$preClinit();
        }

        public CaptchaRefreshClickListener(NormalLoginFragment loginFragment){
            InstantFixClassMap.get(4460, 33151);
            fragment=loginFragment;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4460, 33154);
            if (change != null) {
                change._access$dispatch(33154);
                return;
            }
            Factory factory = new Factory("NormalLoginFragment.java", CaptchaRefreshClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.NormalLoginFragment$CaptchaRefreshClickListener",
                    "android.view.View", "v", "", "void"), 192);
        }

        @Override
        public void onClick(View view) {
            // The outer try catches every throwable, including one from the aspect call in the
            // finally block, and rethrows it unchanged.
            try {
                IncrementalChange change = InstantFixClassMap.get(4460, 33152);
                if (change != null) {
                    change._access$dispatch(33152, new Object[] { this, view });
                    return;
                }
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    NormalLoginFragment.getLoadingDialog(fragment).show();
                    // The anonymous callback reaches the fragment only through the captured
                    // fragment field and the static accessors.
                    new UserInfoModel(new ResponseCallback() {
                        {
                            InstantFixClassMap.get(4459, 33146);
                        }

                        public void onSuccess(UserInfoModel originalRequest, UserInfoEntity responseEntity) {
                            IncrementalChange change = InstantFixClassMap.get(4459, 33147);
                            if (change != null) {
                                change._access$dispatch(33147, new Object[] { this, originalRequest, responseEntity });
                                return;
                            }
                            NormalLoginFragment.getLoadingDialog(fragment).dismiss();
                            // On code 200, the old captcha answer is cleared so it is not sent
                            // with the new image. Any other code shows the server message as a
                            // toast and keeps the old image.
                            if(responseEntity.getCode()==BaseEntity.SC_OK){
                                NormalLoginFragment.getCaptchaInput(fragment).setText("");
                                ImageEngine.getInstance().displayImageWithPlaceholders(responseEntity.captchaUrl,NormalLoginFragment.getCaptchaImage(fragment),R.drawable.icon_verification_failure,R.drawable.icon_verification_failure);
                            }else{
                                ThToast.showError(fragment.getActivity(), responseEntity.getMessage());
                            }
                        }

                        public void onFailure(UserInfoModel originalRequest, VolleyError exception) {
                            IncrementalChange change = InstantFixClassMap.get(4459, 33148);
                            if (change != null) {
                                change._access$dispatch(33148, new Object[] { this, originalRequest, exception });
                                return;
                            }
                            // A network failure only closes the dialog; the old captcha image and
                            // input stay, and no message is shown.
                            NormalLoginFragment.getLoadingDialog(fragment).dismiss();
                        }

                        // The generic overloads cast and forward to the typed ones above. A
                        // request that is not a UserInfoModel, or an answer that is not a
                        // UserInfoEntity, throws ClassCastException.
                        @Override
                        public void onFailure(THBaseRequest originalRequest, VolleyError exception) {
                            IncrementalChange change = InstantFixClassMap.get(4459, 33149);
                            if (change != null) {
                                change._access$dispatch(33149, new Object[] { this, originalRequest, exception });
                                return;
                            }
                            onFailure((UserInfoModel) originalRequest, exception);
                        }

                        @Override
                        public void onSuccess(THBaseRequest originalRequest, Object responseEntity) {
                            IncrementalChange change = InstantFixClassMap.get(4459, 33150);
                            if (change != null) {
                                change._access$dispatch(33150, new Object[] { this, originalRequest, responseEntity });
                                return;
                            }
                            onSuccess((UserInfoModel) originalRequest, (UserInfoEntity) responseEntity);
                        }
                    }).buildRequest();
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable throwable) {
                // rethrow always throws, so this throw statement exists only so the method
                // compiles; the caught throwable propagates as itself.
                throw rethrow(throwable);
            }
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to the type variable is erased and unchecked, so a checked throwable passes
            // through without the compiler requiring a throws clause.
            throw (T) thrown;
        }
    }
}
