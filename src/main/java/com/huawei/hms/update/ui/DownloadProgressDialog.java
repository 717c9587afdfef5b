package com.huawei.hms.update.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hms.sdk.R;
import com.huawei.hms.update.ui.dialog.ProgressDialog;

/**
 * Download progress dialog.
 *
 */
public class DownloadProgressDialog extends BaseDialog implements ProgressDialog {
    /**
     * A text message to displays progress.
     */
    public TextView messageText;

    /**
     * A progress bar to displays action progress.
     */
    public ProgressBar progressBar;

    /**
     * A 'cancel' button to cancel download.
     */
    public ImageView cancelButton;

    /**
     * To construct a instance with specified context.
     *
     * @param context The context used by this dialog.
     */
    public DownloadProgressDialog(Context context) {
        super(context);
    }

    /**
     * This does nothing until createDialog has looked the button up, or when the layout lacks it.
     */
    private void setupCancelButton() {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new DownloadCancelListener(this));
        }
    }

    /**
     * Creates a download progress dialog.
     *
     * @return A download progress dialog.
     */
    @Override
    public Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.hms_download_dialog, null);
        builder.setView(dialogView);
        messageText = (TextView) dialogView.findViewById(R.id.hms_message_text);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.hms_progress_bar);
        cancelButton = (ImageView) dialogView.findViewById(R.id.hms_cancel_button);
        setupCancelButton();
        // The views were bound just above, so the dialog opens at 0%.
        updateProgress(0, 0);
        final Dialog dialog = builder.create();
        return dialog;
    }

    /**
     * This operation is used to update action progress info.
     *
     * @param progress The current progress.
     * @param totalSize The total progress.
     */
    @Override
    public void updateProgress(int progress, int totalSize) {
        // Calls made before createDialog binds both views are dropped.
        if (messageText == null || progressBar == null) {
            return;
        }
        int percent = 0;
        if (progress >= 0 && totalSize > 0) {
            // The multiply is done in long so large byte counts do not overflow int. For example,
            // 512 of 2048 gives 25. A negative progress or a zero total shows 0.
            percent = (int) (progress * 100L / totalSize);
        }
        messageText.setText(context.getString(R.string.hms_downloading, percent));
        progressBar.setProgress(percent);
    }
}
