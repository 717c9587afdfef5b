/*
 * Runs a sign-up screen where a phone number, password and SMS auth code are entered and submitted
 * to the server. A shared text watcher and the agreement toggle re-check the inputs to enable the
 * code button and the register button, and clicks start either an SMS-code request or a register
 * request, each guarded by its own busy flag. Both requests report back through onSuccess and
 * onFailure, which tell them apart by comparing the returned request with the stored one, clear
 * the matching flag, and then start the countdown, show errors or keep the user info from the
 * login result. A content observer on the SMS provider, registered in onCreate and removed in
 * onDestroy, is handed the auth code field.
 */
package cn.fenvonix.westore.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.thbase.utils.SmsCodeObserver;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.badge.PasswordValidator;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.TemplateModel;
import cn.fenvonix.westore.models.UserLocationModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.ui.ShowTextActivity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.views.CountDownTextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {
    public EditText phoneInput;
    public EditText passwordInput;
    public EditText authCodeInput;
    public CountDownTextView authCodeButton;
    public ViewGroup agreeLayout;
    public CheckBox agreeCheckBox;
    public View privatePolicyView;
    public View registerButton;
    public View backView;
    /**
     * Filled from handleLoginResult after a successful register response, and read by
     * onActivityResult when it gets RESULT_OK.
     */
    public UserInfoEntity userInfo;
    public LoadingDialog loadingDialog;
    /**
     * Set before an SMS-code request is built and cleared by onSuccess or onFailure for that
     * request; while set, further taps only show the "sending" toast.
     */
    public boolean authCodeSending = false;
    /**
     * Same guard for the register request; onClick ignores the register button while it is true.
     */
    public boolean registering;
    /**
     * Kept so the shared callbacks can match a response to its request by reference.
     */
    public TemplateModel authCodeRequest;
    public UserLocationModel registerRequest;
    public TextView titleText;
    public SmsCodeObserver smsObserver;
    /**
     * Created in onCreate after initView; cleared on back and on any non-OK response.
     */
    public UserPreference accountManager = null;

    /**
     * Checks the trimmed number, then builds the SMS-code request with this activity as callback,
     * so the result arrives in onSuccess or onFailure.
     */
    private void requestAuthCode() {
        if (authCodeSending) {
            ThToast.makeTextById(this, R.string.get_auth_code_sending, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        // The request is refused when the phone number fails the mobile check or is
        // shorter than 11 characters.
        if (!SignUtils.isMobileNumber(phone) || phoneInput.getText().toString().length() <11) {
            ThToast.makeTextById(this, R.string.phone_format_not_right, Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is raised before the request is built, so a second tap before any response is
        // turned away at the top of this method.
        authCodeSending = true;
        authCodeRequest = ApiRequestFactory.buildSmsCodeRequest(this, phone, "1001",this);
    }

    /**
     * The phone field is capped at 11 characters, so "< 11" means anything but exactly 11. This is
     * re-run from the text watcher and whenever the agreement box is toggled.
     */
    private boolean isInputValid() {
        if (phoneInput.getText().toString().length() < 11
                || passwordInput.getText().toString().length() <= 0
                || authCodeInput.getText().toString().length() <= 0 || !agreeCheckBox.isChecked()) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * The register button starts disabled and the code button starts in its inactive style, so
     * both stay off until the watcher finds valid input. This must run before onCreate builds the
     * SMS observer, which is given authCodeInput.
     */
    private void initView() {
        titleText = (TextView)findViewById(R.id.title);
        backView = findViewById(R.id.back);
        findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
        titleText.setText(R.string.register);
        backView.setOnClickListener(this);

        authCodeButton = (CountDownTextView) findViewById(R.id.get_auth_code);
        authCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAuthCode(UserRegisterActivity.this);
            }
        });
        agreeLayout = (ViewGroup) findViewById(R.id.agree);
        agreeLayout.setOnClickListener(this);
        agreeCheckBox = (CheckBox) agreeLayout.findViewById(R.id.agree_check);
        privatePolicyView = findViewById(R.id.private_policy);
        privatePolicyView.setOnClickListener(this);

        registerButton = findViewById(R.id.register);
        registerButton.setOnClickListener(this);
        registerButton.setEnabled(false);

        phoneInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        authCodeInput = (EditText) findViewById(R.id.auth_code_input);

        phoneInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        authCodeInput.addTextChangedListener(textWatcher);
        // Capping the phone at 11 characters turns the watcher's >= 11 check into a test for
        // exactly 11; the password is capped at 20.
        phoneInput.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(11) });
        passwordInput.setFilters(new InputFilter[]{ new android.text.InputFilter.LengthFilter(20)});
        authCodeButton.updateStyle(false);
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setMessage(R.string.registering);
    }

    /**
     * Attached to all three fields, so an edit to any of them re-evaluates both buttons.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing the 11th digit marks the code button usable and restyles it as
            // active unless getStatus returns true, in which case its current style is left alone;
            // deleting back to 10 digits makes it inactive whatever getStatus says.
            if (phoneInput.getText().toString().length() >= 11) {
                authCodeButton.setIsCanNormal(true);
                if (!authCodeButton.getStatus()) {
                    authCodeButton.updateStyle(true);
                }
            } else {
                authCodeButton.setIsCanNormal(false);
                authCodeButton.updateStyle(false);
            }

            if (isInputValid()) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }
    };

    /**
     * Only server code 40004 opens the choice dialog; any other failure just shows the server
     * message as an error toast.
     */
    public void showAccountExistsDialog(final BaseEntity data) {
        if (data.getCode() != 40004 ) {
            ThToast.showError(mContext,data.getMessage());
            return;
        }

        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setContent(data.getMessage());
        dialog.setCancelText("换个手机");
        dialog.setOkText("去登陆");
        // Clearing the three fields fires the text watcher, which disables the register button
        // again.
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                phoneInput.setText("");
                passwordInput.setText("");
                authCodeInput.setText("");

            }
        });
        // Only closes this screen; onSuccess has already cleared the stored user info before this
        // dialog is shown.
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 2 with RESULT_OK completes registration: it saves the token, the fixed
        // "1", the member id and the phone from userInfo, logs the register event and returns
        // RESULT_OK to the caller.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String token = userInfo.token;
        MemberEntity member = userInfo.member;
        long memberId = member.member_id;
        if (2 == requestCode) {
            setResult(Activity.RESULT_OK);
            accountManager.saveUserInfo(token, "1", memberId,
                    member.phone);
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_regist));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (backView == v) {
            // Back closes the screen and then clears any stored user info.
            finish();
            accountManager.clearUserInfo();
        } else if(agreeLayout == v) {
            // The row click toggles the box itself, and the button state is re-checked here
            // because the watcher only reacts to text edits.
            agreeCheckBox.toggle();
            registerButton.setEnabled(isInputValid());
        } else if(privatePolicyView == v) {
            Intent intent = new Intent(this, ShowTextActivity.class);
            intent.putExtra(ShowTextActivity.KEY_SHOW_TYPE, ShowTextActivity.TYPE_SHOW_COPYRIGHT);
            startActivity(intent);
        } else if (registerButton == v && !registering) {
            if (!agreeCheckBox.isChecked()) {
                ThToast.showMessage(this, R.string.must_agree_private_policy);
                return;
            }
            final String username = phoneInput.getText().toString().trim();
            final String password = passwordInput.getText().toString().trim();
            final String authCode = authCodeInput.getText().toString().trim();
            if (!SignUtils.isMobileNumber(username)) {
                ThToast.makeTextById(UserRegisterActivity.this, R.string.phone_format_not_right,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // A false result from checkPassword stops the submit; a passing password falls through
            // the empty branch and continues.
            if (PasswordValidator.checkPassword(password,mContext)) {

            }else {
                return;
            }

            // The code must consist of ASCII digits before anything is sent.
            if (!SignUtils.isAsciiDigits(authCode)) {
                ThToast.makeTextById(UserRegisterActivity.this, R.string.authcode_not_right,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The loading dialog shown here is dismissed by whichever callback arrives first for
            // the request.
            registerRequest = ApiRequestFactory.buildRegisterRequest(this, username, password, authCode);
            registering = true;
            hideSoftKey();
            loadingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        initView();
        accountManager = new UserPreference(this);
        // Watch incoming SMS to fill in the auth code
        smsObserver = new SmsCodeObserver(this, new Handler(), authCodeInput);
        getContentResolver().registerContentObserver(
                Uri.parse("content://" + "sms" + "/"), true, smsObserver);
    }

    @Override
    public void onDestroy() {
        authCodeButton.setEnabled(true);
        super.onDestroy();
        // Removes the SMS observer registered in onCreate so it no longer receives provider
        // changes once the screen is gone.
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    @Override
    public void onSuccess(SecureModel request, Object data) {
        // Any response dismisses the loading dialog, including SMS-code responses, for which it is
        // never shown.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (registerRequest == request) {
            registering = false;
        }
        if (authCodeRequest == request) {
            authCodeSending = false;
        }
        BaseEntity result = (BaseEntity) data;
        // A non-OK code clears stored user info for either request before the failure is reported.
        if (result.getCode() != BaseEntity.SC_OK) {
            accountManager.clearUserInfo();
            if (registerRequest == request) {
                showAccountExistsDialog((BaseEntity) data);
            } else {
                if (authCodeRequest == request) {
                    // After a rejected code request the button is restyled as active and its text
                    // reset, so the user can ask again.
                    authCodeButton.updateStyle(true);
                    authCodeButton.setTextContent(true);
                }
                ThToast.showError(this, result.getMessage());
            }
        } else {
            if (registerRequest == request) {
                // The returned user info is kept for onActivityResult to save once it gets
                // RESULT_OK.
                userInfo = accountManager.handleLoginResult(this, null, data,
                        "1", getString(R.string.umeng_action_regist));
            } else if (authCodeRequest == request) {
                // The countdown starts only after the server accepts the code request, not on the
                // tap itself.
                authCodeButton.start();
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (registerRequest == request) {
            registering = false;
        }
        if (authCodeRequest == request) {
            authCodeSending = false;
        }
        // Network failures reset only the matching flag here; reporting the error is left to
        // ErrorHandler.
        new ErrorHandler().handleError(this, request, error);
    }

    /**
     * Static entry point used by the code button's click listener; it forwards to the private
     * requestAuthCode.
     */
    public static void sendAuthCode(UserRegisterActivity activity) {
        activity.requestAuthCode();
    }
}
