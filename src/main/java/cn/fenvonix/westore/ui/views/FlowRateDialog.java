/*
 * Shows a full-screen dialog that requests a flow result from the server. If UserPreference holds
 * a phone, tapping the picture sends the request at once. Otherwise this dialog closes and a
 * FlowRatePhoneDialog opens, whose result is shown in a FlowResultDialog. The request is a
 * FlowResultModel with this dialog as its ResultCallback. A LoadingDialog shows while it runs and
 * is hidden in onSuccess or onFailure. flowRateRepository keeps at most one request, and
 * cancelRequest cancels and forgets it before a new request and on cancel.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.text.TextUtils;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.activities.FlowResultEntity;
import cn.fenvonix.westore.models.activity.FlowResultModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import cn.jpush.android.api.JPushInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FlowRateDialog extends Dialog implements View.OnClickListener, ResultCallback {

    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        fixHelper.fixfunc(new int[]{4856, 4857, 4858, 4859, 4860, 4861, 4862, 4863, 4864});
        __clinit__();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Only stored and returned here; the request does not read it.
     */
    public String flowRate;

    public Activity mContext;

    public FlowResultModel flowRateRepository;

    public View flowImageButton;
    public View cancelButton;

    /**
     * Obtained from LoadingDialog.getInstance for this activity. It is shown before each request
     * and dismissed in both callbacks.
     */
    public LoadingDialog helper;

    public FlowRateDialog(Activity context) {
        super(context);

        mContext = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.dialog_flow_rate);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;

        getWindow().setAttributes(attributes);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);

        flowImageButton = findViewById(R.id.get_flow_image_bu);
        flowImageButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        helper = LoadingDialog.getInstance(mContext);
    }

    public void setFlowRate(String flowRate) {
        this.flowRate = flowRate;
    }

    public String getFlowRate() {
        return flowRate;
    }

    /**
     * The picture asks for the flow: with a phone stored, the request goes at once; else the phone dialog
     * asks for the phone and its code first. Cancel drops a request under way.
     */
    @Override
    public void onClick(View v) {
        if (v == flowImageButton) {
            String phone = new UserPreference(mContext).getString("phone", null);
            // A null or empty saved phone counts as no phone.
            if (TextUtils.isEmpty(phone)) {
                // This dialog closes before the phone dialog opens, so the result arrives through
                // the phone dialog's listener, not through this dialog's onSuccess.
                dismiss();
                FlowRatePhoneDialog phoneDialog = new FlowRatePhoneDialog(mContext);
                phoneDialog.setResultListener(new FlowRatePhoneDialog.ResultListener() {
                    @Override
                    public void onResult(FlowResultEntity result) {
                        new FlowResultDialog(mContext, result).show();
                    }
                });
                phoneDialog.show();
            } else {
                requestFlow();
            }
        } else if (v == cancelButton) {
            // Drops any pending request before closing.
            cancelRequest();
            dismiss();
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        helper.dismiss();
        // requestFlow starts the only request with this callback, so the result is taken to be a
        // FlowResultEntity.
        FlowResultEntity entity = (FlowResultEntity) result;
        // Only code 200 counts as a result: the dialog closes and a FlowResultDialog shows it. Any
        // other code keeps this dialog open and shows the server's message.
        if (entity.getCode() == 200) {
            dismiss();
            new FlowResultDialog(mContext, entity).show();
        } else {
            ThToast.showError(mContext, entity.getMessage());
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        helper.dismiss();
        // A network failure keeps the dialog open, so the picture can be tapped again.
        ThToast.showErrorMessage(mContext, R.string.connection_error);
    }

    /** Asks the server for the flow of this device (act 1, as the main screen asked whether it is allowed). */
    private void requestFlow() {
        // An earlier request is cancelled so that only the latest one stays in flowRateRepository.
        cancelRequest();
        flowRateRepository = new FlowResultModel(this);
        flowRateRepository.addParam(FlowResultModel.DEVICE_TOKEN_KEY, JPushInterface.getRegistrationID(mContext));
        flowRateRepository.addParam(FlowResultModel.ACT_ID_KEY, "1");
        // Sends captcha flag "0" and no captcha. FlowRatePhoneDialog instead sends "1" with the
        // typed code.
        flowRateRepository.addParam(FlowResultModel.NEED_CAPTCHA_KEY, "0");
        flowRateRepository.addParam(FlowResultModel.PHONE_KEY, new UserPreference(mContext).getString("phone", null));
        // The loading dialog is shown before buildRequest, so it is up before either callback can
        // hide it.
        helper.show();
        flowRateRepository.buildRequest();
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FlowRateDialog.java", FlowRateDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.FlowRateDialog", "android.view.View", "v", "", "void"), 121);
    }

    private void cancelRequest() {
        // Does nothing when no request is held. Clearing the field afterwards makes a repeated
        // call do nothing.
        if (flowRateRepository != null) {
            flowRateRepository.cancel();
            flowRateRepository = null;
        }
    }
}
