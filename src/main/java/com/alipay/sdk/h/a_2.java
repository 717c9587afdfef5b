package com.alipay.sdk.h;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/** Shows and hides the SDK's loading dialog on the activity's thread (b_2 shows it, c dismisses it). */
public final class a_2 {
    final Activity f;
    a_3 dQT;

    public a_2(Activity activity) {
        this.f = activity;
    }

    public void show() {
        if (f != null) {
            f.runOnUiThread(new b_2(this));
        }
    }

    public void dismiss() {
        if (f != null) {
            f.runOnUiThread(new c(this));
        }
    }

    /** A plain dialog with a spinner. */
    final class a_3 extends Dialog {
        a_3(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(context));
            setContentView(layout);
            setCancelable(false);
        }
    }
}
