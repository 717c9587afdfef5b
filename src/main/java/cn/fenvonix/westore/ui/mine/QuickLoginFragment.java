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

/**
 * Login screen driven by a phone number and a captcha. It gets results from both SecureModel and
 * THBaseRequest requests, so each result callback has two overloads.
 */
public class QuickLoginFragment extends MyTHBaseFragment implements ResultCallback {
    public final int requestCode = 522;

    public TemplateModel mGetCaptchModel;
    public UserInfoEntity userInfo;

    public UserInfoModel2 loginModel;

    public EditText phoneEdit;
    public EditText captchaEdit;
    public Button submitButton;
    public CountDownTextView countDownView;
    public TextView hintText;

    /**
     * Stays null until something assigns it.
     */
    public UserPreference presenter = null;

    static {
        fixHelper.fixfunc(new int[]{1523, 1524, 1525, 1526, 1527, 1528, 1529, 1530, 1531, 1532, 1533, 1534, 1535, 1536});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The lookup result is ignored, so the constructor has no other effect.
     */
    public QuickLoginFragment() {
        InstantFixClassMap.get(4821, 35540);
    }

    /**
     * These static accessors let the listener classes read the view fields. When a replacement is
     * registered for an accessor, the call is forwarded to it and the field is not read.
     */
    public static CountDownTextView getCountDownView(QuickLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4821, 35555);
        return change != null ? (CountDownTextView) change._access$dispatch(35555, fragment) : fragment.countDownView;
    }

    /**
     * Returns the captcha field. The phone watcher uses it to decide whether submit may be
     * enabled.
     */
    public static EditText getCaptchaEdit(QuickLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4821, 35556);
        return change != null ? (EditText) change._access$dispatch(35556, fragment) : fragment.captchaEdit;
    }

    /**
     * Returns the phone field. The captcha watcher uses it to check for an 11-character number.
     */
    public static EditText getPhoneEdit(QuickLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4821, 35557);
        return change != null ? (EditText) change._access$dispatch(35557, fragment) : fragment.phoneEdit;
    }

    /**
     * setup view
     */
    @Override
    public View onCreateMy(Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_login_quick);
    }

    /**
     * setup view
     */
    @Override
    public void initView() {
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
        countDownView.setOnClickListener(new QuickLoginFragment$1(this));
        submitButton.setOnClickListener(new QuickLoginFragment$2(this));
        phoneEdit.addTextChangedListener(new QuickLoginFragment$3(this));
        captchaEdit.addTextChangedListener(new QuickLoginFragment$4(this));
    }

    @Override
    public void onDestroyView() {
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
        SpannableString hint = new SpannableString(hintText.getText());
        hint.setSpan(new QuickLoginFragment$5(this), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setText(hint);
        hintText.setMovementMethod(LinkMovementMethod.getInstance());
        setSubmitEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserPreference(getActivity());
    }

    @Override
    public void onSuccess(SecureModel baseRequest, Object result) {
        BaseEntity entity = (BaseEntity) result;
        if (entity.getCode() != 200) {
            ThToast.showError(getActivity(), entity.getMessage());
        } else if (baseRequest == mGetCaptchModel) {
            countDownView.start();
        } else if (baseRequest == loginModel) {
            userInfo = presenter.handleLoginResult(getActivity(), this, result, UserPreference.DEFAULT_PLATFORM,
                    getString(R.string.umeng_action_login));
        }
    }

    @Override
    public void onFailure(SecureModel baseRequest, VolleyError error) {
        ThToast.showErrorMessage(getActivity(), R.string.connection_error);
    }

    public void sendCaptcha() {
        String phone = phoneEdit.getText().toString().trim();
        if (phone.length() != 11) {
            ThToast.showErrorMessage(getActivity(), R.string.phone_format_not_right);
            return;
        }
        mGetCaptchModel = ApiRequestFactory.buildSmsCodeRequest(this, phone, TemplateModel.TEMPLATE_1002, getActivity());
    }

    public void login() {
        loginModel = ApiRequestFactory.buildCaptchaRequest(this, phoneEdit.getText().toString().trim(),
                captchaEdit.getText().toString().trim(), getActivity());
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }
}
