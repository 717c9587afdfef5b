/*
 * Runs the phone-number and SMS-captcha login screen: the user types an 11-character phone number,
 * requests a captcha, types it and submits. initView looks up the views that setListener and
 * initData then use, so it must run before them. The two text watchers keep the submit button
 * enabled only while the phone field holds 11 characters and the captcha field is non-empty. Both
 * network requests answer through onSuccess and onFailure, which tell them apart by comparing the
 * request object with the stored mGetCaptchModel and loginModel fields. A successful login goes to
 * UserPreference, and the user record it returns is saved in onActivityResult when a later
 * activity result comes back RESULT_OK.
 */
package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.TemplateModel;
import cn.fenvonix.westore.models.UserInfoModel2;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.ui.views.CountDownTextView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import cn.fenvonix.westore.ui.ShowTextActivity;

/**
 * Acts as the ResultCallback for both requests it builds, passing itself to ApiRequestFactory.
 */
public class QuickLoginFragment extends MyTHBaseFragment implements ResultCallback {
    public final int requestCode = 522;

    /**
     * Holds the most recent captcha request; each sendCaptcha call replaces it, so onSuccess
     * starts the countdown only for the latest one.
     */
    public TemplateModel mGetCaptchModel;
    /**
     * User record returned by handleLoginResult after a successful login; onActivityResult saves
     * it only when both it and its member are non-null.
     */
    public UserInfoEntity userInfo;

    /**
     * Holds the most recent login request; onSuccess compares against it by identity and
     * onDestroyView cancels it.
     */
    public UserInfoModel2 loginModel;

    public EditText phoneEdit;
    public EditText captchaEdit;
    public Button submitButton;
    public CountDownTextView countDownView;
    public TextView hintText;

    /**
     * Created in onCreate; onSuccess and onActivityResult call into it, so they must not run
     * before onCreate.
     */
    public UserPreference presenter = null;

    static {
        fixHelper.fixfunc(new int[]{1523, 1524, 1525, 1526, 1527, 1528, 1529, 1530, 1531, 1532, 1533, 1534, 1535, 1536});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public QuickLoginFragment() {
        // When InstantFixClassMap yields no IncrementalChange, each method here runs its own body;
        // otherwise the call is handed to that object through _access$dispatch.
        InstantFixClassMap.get(4821, 35540);
    }

    /**
     * These static accessors let the nested watcher classes read the fragment's views; each
     * returns the field unless an IncrementalChange supplies the value.
     */
    public static CountDownTextView getCountDownView(QuickLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4821, 35555);
        return change != null ? (CountDownTextView) change._access$dispatch(35555, fragment) : fragment.countDownView;
    }

    public static EditText getCaptchaEdit(QuickLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4821, 35556);
        return change != null ? (EditText) change._access$dispatch(35556, fragment) : fragment.captchaEdit;
    }

    public static EditText getPhoneEdit(QuickLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4821, 35557);
        return change != null ? (EditText) change._access$dispatch(35557, fragment) : fragment.phoneEdit;
    }

    /**
     * setup view
     */
    @Override
    public View onCreateMy(Bundle savedInstanceState) {
        // The ids looked up in initView must exist in this layout.
        return setContentView(R.layout.fragment_login_quick);
    }

    /**
     * setup view
     */
    @Override
    public void initView() {
        // These lookups must happen before setListener and initData, which dereference the fields
        // set here.
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        submitButton = (Button) findViewById(R.id.button_login);
        countDownView = (CountDownTextView) findViewById(R.id.get_auth_code);
        hintText = (TextView) findViewById(R.id.tv_tip);
    }

    /**
     * setup listener
     */
    @Override
    public void setListener() {
        // Each listener keeps a reference to this fragment and calls back into it: the count-down
        // view requests a captcha, the button logs in, and the watchers toggle the submit state.
        countDownView.setOnClickListener(new SendCaptchaClickListener(this));
        submitButton.setOnClickListener(new LoginClickListener(this));
        phoneEdit.addTextChangedListener(new PhoneWatcher(this));
        captchaEdit.addTextChangedListener(new CaptchaWatcher(this));
    }

    @Override
    public void onDestroyView() {
        // Cancels whichever requests were created; the null checks cover a screen where the user
        // never asked for a captcha or never submitted.
        super.onDestroyView();
        if (loginModel != null) {
            loginModel.cancel();
        }
        if (mGetCaptchModel != null) {
            mGetCaptchModel.cancel();
        }
    }

    /**
     * The store picker opened by UserPreference.handleLoginResult answers here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode argument is not checked, so any RESULT_OK result saves the stored
        // userInfo with the default platform and closes the host activity with RESULT_OK. A
        // cancelled result, or a missing userInfo or member, leaves the screen open.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && userInfo != null && userInfo.member != null) {
            presenter.saveUserInfo(userInfo.token, UserPreference.DEFAULT_PLATFORM, userInfo.member.member_id, userInfo.member.phone);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * setup data: the agreement link in the hint, submit off until phone and captcha are typed
     */
    @Override
    public void initData() {
        // The span runs from index 0 to the hint's length, so a tap anywhere in the hint opens the
        // text page.
        SpannableString hint = new SpannableString(hintText.getText());
        hint.setSpan(new PrivacyPolicySpan(this), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setText(hint);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        hintText.setMovementMethod(LinkMovementMethod.getInstance());
        // Starts disabled because both fields are empty; the watchers enable it later.
        setSubmitEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before any request can answer, because onSuccess and onActivityResult call
        // into it.
        presenter = new UserPreference(getActivity());
    }

    @Override
    public void onSuccess(SecureModel baseRequest, Object result) {
        BaseEntity entity = (BaseEntity) result;
        // A non-OK code shows the server message whichever request sent it and stops there, so a
        // failed captcha send does not start the countdown.
        if (entity.getCode() != BaseEntity.SC_OK) {
            ThToast.showError(getActivity(), entity.getMessage());
        } else if (baseRequest == mGetCaptchModel) {
            countDownView.start();
        } else if (baseRequest == loginModel) {
            // Whatever handleLoginResult returns is kept for onActivityResult to read later.
            userInfo = presenter.handleLoginResult(getActivity(), this, result, UserPreference.DEFAULT_PLATFORM,
                    getString(R.string.umeng_action_login));
        }
    }

    @Override
    public void onFailure(SecureModel baseRequest, VolleyError error) {
        // Both requests share one generic connection-error message; the stored request fields are
        // left as they were.
        ThToast.showErrorMessage(getActivity(), R.string.connection_error);
    }

    public void sendCaptcha() {
        String phone = phoneEdit.getText().toString().trim();
        // The check uses the trimmed text, so eleven digits with a leading space (12 raw
        // characters) still pass, while ten digits show the format error and send nothing.
        if (phone.length() != 11) {
            ThToast.showErrorMessage(getActivity(), R.string.phone_format_not_right);
            return;
        }
        // The returned request is kept so onSuccess can recognise its answer and start the
        // countdown.
        mGetCaptchModel = ApiRequestFactory.buildSmsCodeRequest(this, phone, TemplateModel.TEMPLATE_1002, getActivity());
    }

    public void login() {
        // There is no length check here: the watchers enable the button only once the phone has 11
        // characters and the captcha is non-empty, and both values are trimmed before sending.
        loginModel = ApiRequestFactory.buildCaptchaRequest(this, phoneEdit.getText().toString().trim(),
                captchaEdit.getText().toString().trim(), getActivity());
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /**
     * Click handler for the count-down view; it asks the fragment to send a captcha and then
     * reports the click to the analytics aspect.
     */
    public static class SendCaptchaClickListener implements View.OnClickListener {
        /**
         * Static description of this onClick, built once by the static initializer and used to
         * create each click's JoinPoint.
         */
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final QuickLoginFragment fragment;

        static {
            ajc$preClinit();
        }

        public SendCaptchaClickListener(QuickLoginFragment fragment) {
            InstantFixClassMap.get(4816, 35522);
            this.fragment = fragment;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4816, 35525);
            if (change != null) {
                change._access$dispatch(35525);
            } else {
                // Builds the static part from the source file name, the signature of onClick and a
                // fixed source position; the static initializer runs it before any click can
                // happen.
                Factory factory = new Factory("QuickLoginFragment.java", SendCaptchaClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.QuickLoginFragment$SendCaptchaClickListener",
                        "android.view.View", "v", "", "void"), 120);
            }
        }

        @Override
        public void onClick(View view) {
            try {
                IncrementalChange change = InstantFixClassMap.get(4816, 35523);
                if (change != null) {
                    // When an IncrementalChange is present, the whole body is skipped, including
                    // the analytics report.
                    change._access$dispatch(35523, this, view);
                } else {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                    try {
                        fragment.sendCaptcha();
                    } finally {
                        // The click is reported in finally even when sendCaptcha throws; the
                        // exception then reaches the catch below.
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            } catch (Throwable throwable) {
                // sneakyThrow always throws, so this throw statement never runs; it only lets the
                // method end without a return path.
                throw sneakyThrow(throwable);
            }
        }

        // rethrows any throwable from the click advice unchanged, checked or not
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    /**
     * Same shape as SendCaptchaClickListener, but the click runs login.
     */
    public static class LoginClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final QuickLoginFragment fragment;

        static {
            ajc$preClinit();
        }

        public LoginClickListener(QuickLoginFragment fragment) {
            InstantFixClassMap.get(4817, 35526);
            this.fragment = fragment;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4817, 35529);
            if (change != null) {
                change._access$dispatch(35529);
            } else {
                Factory factory = new Factory("QuickLoginFragment.java", LoginClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.QuickLoginFragment$LoginClickListener",
                        "android.view.View", "v", "", "void"), 132);
            }
        }

        @Override
        public void onClick(View view) {
            try {
                IncrementalChange change = InstantFixClassMap.get(4817, 35527);
                if (change != null) {
                    change._access$dispatch(35527, this, view);
                } else {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                    try {
                        fragment.login();
                    } finally {
                        // Reported in finally as well, so a login call that throws still counts as
                        // a click.
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // rethrows any throwable from the click advice unchanged, checked or not
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    /**
     * Reacts to each edit of the phone field; only afterTextChanged does work, and the other two
     * callbacks just forward to an IncrementalChange when one exists.
     */
    public static class PhoneWatcher implements TextWatcher {
        public final QuickLoginFragment fragment;

        public PhoneWatcher(QuickLoginFragment fragment) {
            InstantFixClassMap.get(4818, 35530);
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            IncrementalChange change = InstantFixClassMap.get(4818, 35531);
            if (change != null) {
                change._access$dispatch(35531, this, s, new Integer(start), new Integer(count), new Integer(after));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            IncrementalChange change = InstantFixClassMap.get(4818, 35532);
            if (change != null) {
                change._access$dispatch(35532, this, s, new Integer(start), new Integer(before), new Integer(count));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            IncrementalChange change = InstantFixClassMap.get(4818, 35533);
            if (change != null) {
                change._access$dispatch(35533, this, s);
            } else if (s.length() == 11) {
                // Marks the count-down view usable; its style is refreshed only when getStatus
                // returns false.
                QuickLoginFragment.getCountDownView(fragment).setIsCanNormal(true);
                if (!QuickLoginFragment.getCountDownView(fragment).getStatus()) {
                    QuickLoginFragment.getCountDownView(fragment).updateStyle(true);
                }
                // Example: the phone reaches 11 characters while the captcha holds 1234, so submit
                // is enabled; with the captcha still empty, submit stays disabled.
                if (QuickLoginFragment.getCaptchaEdit(fragment).getText().length() != 0) {
                    fragment.setSubmitEnabled(true);
                } else {
                    fragment.setSubmitEnabled(false);
                }
            } else {
                // Any other length, such as 10 after a deletion, makes the count-down view
                // unusable and turns submit off whatever the captcha holds.
                QuickLoginFragment.getCountDownView(fragment).setIsCanNormal(false);
                // updateStyle is called only when the view is still clickable.
                if (QuickLoginFragment.getCountDownView(fragment).isClickable()) {
                    QuickLoginFragment.getCountDownView(fragment).updateStyle(false);
                }
                fragment.setSubmitEnabled(false);
            }
        }
    }

    /**
     * Mirrors PhoneWatcher for the captcha field, so the submit state is right whichever field is
     * edited last: enabled only for a non-empty captcha together with an 11-character phone.
     */
    public static class CaptchaWatcher implements TextWatcher {
        public final QuickLoginFragment fragment;

        public CaptchaWatcher(QuickLoginFragment fragment) {
            InstantFixClassMap.get(4819, 35534);
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            IncrementalChange change = InstantFixClassMap.get(4819, 35535);
            if (change != null) {
                change._access$dispatch(35535, this, s, new Integer(start), new Integer(count), new Integer(after));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            IncrementalChange change = InstantFixClassMap.get(4819, 35536);
            if (change != null) {
                change._access$dispatch(35536, this, s, new Integer(start), new Integer(before), new Integer(count));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            IncrementalChange change = InstantFixClassMap.get(4819, 35537);
            if (change != null) {
                change._access$dispatch(35537, this, s);
            } else if (s.toString().length() == 0) {
                fragment.setSubmitEnabled(false);
            } else if (QuickLoginFragment.getPhoneEdit(fragment).getText().length() == 11) {
                fragment.setSubmitEnabled(true);
            } else {
                fragment.setSubmitEnabled(false);
            }
        }
    }

    /**
     * Clickable text span that opens the privacy policy page of ShowTextActivity.
     */
    public static class PrivacyPolicySpan extends ClickableSpan {
        public final QuickLoginFragment fragment;

        public PrivacyPolicySpan(QuickLoginFragment fragment) {
            InstantFixClassMap.get(4820, 35538);
            this.fragment = fragment;
        }

        @Override
        public void onClick(View widget) {
            IncrementalChange change = InstantFixClassMap.get(4820, 35539);
            if (change != null) {
                change._access$dispatch(35539, this, widget);
                return;
            }
            // Runs only when no IncrementalChange took the click above, and passes
            // TYPE_SHOW_COPYRIGHT as the show type to ShowTextActivity.
            Intent intent = new Intent(fragment.getActivity(), ShowTextActivity.class);
            intent.putExtra(ShowTextActivity.KEY_SHOW_TYPE, ShowTextActivity.TYPE_SHOW_COPYRIGHT);
            fragment.startActivity(intent);
        }
    }
}
