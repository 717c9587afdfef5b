/*
 * Wraps an activity with one loading dialog. show and dismiss only post tasks to the activity's UI
 * thread, and those tasks create, show and dismiss the dialog kept in the shared dialog field.
 */
package com.alipay.sdk.h;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/** Shows and hides the SDK's loading dialog on the activity's thread (ShowLoadingTask shows it, DismissLoadingTask dismisses it). */
public final class Loading {
    final Activity activity;
    /**
     * Null until the show task first runs; both tasks read and write it on the UI thread only.
     */
    LoadingDialog dialog;

    public Loading(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // With a null activity, both show and dismiss do nothing.
        if (activity != null) {
            activity.runOnUiThread(new ShowLoadingTask(this));
        }
    }

    public void dismiss() {
        if (activity != null) {
            activity.runOnUiThread(new DismissLoadingTask(this));
        }
    }

    /** A plain dialog with a spinner. */
    final class LoadingDialog extends Dialog {
        LoadingDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(context));
            setContentView(layout);
            // Not cancelable, so the back key cannot close it; only the dismiss task removes it.
            setCancelable(false);
        }
    }
}
