/*
 * Registers a new account from a third-party sign-in by binding a phone number that is confirmed
 * with an SMS code. The sign-in identity comes in through Intent extras, and the screen closes at
 * once if openid or platform is missing. Tapping the code button sends an SMS-code request and
 * starts a countdown on success, while an observer of the SMS inbox can fill the code field. The
 * bind button sends the identity, phone and code as one register request. Both requests report
 * back through onSuccess and onFailure, which tell them apart by comparing the returned model with
 * the stored request objects.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.thbase.utils.SmsCodeObserver;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.TemplateModel;
import cn.fenvonix.westore.models.api.ThirdPartyRegisterModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.views.CountDownTextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ThirdRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * activity view
     */
    private TextView titleView;
    private View backView;
    private View bindButton;
    private EditText phoneInput;
    private EditText authCodeInput;
    private CountDownTextView authCodeButton;
    private LoadingDialog progressDialog;

    private UserPreference loginManager = null;

    /**
     * True once the code field holds any text; nothing in this class checks the code with the
     * server before the register request.
     */
    private boolean captchaVerified;
    private boolean captchaSending;// 判断是否正在获取验证码
    private UserInfoEntity userInfo;
    private SmsCodeObserver smsObserver;

    /**
     * network model
     */
    private TemplateModel mGetCaptchModel;
    /**
     * Kept so the shared callbacks can match a reply to the register request by reference.
     */
    private ThirdPartyRegisterModel bindModel;
    private String openid, unionId, nickname, headimgurl, platform;
    int gender;
    private String phone;// 手机号
    /**
     * True when the phone field holds exactly 11 characters; together with captchaVerified it
     * enables the bind button.
     */
    private boolean phoneValid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initView();
        // initView must run first because the observer is given authCodeInput. The observer is
        // registered even when initView has already called finish for missing extras, and
        // onDestroy unregisters it.
        smsObserver = new SmsCodeObserver(this, new Handler(), authCodeInput);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"),true, smsObserver);

    }

    @Override
    public void onDestroy() {
        authCodeButton.setEnabled(true);
        super.onDestroy();
        this.getContentResolver().unregisterContentObserver(smsObserver);
    }

    /**
     * Besides wiring the views, this reads the third-party identity from the Intent, so the fields
     * used by bindPhone are set here.
     */
    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        backView = findViewById(R.id.back);
        findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
        titleView.setText(R.string.title_bind_phone);
        backView.setOnClickListener(this);
        authCodeButton = (CountDownTextView) findViewById(R.id.get_auth_code);
        authCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAuthCode();
            }
        });
        bindButton = findViewById(R.id.bind);
        bindButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.username);
        authCodeInput = (EditText) findViewById(R.id.auth_code_input);
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        bindButton.setEnabled(false);
        authCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bind button is enabled only when both flags hold. For example, with a code
                // typed and 10 digits entered it stays disabled, and the 11th digit enables it.
                captchaVerified = s.length() > 0;
                bindButton.setEnabled(phoneValid && captchaVerified);
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneValid = s.length() == 11;
                bindButton.setEnabled(phoneValid && captchaVerified);
            }
        });
        // One dialog is shared by both requests and is dismissed by whichever callback answers.
        progressDialog = LoadingDialog.create(this);
        progressDialog.setMessage(R.string.processing);

        loginManager = new UserPreference(this);
        openid = getIntent().getStringExtra("openid");
        platform = getIntent().getStringExtra("platform");
        if (openid == null || platform == null) {
            finish();
            return;
        }
        // 只有平台 "4" 会传 unionid
        if (platform.equals("4")) {
            unionId = getIntent().getStringExtra("unionid");
        }
        nickname = getIntent().getStringExtra("nickname");
        // A missing gender extra falls back to 0, which bindPhone still sends as "0".
        gender = getIntent().getIntExtra("gender", 0);
        headimgurl = getIntent().getStringExtra("headimgurl");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // userInfo is assigned only in onSuccess after a successful register reply; this
            // branch reads it before checking the request code.
            String token = userInfo.token;
            MemberEntity member = userInfo.member;
            long memberId = member.member_id;
            // For request code 2 the token, platform, member id and phone are saved, the register
            // event is logged and the result is passed back as RESULT_OK.
            if (2 == requestCode) {// 第三方注册
                setResult(Activity.RESULT_OK);
                loginManager.saveUserInfo(token, platform, memberId, member.phone);
                MobclickAgent.onEvent(this, getString(R.string.umeng_action_regist));
                finish();
            }
        }
    }

    private void requestAuthCode() {
        // The flag is set when a request is sent and cleared in both callbacks, so a second tap
        // before any reply only shows a toast.
        if (captchaSending) {
            ThToast.makeTextById(this, R.string.get_auth_code_sending, Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        // Either check is enough here. The field is capped at 11 characters, so the length test
        // passes only at exactly 11 untrimmed characters.
        if (SignUtils.isMobileNumber(phone)
                || phoneInput.getText().toString().length() >= 11) {
            // 给服务器发送获取验证码请求
            mGetCaptchModel = ApiRequestFactory.buildSmsCodeRequest(this, phone, "1005", this);
            captchaSending = true;
            hideSoftKey();
            progressDialog.show();
        } else {
            ThToast.makeTextById(this, R.string.phone_format_not_right, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        if (backView == v) {
            finish();
        } else if (bindButton == v) {
            // Stored in the field, while the format check below rereads and trims the input
            // itself.
            phone = phoneInput.getText().toString().trim();
            String captcha = authCodeInput.getText().toString().trim();
            // 先校验手机号格式，再校验验证码格式
            if (!SignUtils.isMobileNumber(phoneInput.getText().toString().trim())) {
                ThToast.makeTextById(this, R.string.phone_format_not_right, Toast.LENGTH_SHORT).show();
            } else if (!SignUtils.isAsciiDigits(captcha)) {
                ThToast.makeTextById(this, R.string.authcode_not_right, Toast.LENGTH_SHORT).show();
            } else {
                bindPhone(phone, captcha);
            }
        }
    }

    private void bindPhone(String phone, String captcha) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("platform", platform);
        params.put("openid", openid);
        // Optional identity values are left out of the request when null, but gender and the
        // required keys are always sent.
        if (unionId != null) {
            params.put("unionid", unionId);
        }
        if (nickname != null) {
            params.put("nickname", nickname);
        }
        if (headimgurl != null) {
            params.put("headimgurl", headimgurl);
        }
        params.put("gender", "" + gender);
        bindModel = ApiRequestFactory.buildThirdPartyRegisterRequest(this, params, mContext);
    }

    @Override
    public void onSuccess(SecureModel model, Object object) {
        // The sending flag is cleared before the status is checked, so a later tap can retry after
        // either an error or a success.
        if (mGetCaptchModel == model) {
            captchaSending = false;
        }
        if (((BaseEntity) object).getCode() != BaseEntity.SC_OK) {
            if (mGetCaptchModel == model) {
                // On an error reply to the code request, the code button is reset so the user can
                // request again.
                authCodeButton.updateStyle(true);
                authCodeButton.setTextContent(true);
            }
            ThToast.showError(this, ((BaseEntity) object).getMessage());
        } else if (bindModel == model) {
            // The returned user info is kept for onActivityResult, and the openid is saved
            // separately under "openid".
            userInfo = loginManager.handleLoginResult(this, null, object, platform, getString(R.string.umeng_action_regist));
            loginManager.saveString("openid", openid);
        } else if (mGetCaptchModel == model) {
            // The countdown starts only after the server accepts the code request.
            authCodeButton.start();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        RainbowLogger.error(error.getMessage());
        // A failure is logged and shown. Like a non-200 reply, the code button is reset here.
        if (mGetCaptchModel == model) {
            captchaSending = false;
            authCodeButton.updateStyle(true);
            authCodeButton.setTextContent(true);
        }
        new ErrorHandler().handleError(this, model, error);
        progressDialog.dismiss();
    }
}
