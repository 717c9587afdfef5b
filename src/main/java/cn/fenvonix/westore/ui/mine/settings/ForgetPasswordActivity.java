/*
 * Runs the first step of password recovery: the user types an eleven-character phone number, taps
 * the countdown view to request an SMS code, types the six-digit code, and moves on to
 * SetNewPasswordActivity with both. One text watcher is attached to both fields. It enables the
 * countdown view and the submit button only when the input allows them. The code request is built
 * by ApiRequestFactory and answers back to onSuccess or onFailure. Between those points
 * isSubmitting and a loading dialog are active. When the next screen returns RESULT_OK, this
 * screen passes RESULT_OK to its own caller and closes.
 */
package cn.fenvonix.westore.ui.mine.settings;

import a.does.not.Exists0;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.SmsCodeObserver;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.models.TemplateModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.views.CountDownTextView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static join-point part for onClick, filled by ajc$preClinit during class initialisation.
     * Each click builds its join point from it.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static final int STATE_RESET = 0;
    public static final int STATE_SEND = 1;

    public View            contentView;
    public TextView        hintTextView;
    public EditText        phoneEdit;
    public EditText        codeEdit;
    public CountDownTextView countDownView;
    public View            submitButton;

    /**
     * The last code request built by reset. onSuccess compares against it by identity, and
     * onDestroy cancels it if one was ever built.
     */
    public TemplateModel   userController;
    /**
     * Created in onCreate after initView, so the codeEdit it receives is already bound. It is
     * unregistered in onDestroy.
     */
    public SmsCodeObserver validator;
    /**
     * Set to true by reset just before the request is built, and cleared by both onSuccess and
     * onFailure. While it is true, further taps on the countdown view do nothing.
     */
    public boolean            isSubmitting;
    public LoadingDialog   loadingDialog;

    static {
        fixHelper.fixfunc(new int[]{5709, 5710, 5711, 5712, 5713, 5714, 5715, 5716, 5717, 5718, 5719});
        // Must run before any click, because onClick reads ajc$tjp_0, which this call sets.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ForgetPasswordActivity() {
        super();
        InstantFixClassMap.get(4898, 36021);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    // Static accessors used by the click listener and the text watcher
    public static void runReset(ForgetPasswordActivity activity) {
        // When the map returns a change object, the call is handed to it and the local body is
        // skipped. The same pattern guards each accessor and callback below.
        IncrementalChange change = InstantFixClassMap.get(4898, 36033);
        if (change != null) {
            change._access$dispatch(36033, activity);
        } else {
            activity.reset();
        }
    }

    public static EditText getPhoneEdit(ForgetPasswordActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4898, 36034);
        return change != null ? (EditText) change._access$dispatch(36034, activity) : activity.phoneEdit;
    }

    public static CountDownTextView getCountDownView(ForgetPasswordActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4898, 36035);
        return change != null ? (CountDownTextView) change._access$dispatch(36035, activity) : activity.countDownView;
    }

    public static boolean checkCanSubmit(ForgetPasswordActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4898, 36036);
        return change != null ? ((Boolean) change._access$dispatch(36036, activity)).booleanValue() : activity.canSubmit();
    }

    public static View getSubmitButton(ForgetPasswordActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4898, 36037);
        return change != null ? (View) change._access$dispatch(36037, activity) : activity.submitButton;
    }

    /** The new password was set (SetNewPasswordActivity answers RESULT_OK): recovery is done. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves this screen open so the user can
        // request or type another code.
        if (requestCode == REQUEST_SET_PASSWORD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** The phone a caller knows (the password screen passes the stored one) is filled in. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
        // The field is left empty when the extra is missing or empty, and the user types the
        // number instead.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        // The Handler is created on the main thread in onCreate. The observer also receives
        // codeEdit.
        validator = new SmsCodeObserver(this, new Handler(), codeEdit);
        // Passing true for the second argument also reports changes under descendant URIs of the
        // SMS content URI.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, validator);
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate, so the observer does not outlive the activity.
        getContentResolver().unregisterContentObserver(validator);
        if (userController != null) {
            userController.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(R.string.forget_password_mine2);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
        contentView = findViewById(R.id.content_view);
        hintTextView = (TextView) findViewById(R.id.tv_tip);
        phoneEdit = (EditText) findViewById(R.id.username);
        codeEdit = (EditText) findViewById(R.id.auth_code_input);
        countDownView = (CountDownTextView) findViewById(R.id.get_auth_code);
        submitButton = findViewById(R.id.commit);

        // Taps on the countdown view go through ResetClickListener to runReset and then reset, not
        // through this activity's onClick.
        countDownView.setOnClickListener(new ResetClickListener(this));
        submitButton.setOnClickListener(this);
        // The same watcher is added to both fields, so typing in either one re-evaluates both the
        // countdown view and the submit button.
        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(phoneWatcher);
        // Both controls start disabled until the watcher sees enough input.
        countDownView.updateStyle(false);
        submitButton.setEnabled(false);

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setMessage(R.string.processing);
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // Clearing the flag lets the user ask for a code again after a failed request.
        isSubmitting = false;
        loadingDialog.dismiss();
        new ErrorHandler().handleError(this, request, error);
    }

    /** The code was sent: the countdown starts and the hint names the phone it went to. */
    @Override
    public void onSuccess(SecureModel request, Object result) {
        isSubmitting = false;
        loadingDialog.dismiss();
        BaseEntity entity = (BaseEntity) result;
        // A non-OK answer shows the server's message for any request, not only the code request.
        if (entity.getCode() != BaseEntity.SC_OK) {
            ThToast.showError(this, entity.getMessage());
        } else if (request == userController) {
            countDownView.start();
            hintTextView.setText(getString(R.string.forget_password_code_sent_mine2, phoneEdit.getText().toString().trim()));
        }
    }

    /**
     * The next step takes the phone and the code to the new password screen; a code that is not
     * six digits gets the code's message.
     */
    @Override
    public void onClick(View v) {
        // The finally block passes this join point to the click aspect on every path, including
        // the early return for a bad code.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            if (v.getId() == R.id.back) {
                finish();
            } else if (v == submitButton) {
                String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // For example, "123456" passes, while "12345" or "12a456" show the error and stay
                // on this screen. The phone number is not checked again here, because the button
                // is enabled only when canSubmit holds.
                if (!code.matches("[0-9]{6}")) {
                    ThToast.showErrorMessage(this, R.string.authcode_not_right);
                    return;
                }
                Intent intent = new Intent(this, SetNewPasswordActivity.class);
                intent.putExtra(SetNewPasswordActivity.TELEPHONE_KEY, phone);
                intent.putExtra(SetNewPasswordActivity.VALIDATE_CODE_KEY, code);
                // The result comes back in onActivityResult under REQUEST_SET_PASSWORD.
                startActivityForResult(intent, REQUEST_SET_PASSWORD);
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /** Asks for a code for the phone typed (the countdown view's click); one request at a time. */
    private void reset() {
        if (isSubmitting) {
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        // The trimmed length must be exactly 11. A 10-character or 12-character entry shows the
        // format error and sends nothing.
        if (phone.length() != 11) {
            ThToast.showErrorMessage(this, R.string.phone_format_not_right);
            return;
        }
        isSubmitting = true;
        loadingDialog.show();
        // The returned request is stored so onSuccess can recognise its answer and onDestroy can
        // cancel it.
        userController = ApiRequestFactory.buildSmsCodeRequest(this, phone, TemplateModel.TEMPLATE_1003, this);
    }

    /**
     * Request code used when starting SetNewPasswordActivity and checked in onActivityResult.
     */
    private static final int REQUEST_SET_PASSWORD = 1;

    /**
     * Runs through the static accessors so the anonymous class reaches the activity's fields and
     * canSubmit.
     */
    public TextWatcher phoneWatcher = new TextWatcher() {
        {
            InstantFixClassMap.get(4897, 36017);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            IncrementalChange change = InstantFixClassMap.get(4897, 36018);
            if (change != null) {
                change._access$dispatch(36018, this, s, new Integer(start), new Integer(count), new Integer(after));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            IncrementalChange change = InstantFixClassMap.get(4897, 36019);
            if (change != null) {
                change._access$dispatch(36019, this, s, new Integer(start), new Integer(before), new Integer(count));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            IncrementalChange change = InstantFixClassMap.get(4897, 36020);
            if (change != null) {
                change._access$dispatch(36020, this, s);
                return;
            }
            // This check uses the untrimmed length, but canSubmit trims. Ten digits plus a
            // trailing space (11 characters) enable the countdown view. The submit button stays
            // disabled, and reset rejects the number.
            if (getPhoneEdit(ForgetPasswordActivity.this).getText().toString().length() >= 11) {
                getCountDownView(ForgetPasswordActivity.this).setIsCanNormal(true);
                getCountDownView(ForgetPasswordActivity.this).updateStyle(true);
            } else {
                getCountDownView(ForgetPasswordActivity.this).setIsCanNormal(false);
                getCountDownView(ForgetPasswordActivity.this).updateStyle(false);
            }
            if (checkCanSubmit(ForgetPasswordActivity.this)) {
                getSubmitButton(ForgetPasswordActivity.this).setEnabled(true);
            } else {
                getSubmitButton(ForgetPasswordActivity.this).setEnabled(false);
            }
        }
    };

    /** Next is possible once an eleven-digit phone and a code are typed. */
    private boolean canSubmit() {
        // The code length is only checked to be above zero here. The six-digit rule is applied in
        // onClick.
        return phoneEdit.getText().toString().trim().length() == 11
                && codeEdit.getText().toString().trim().length() > 0;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4898, 36039);
        if (change != null) {
            change._access$dispatch(36039);
        } else {
            // Builds the static part that onClick's join point is made from, with the method
            // signature given as strings.
            Factory factory = new Factory("ForgetPasswordActivity.java", ForgetPasswordActivity.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.settings.ForgetPasswordActivity", "android.view.View", "v", "", "void"),
                    230);
        }
    }

    /**
     * Static nested listener that holds the activity and forwards each tap to runReset.
     */
    public static class ResetClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;

        public final ForgetPasswordActivity activity;

        static {
            // Fills this class's own ajc$tjp_0 before any onClick can run.
            ajc$preClinit();
        }

        public ResetClickListener(final ForgetPasswordActivity activity) {
            InstantFixClassMap.get(4896, 36013);
            this.activity = activity;
        }
    
        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4896, 36016);
            if (change != null) {
                change._access$dispatch(36016);
            } else {
                final Factory factory = new Factory("ForgetPasswordActivity.java", ResetClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.settings.ForgetPasswordActivity$ResetClickListener", "android.view.View", "v", "", "void"), 121);
            }
        }
    
        @Override
        public void onClick(final View view) {
            try {
                IncrementalChange change = InstantFixClassMap.get(4896, 36014);
                if (change != null) {
                    change._access$dispatch(36014, this, view);
                } else {
                    // The inner finally reports the click to the aspect even if runReset throws.
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                    try {
                        ForgetPasswordActivity.runReset(activity);
                    }
                    finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            } catch (Throwable undeclared$) {
                // rethrow$ never returns. The throw keyword here only satisfies the compiler, and
                // the original throwable propagates unchanged.
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The unchecked cast to the inferred type T lets a checked throwable escape without a
            // throws clause on onClick.
            throw (T) thrown;
        }
    }
}
