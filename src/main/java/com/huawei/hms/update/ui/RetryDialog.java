/*
 * Builds the retry prompt as an AlertDialog with a retry button and a cancel button.
 */
package com.huawei.hms.update.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.huawei.hms.sdk.R;

/**
 * Asks the user whether to retry the download.
 */
public class RetryDialog extends BaseDialog {


    public RetryDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.hms_download_retry);
        // Retry reports through the cancel listener, while the negative button cancels the dialog
        // and so reaches the success listener.
        builder.setPositiveButton(R.string.hms_retry, new RetryClickListener(this));
        builder.setNegativeButton(R.string.hms_cancel, new RetryCancelListener(this));
        return builder.create();
    }
}
