package com.huawei.hms.update.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.huawei.hms.sdk.R;

/**
 * Asks the user whether to abort.
 */
public class AbortDialog extends BaseDialog {

    /**
     * Construct dialog at the specified context.
     *
     * @param context Context, under which the app works.
     */
    public AbortDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog createDialog() {
        // Abort reports through the cancel listener. Cancel cancels the dialog, which
        // BaseCancelListener turns into a success-listener call.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.hms_abort_message);
        builder.setPositiveButton(R.string.hms_abort, new AbortPositiveListener(this));
        builder.setNegativeButton(R.string.hms_cancel, new AbortNegativeListener(this));
        return builder.create();
    }
}
