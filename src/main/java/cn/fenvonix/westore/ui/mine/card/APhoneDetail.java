/*
 * Shows the user's current phone number and lets them change it once an SMS captcha is confirmed.
 * Clicking the countdown view sends a captcha to the shown number. Each edit of the code field
 * re-checks whether the change button is enabled. Pressing the button checks the typed code and,
 * on success, opens AChangePhone for a result. When that result comes back OK, the new number is
 * shown and returned to this screen's caller before it closes. doInitData and doSetListener use
 * the view fields bound in doInitView, so they rely on it running first.
 */
package cn.fenvonix.westore.ui.mine.card;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ToastHelper;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.models.CheckCaptchaModel;
import cn.fenvonix.westore.models.SendCaptchaModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.views.CountDownTextView;
import cn.fenvonix.westore.ui.views.SimpleTextWatcher;

import com.android.volley.VolleyError;

public class APhoneDetail extends BaseActivity {

    /**
     * Request code for AChangePhone; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_CHANGE_PHONE = 1010;

    public TextView tvTitle;
    public TextView tvPhone;
    public Button btnChangePhone;
    public EditText etAuth;
    public CountDownTextView countDownTextView;

    /**
     * Read from the "phone" extra, replaced by the number AChangePhone returns, and passed back to
     * the caller as the result.
     */
    public String phone;

    /**
     * Carries a non-empty "trace_number" extra from the launching activity's intent into this
     * screen. A null phone is sent as "", and doInitData then closes the screen.
     */
    public static void start(Activity context, String phone, int requestCode) {
        Intent intent = new Intent(context, APhoneDetail.class);
        if (context.getIntent() != null) {
            String traceNumber = context.getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                intent.putExtra("trace_number", traceNumber);
            }
        }
        intent.putExtra("phone", phone == null ? "" : phone);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        tvTitle.setText(R.string.user_phone);
        phone = getIntent().getStringExtra("phone");
        // A missing or empty number closes the screen.
        if (TextUtils.isEmpty(phone)) {
            finish();
        }
        tvPhone.setText(getString(R.string.current_phone_point, phone));
        countDownTextView.updateStyle(true);
        etAuth.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the current phone field, so a number updated by onActivityResult is checked
                // too.
                updateButtonState(phone, s.toString());
            }
        });
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countDownTextView.setClicked(new CountDownTextView.CountDownListener() {

            @Override
            public void onCountDownClick() {
                sendAuthCode(phone);
            }
        });
    }

    @Override
    public void doInitView() {
        super.doInitView();
        tvTitle = (TextView) findViewById(R.id.titlebar_center_title);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        btnChangePhone = (Button) findViewById(R.id.btnChangePhone);
        etAuth = (EditText) findViewById(R.id.etAuth);
        countDownTextView = (CountDownTextView) findViewById(R.id.getAuthCode);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        btnChangePhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyCaptcha();
            }
        });
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void sendAuthCode(String phone) {
        // The onSuccess and onFailure overrides cast the generic SecureModel and result back to
        // the concrete types and forward them to the typed handlers below.
        SendCaptchaModel model = new SendCaptchaModel(new ResultCallback() {

            public void handleResult(SendCaptchaModel data, BaseEntity entity) {
                // Only code 200 starts the countdown. Any other code shows the server's message,
                // and a network failure shows why the request failed.
                if (entity.getCode() == BaseEntity.SC_OK) {
                    countDownTextView.start();
                } else {
                    ToastHelper.makeText(mContext, entity.getMessage(), ToastHelper.LENGTH_SHORT).show();
                }
            }

            public void handleError(SendCaptchaModel data, VolleyError error) {
                new ErrorHandler().handleError(mContext, data, error);
            }

            @Override
            public void onFailure(SecureModel data, VolleyError error) {
                handleError((SendCaptchaModel) data, error);
            }

            @Override
            public void onSuccess(SecureModel data, Object result) {
                handleResult((SendCaptchaModel) data, (BaseEntity) result);
            }
        });
        model.setContext(mContext);
        model.addParam("phone", phone);
        model.addParam("sms_template", "1013");
        model.buildRequest();
    }

    public void verifyCaptcha() {
        // Code 200 opens AChangePhone, any other code shows the server's message, and network
        // failures go to ErrorHandler.
        CheckCaptchaModel model = new CheckCaptchaModel(new ResultCallback() {

            public void handleResult(CheckCaptchaModel data, BaseEntity entity) {
                if (entity.getCode() == BaseEntity.SC_OK) {
                    AChangePhone.start(APhoneDetail.this, REQUEST_CHANGE_PHONE);
                } else {
                    ToastHelper.makeText(mContext, entity.getMessage(), ToastHelper.LENGTH_SHORT).show();
                }
            }

            public void handleError(CheckCaptchaModel data, VolleyError error) {
                new ErrorHandler().handleError(mContext, data, error);
            }

            @Override
            public void onFailure(SecureModel data, VolleyError error) {
                handleError((CheckCaptchaModel) data, error);
            }

            @Override
            public void onSuccess(SecureModel data, Object result) {
                handleResult((CheckCaptchaModel) data, (BaseEntity) result);
            }
        });

        UserSession session = UserSession.getInstance();
        // member_id is sent only when a stored session can be restored; otherwise the request
        // carries just the captcha.
        if (session.restoreSession()) {
            model.addParam("member_id", session.getUserId() + "");
        }
        // The code is sent as typed; the button that triggers this stays disabled while the field
        // is empty.
        model.addParam("captcha", etAuth.getText().toString());
        model.buildRequest();
    }

    // The button is enabled only with a full phone number and a non-empty captcha.
    public void updateButtonState(String phone, String hintId) {
        // The second argument receives the code field's text from the watcher. A 10-character
        // phone such as "1380013800" keeps the button disabled, while 11 or more characters
        // together with any typed code enable it.
        if (TextUtils.isEmpty(phone) || phone.length() < 11 || TextUtils.isEmpty(hintId)) {
            btnChangePhone.setEnabled(false);
        } else {
            btnChangePhone.setEnabled(true);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.a_phone_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes or a null intent are ignored, and this screen
        // stays open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHANGE_PHONE && data != null) {
            String newPhone = data.getStringExtra("phone");
            // An empty returned number keeps the old one, which is still passed back below.
            if (!TextUtils.isEmpty(newPhone)) {
                phone = newPhone;
                tvPhone.setText(getString(R.string.current_phone_point, phone));
            }
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            // Hands the number to the activity that called start(), under the request code it
            // chose.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
