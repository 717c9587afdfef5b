/*
 * Shows the outcome of a flow activity in a full-screen dialog with a transparent background that
 * can only be closed with its go button. The constructor sets up the window and then builds the
 * message from string resources and the result's phone number. It adds a password sentence only
 * when the result carries a complete user record. onClick dismisses the dialog when the clicked
 * view is the go button. Class initialization registers method bodies and builds an AspectJ join
 * point descriptor for onClick.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.activities.FlowResultEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FlowResultDialog extends Dialog implements View.OnClickListener {
    /**
     * AspectJ static join point for the execution of onClick. ajc$preClinit fills it during class
     * initialization, unless a change object takes that call instead.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public String resultText;
    public Activity mContext;
    public FlowResultEntity result;
    public TextView contentText;
    public View goButton;

    // Registers the native method bodies; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{4974, 4975, 4976});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Replaces whatever message the constructor assembled. resultText is set only here, so
     * getResultText returns null until this has been called.
     */
    public void setResultText(String text) {
        resultText = text;
        contentText.setText(text);
    }

    public String getResultText() {
        return resultText;
    }

    @Override
    public void onClick(View v) {
        if (v == goButton) {
            dismiss();
        }
    }

    public FlowResultDialog(final Activity context, FlowResultEntity result) {
        super(context);
        InstantFixClassMap.get(5246, 38306);
        this.mContext = context;
        this.result = result;
        // Window features must be requested before the content view is set, so this has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.dialog_flow_result);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Together with setCanceledOnTouchOutside(false) below, neither back nor an outside tap
        // closes the dialog; only the go button does.
        setCancelable(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        contentText = (TextView) findViewById(R.id.flow_result_content);
        // With no result payload, the text view keeps whatever text the layout gives it.
        if (this.result.getResult() != null) {
            String content1 = this.mContext.getResources().getString(R.string.flow_content1);
            String content2 = this.mContext.getResources().getString(R.string.flow_content2);
            String content3;
            String content4 = this.mContext.getResources().getString(R.string.flow_content4);
            String phoneNum = this.result.getResult().getPhone_no();
            // The password sentence is added only when userinfo is present, member_id is non-zero
            // and the token is non-null. With member_id 0, the text is content1 + phone + content2
            // + content4.
            if (this.result.getResult().getUserinfo() != null && this.result.getResult().getUserinfo().getMember_id() != 0 && this.result.getResult().getUserinfo().getToken() != null) {
                String pwd = this.result.getResult().getPassword();
                // flow_content3 is a format string, and the password fills its placeholder.
                content3 = this.mContext.getResources().getString(R.string.flow_content3, new Object[]{pwd});
                contentText.setText((content1 + phoneNum + content2) + content3 + content4);
            } else {
                contentText.setText((content1 + phoneNum + content2) + content4);
            }
        }
        this.goButton = findViewById(R.id.flow_go_bu);
        this.goButton.setOnClickListener(this);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(5246, 38309);
        if (change != null) {
            change._access$dispatch(38309);
        } else {
            Factory factory = new Factory("FlowResultDialog.java", FlowResultDialog.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.FlowResultDialog",
                    "android.view.View", "v", "", "void"), 106);
        }
    }
}
