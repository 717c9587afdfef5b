package com.huawei.hms.update.ui;

import android.view.View;

/**
 * A callback to handle download action when user click 'Cancel' button.
 *
 */
public class DownloadCancelListener implements View.OnClickListener {
    public final DownloadProgressDialog progressDialog;

    public DownloadCancelListener(DownloadProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Tapping the image cancels the owning progress dialog. The clicked view is not used.
     */
    @Override
    public void onClick(View view) {
        progressDialog.cancel();
    }
}
