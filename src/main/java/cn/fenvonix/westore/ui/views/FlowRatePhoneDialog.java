/*
 * Collects a phone number and an SMS code in a full-screen dialog and uses them to request a flow
 * result. Get code checks for an 11-character phone and sends a TemplateDetailModel request. It
 * also stamps codeTime and starts CountdownHandler, which rewrites the button each second until 60
 * seconds pass. An SmsCodeObserver is registered on the SMS provider in the constructor, given the
 * code field, and unregistered in onStop. Get flow checks both fields and sends a FlowResultModel
 * request. onSuccess and onFailure serve both models and tell them apart by identity.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.SmsCodeObserver;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.TemplateDetailModel;
import cn.fenvonix.westore.models.activity.FlowResultModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.activities.FlowResultEntity;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import cn.jpush.android.api.JPushInterface;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.os.Message;

public class FlowRatePhoneDialog extends Dialog implements View.OnClickListener, ResultCallback {

    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        fixHelper.fixfunc(new int[]{4803, 4804, 4805, 4806, 4807, 4808, 4809, 4810, 4811});
        __clinit__();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public interface ResultListener {
        void onResult(FlowResultEntity result);
    }

    public interface CancelListener {
        void onCancel();

        void onCodeRequested();
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new CountdownHandler(this);

    /**
     * Set true by sendCode and never cleared here.
     */
    public boolean codeSent;
    /**
     * Time the last code was sent; null means no countdown is running. CountdownHandler measures
     * from it and clears it after 60 s, and a non-200 reply to the code request also clears it.
     */
    public Calendar codeTime;

    public FlowResultModel flowRateRepository;

    public Activity mContext;

    public EditText phoneEdit;
    public EditText codeEdit;

    public TextView codeButton;

    public View flowButton;
    public View cancelButton;

    public ResultListener resultListener;

    public SmsCodeObserver smsObserver;

    public LoadingDialog helper;

    /**
     * The what value of each countdown tick; CountdownHandler acts on no other value.
     */
    public static final int CODE_IDLE = 0;

    /**
     * The latest code request. onSuccess compares the reporting request with it to tell that an
     * error came from sending the code.
     */
    public TemplateDetailModel flowService;

    public FlowRatePhoneDialog(Activity context) {
        super(context, R.style.AppBase_Dialog);

        mContext = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.dialog_flow_rate_phone);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        // The window is neither resized nor panned when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        phoneEdit = (EditText) this.findViewById(R.id.get_phone_edit);
        codeEdit = (EditText) this.findViewById(R.id.get_code_edit);

        codeButton = (TextView) this.findViewById(R.id.get_code_bu);
        codeButton.setOnClickListener(this);

        flowButton = this.findViewById(R.id.get_flow_bu);
        flowButton.setOnClickListener(this);

        cancelButton = this.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        smsObserver = new SmsCodeObserver(mContext, new Handler(), codeEdit);

        // Registered with notifyForDescendants set to true, so changes under any SMS uri reach the
        // observer. onStop unregisters it.
        mContext.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

        helper = LoadingDialog.getInstance(mContext);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /** Get code sends the code to the phone typed; get flow sends phone and code; cancel drops the request. */
    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        if (v == codeButton) {
            // Only the length is checked: any 11 characters left after trimming pass, such as
            // 12345678901.
            if (phone.length() != 11) {
                ThToast.showErrorMessage(mContext, R.string.phone_format_not_right);
                return;
            }
            // sendCode reads the field again instead of using this copy; both trim, so they agree.
            sendCode();
        } else if (v == flowButton) {
            String code = codeEdit.getText().toString().trim();
            if (phone.length() != 11) {
                ThToast.showErrorMessage(mContext, R.string.phone_format_not_right);
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ThToast.showText(mContext, mContext.getString(R.string.coreui_code_hint));
                return;
            }
            // A pending flow request is cancelled, so only the newest one matches
            // flowRateRepository in onSuccess.
            cancelRequest();
            flowRateRepository = new FlowResultModel(this);
            flowRateRepository.addParam(FlowResultModel.DEVICE_TOKEN_KEY, JPushInterface.getRegistrationID(mContext));
            flowRateRepository.addParam(FlowResultModel.ACT_ID_KEY, "1");
            // Captcha flag "1" goes with the typed code and the typed phone, unlike
            // FlowRateDialog's request with the stored phone.
            flowRateRepository.addParam(FlowResultModel.NEED_CAPTCHA_KEY, "1");
            flowRateRepository.addParam(FlowResultModel.CAPTCHA_KEY, code);
            flowRateRepository.addParam(FlowResultModel.PHONE_KEY, phone);
            helper.show();
            flowRateRepository.buildRequest();
        } else if (v == cancelButton) {
            cancelRequest();
            dismiss();
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        helper.dismiss();
        BaseEntity entity = (BaseEntity) result;
        // Any code other than 200 is an error for either request. For the code request, clearing
        // codeTime makes the next tick find null and stop, and the button gets its enabled state
        // and normal label back.
        if (entity.getCode() != 200) {
            if (request == flowService) {
                setCodeTime(this, null);
                codeButton.setEnabled(true);
                codeButton.setText(R.string.get_auth_code);
            }
            ThToast.showError(mContext, entity.getMessage());
        } else if (request == flowRateRepository) {
            dismiss();
            if (resultListener != null) {
                // The reporting request is the FlowResultModel, so the entity is taken to be a
                // FlowResultEntity.
                resultListener.onResult((FlowResultEntity) result);
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // Both request kinds end here the same way; a failed code request leaves the countdown
        // running.
        helper.dismiss();
        ThToast.showErrorMessage(mContext, R.string.connection_error);
    }

    private void cancelRequest() {
        if (flowRateRepository != null) {
            flowRateRepository.cancel();
            flowRateRepository = null;
        }
    }

    /** Sends the SMS code and starts the 60 s countdown on the button (CountdownHandler). */
    private void sendCode() {
        codeSent = true;
        flowService = new TemplateDetailModel(this);
        flowService.addParam(TemplateDetailModel.PHONE, phoneEdit.getText().toString().trim());
        flowService.addParam(TemplateDetailModel.TEMPLATE_KEY, TemplateDetailModel.TEMPLATE_1009);
        flowService.buildRequest();
        // codeTime is stamped right after the request is built, and the first tick is sent at
        // once, so the label changes immediately.
        codeTime = Calendar.getInstance();
        // The disabled button keeps a second tap from starting a second tick chain while one runs.
        codeButton.setEnabled(false);
        mHandler.sendEmptyMessage(CODE_IDLE);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FlowRatePhoneDialog.java", FlowRatePhoneDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.FlowRatePhoneDialog", "android.view.View", "v", "", "void"), 203);
    }

    /**
     * Static accessors used by CountdownHandler to drive the countdown.
     */
    public static Activity getContext(FlowRatePhoneDialog flowRatePhoneDialog) {
        return flowRatePhoneDialog.mContext;
    }

    public static Calendar getCodeTime(FlowRatePhoneDialog flowRatePhoneDialog) {
        return flowRatePhoneDialog.codeTime;
    }

    public static TextView getCodeButton(FlowRatePhoneDialog flowRatePhoneDialog) {
        return flowRatePhoneDialog.codeButton;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in the constructor; Dialog calls onStop when the dialog is
        // dismissed.
        mContext.getContentResolver().unregisterContentObserver(smsObserver);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    public static Calendar setCodeTime(FlowRatePhoneDialog flowRatePhoneDialog, Calendar calendar) {
        flowRatePhoneDialog.codeTime = calendar;
        return calendar;
    }

    public static Handler getHandler(FlowRatePhoneDialog flowRatePhoneDialog) {
        return flowRatePhoneDialog.mHandler;
    }

    public static class CountdownHandler extends Handler {
        public final FlowRatePhoneDialog dialog;

        public CountdownHandler(final FlowRatePhoneDialog dialog) {
            this.dialog = dialog;
        }

        // Updates the auth-code countdown once per second
        @Override
        public void handleMessage(final Message message) {
            switch (message.what) {
                case CODE_IDLE: {
                    // A cleared codeTime ends the chain, because no further message is queued.
                    if (FlowRatePhoneDialog.getCodeTime(dialog) == null) {
                        break;
                    }
                    // Whole seconds since the code was sent, rounded down. For example, 12.7 s
                    // gives 12, so the label shows 48.
                    final int elapsedSeconds = (int)((Calendar.getInstance().getTimeInMillis() - FlowRatePhoneDialog.getCodeTime(dialog).getTimeInMillis()) / 1000L);
                    // At 60 s or more, the button gets its normal colour and label, codeTime is
                    // cleared and no tick is queued.
                    if (elapsedSeconds >= 60) {
                        FlowRatePhoneDialog.getCodeButton(dialog).setTextColor(FlowRatePhoneDialog.getContext(dialog).getResources().getColor(R.color.text_th_balck));
                        FlowRatePhoneDialog.getCodeButton(dialog).setText(R.string.get_auth_code);
                        FlowRatePhoneDialog.setCodeTime(dialog, null);
                        FlowRatePhoneDialog.getCodeButton(dialog).setEnabled(true);
                    }
                    else {
                        // The label string is formatted with the seconds still left, 60 minus the
                        // elapsed count.
                        final String label = FlowRatePhoneDialog.getContext(dialog).getString(R.string.flow_get_auth_code_getting, 60 - elapsedSeconds);
                        FlowRatePhoneDialog.getCodeButton(dialog).setText(label);
                        // Queues the next tick one second later. Ticks stop only through the
                        // branch above or a cleared codeTime.
                        FlowRatePhoneDialog.getHandler(dialog).sendEmptyMessageDelayed(CODE_IDLE, 1000L);
                        FlowRatePhoneDialog.getCodeButton(dialog).setEnabled(false);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
