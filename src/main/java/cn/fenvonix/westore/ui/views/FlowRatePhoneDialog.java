package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.utils.SmsCodeObserver;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.TemplateDetailModel;
import cn.fenvonix.westore.models.activity.FlowResultModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.activities.FlowResultEntity;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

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

    /**
     * The handler holds a strong reference to this dialog. Every delayed message it posts keeps
     * the dialog and its activity reachable until that message is delivered.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new FlowRatePhoneDialog$1(this);

    /**
     * A null codeTime means no countdown is running. The handler clears it after 60 s and
     * re-enables codeButton.
     */
    public boolean codeSent;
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
     * This has the same value as the message what that the countdown handler reacts to.
     */
    public static final int CODE_IDLE = 0;

    public TemplateDetailModel flowService;

    public FlowRatePhoneDialog(Activity context) {
        // Built with the AppBase_Dialog theme, not the default dialog theme.
        super(context, R.style.AppBase_Dialog);

        mContext = context;

        // This must come before setContentView, or Android throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.dialog_flow_rate_phone);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        // The soft keyboard overlays the full-screen layout instead of resizing or panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        phoneEdit = (EditText) this.findViewById(R.id.get_phone_edit);
        codeEdit = (EditText) this.findViewById(R.id.get_code_edit);

        codeButton = (TextView) this.findViewById(R.id.get_code_bu);
        codeButton.setOnClickListener(this);

        flowButton = this.findViewById(R.id.get_flow_bu);
        flowButton.setOnClickListener(this);

        cancelButton = this.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        // new Handler() here, and for mHandler, binds to the calling thread's Looper. The
        // constructor must run on a thread that has one, or Handler throws.
        smsObserver = new SmsCodeObserver(mContext, new Handler(), codeEdit);

        mContext.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

        helper = LoadingDialog.getInstance(mContext);
    }

    public native void a(ResultListener resultListener);

    @Override
    public native void onClick(View v);

    @Override
    public native void onSuccess(SecureModel request, Object result);

    @Override
    public native void onFailure(SecureModel request, VolleyError error);

    private native void cancelRequest();

    private native void XF();

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FlowRatePhoneDialog.java", FlowRatePhoneDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.FlowRatePhoneDialog", "android.view.View", "v", "", "void"), 203);
    }

    /**
     * Static accessors used by FlowRatePhoneDialog$1 to drive the countdown.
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
    public native void onWindowAttributesChanged(WindowManager.LayoutParams params);

    /**
     * Returns the value it stored. Passing null ends the countdown.
     */
    public static Calendar setCodeTime(FlowRatePhoneDialog flowRatePhoneDialog, Calendar calendar) {
        flowRatePhoneDialog.codeTime = calendar;
        return calendar;
    }

    public static Handler getHandler(FlowRatePhoneDialog flowRatePhoneDialog) {
        return flowRatePhoneDialog.mHandler;
    }
}
