package com.huawei.hms.update.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.huawei.hms.sdk.R;

/**
 * ProgressDialog extension, shown while checking.
 */
public class CheckingDialog extends BaseDialog {

    /**
     * Construct dialog at the context.
     *
     * @param context Context for the dialog.
     */
    public CheckingDialog(Context context) {
        super(context);
    }

    /**
     * This runs from BaseDialog's constructor, after context is set.
     */
    @Override
    public Dialog createDialog() {
        ProgressDialog progressDialog = new ProgressDialog(context);
        // The message is fixed here, because setMessage on this dialog only logs.
        progressDialog.setMessage(
                context.getString(R.string.hms_checking)
        );
        return progressDialog;
    }
}
