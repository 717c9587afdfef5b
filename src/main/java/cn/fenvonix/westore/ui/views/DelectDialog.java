/*
 * Builds a title-less dialog docked at the bottom of the screen, with a delete button and a cancel
 * button whose texts callers can replace. A tap on either button dismisses the dialog, then calls
 * the matching method of the DelectListener given to the constructor.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import com.ali.fixHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DelectDialog extends Dialog implements View.OnClickListener {

    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        fixHelper.fixfunc(new int[]{4702, 4703, 4704});
        __clinit__();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Called in onClick without a null check, so it must be non-null whenever a button can be
     * tapped.
     */
    public DelectListener listener;

    public TextView deleteButton;
    public TextView cancelButton;

    public DelectDialog(Context context, DelectListener listener) {
        super(context);

        this.listener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.dialog_delect);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width, content height and bottom gravity place the dialog as a strip along the
        // bottom edge.
        attributes.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(attributes);

        // A colour of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches do not close it. Apart from the back key, which reaches neither listener
        // method, the dialog ends only through the two buttons.
        setCanceledOnTouchOutside(false);

        deleteButton = (TextView) findViewById(R.id.delect);
        deleteButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
    }

    public interface DelectListener {
        void onConfirm();

        void onCancel();
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        deleteButton.setText(text);
    }

    /** Either button closes the dialog, then tells the listener which one it was. */
    @Override
    public void onClick(View v) {
        // Dismissing first means the listener runs with the dialog already closed.
        dismiss();
        if (v == deleteButton) {
            // Views are matched by identity with the two stored buttons; a view that is neither
            // only closes the dialog.
            listener.onConfirm();
        } else if (v == cancelButton) {
            listener.onCancel();
        }
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DelectDialog.java", DelectDialog.class);
        // Describes the execution of onClick(View v) as a static join point, stored in ajc$tjp_0.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.DelectDialog", "android.view.View", "v", "", "void"), 95);
    }
}
