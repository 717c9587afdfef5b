/*
 * Runs the user-facing update flow: onStart shows the install prompt, and the dialog callbacks use
 * the static accessors to start a check or a download, show prompts and report status. Check
 * results arrive in onCheckResult: success reports 200 and starts the download at once, and
 * failure forwards its status, with a toast or an error dialog for some codes. Download progress
 * arrives in onDownloadProgress: status 201 feeds the progress dialog, and any other status closes
 * that dialog. It then ends in onSuccess with the downloaded file, or in an onStatus report that
 * may be followed by an error or retry dialog.
 */
package com.huawei.hms.update.ui;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.sdk.R;
import com.huawei.hms.update.download.OtaUpdateManager;
import com.huawei.hms.update.download.info.CheckCallback;
import com.huawei.hms.update.download.info.DownloadProgressCallback;
import com.huawei.hms.update.info.UpdateInfo;
import com.huawei.hms.update.ui.dialog.ProgressDialog;
import com.huawei.hms.update.ui.dialog.UpdateDialog;
import com.huawei.hms.update.wizard.WizardBase;
import com.huawei.hms.update.wizard.WizardCallback;
import com.huawei.hms.util.Preconditions;

/**
 * Drives the update flow through its dialogs and reports status to the wizard callback.
 */
public class UpdateWizard extends WizardBase implements CheckCallback, DownloadProgressCallback {
    public final Activity activity;

    public final ThreadedUpdateManager updateManager;

    public final WizardCallback callback;

    public UpdateDialog checkDialog;

    public UpdateDialog installDialog;

    public ProgressDialog downloadDialog;

    /**
     * Kept from the latest onCheckResult, even a failed one, and used by each startDownload.
     */
    public UpdateInfo checkResult;

    /**
     * Cleared by startDownload and set through setDownloadStarted; while it is false, a final
     * download status also closes the abort prompt held in installDialog.
     */
    public volatile boolean downloadStarted;

    public UpdateWizard(Activity activity, WizardCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Building the manager starts its worker thread here, before any check or download is
        // requested.
        this.updateManager = new ThreadedUpdateManager(activity, new OtaUpdateManager(activity));
    }

    // Accessors used by the dialog callbacks.

    public static ThreadedUpdateManager getUpdateManager(UpdateWizard wizard) {
        return wizard.updateManager;
    }

    public static void notifyCallback(UpdateWizard wizard, int status, int progress, int total) {
        wizard.notifyCallback(status, progress, total);
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setDownloadStarted(UpdateWizard wizard, boolean started) {
        wizard.downloadStarted = started;
        return started;
    }

    public static void showCheckDialog(UpdateWizard wizard) {
        wizard.showCheckDialog();
    }

    public static void startDownload(UpdateWizard wizard) {
        wizard.startDownload();
    }

    public static void dismissDownloadDialog(UpdateWizard wizard) {
        wizard.dismissDownloadDialog();
    }

    public static void showFailurePrompt(UpdateWizard wizard) {
        wizard.showFailurePrompt();
    }

    @Override
    public void onStart() {
        Preconditions.checkMainThread("must be called on ui-thread.");
        showUpdatePrompt();
    }

    @Override
    public void onDownloadProgress(int status, int progress, int total) {
        Log.d("UpdateWizardImpl", "Enter onDownloading, status: " + status);
        // 201: download in progress
        if (status == 201) {
            // Progress goes to both the wizard callback and the dialog, then returns early, so the
            // dialog stays open until a final status.
            notifyCallback(status, progress, total);
            if (downloadDialog != null) {
                downloadDialog.updateProgress(progress, total);
            }
            return;
        }
        // Any status other than 201 is final, so the progress dialog closes before the outcome is
        // handled.
        dismissDownloadDialog();
        if (!downloadStarted) {
            dismissInstallDialog();
        }
        switch (status) {
            // Success reports the downloaded file through onSuccess, with no onStatus call.
            case 0:
                notifyCallbackWithFile();
                break;
            case 1:
                notifyCallback(status, 0, 0);
                showErrorDialog(activity.getString(R.string.hms_download_failure));
                break;
            case 203:
                notifyCallback(status, 0, 0);
                showRetryPrompt();
                break;
            case 202:
                notifyCallback(status, 0, 0);
                showErrorDialog(activity.getString(R.string.hms_download_no_space));
                break;
            // Unlisted statuses are only reported, with progress and total set to zero.
            default:
                notifyCallback(status, 0, 0);
                break;
        }
    }

    @Override
    public void onCheckResult(int status, UpdateInfo result) {
        Log.d("UpdateWizardImpl", "Enter onCheckResult, status: " + status);
        dismissCheckDialog();
        this.checkResult = result;
        // A successful check is reported as 200, not 0, and the download starts immediately; a
        // failed check forwards its own status and starts nothing.
        if (status == 0) {
            notifyCallback(200, 0, 0);
            startDownload();
        } else {
            notifyCallback(status, 0, 0);
        }
        // Status 0 falls to default here, so only 103, with a toast, and 1, with an error dialog,
        // show extra UI.
        switch (status) {
            case 103:
                showToast(activity.getString(R.string.hms_check_no_update));
                break;
            case 1:
                showErrorDialog(activity.getString(R.string.hms_check_failure));
                break;
            default:
                break;
        }
    }

    private void notifyCallback(int status, int progress, int total) {
        callback.onStatus(status, progress, total);
    }

    /**
     * The file is the one DownloadRunnable stored on the manager before it started the download.
     */
    private void notifyCallbackWithFile() {
        callback.onSuccess(updateManager.getLocalFile());
    }

    // show checking dialog
    private void showCheckDialog() {
        checkDialog = new CheckingDialog(activity);
        checkDialog.setOnCancelListener(new OnCheckCancelCallback(this));
        Preconditions.checkMainThread("must be called on ui-thread.");
        checkDialog.show();
    }

    // dismiss checking dialog
    private void dismissCheckDialog() {
        // The reset to null makes a second call do nothing.
        if (checkDialog != null) {
            checkDialog.dismiss();
            checkDialog = null;
        }
    }

    // update prompt dialog
    private void showUpdatePrompt() {
        UpdateDialog dialog = new InstallPromptDialog(activity);
        dialog.setOnCancelListener(new OnConfirmCallback(this));
        dialog.setOnCancelListener(new OnFailedCallbackPrimary(this));
        Preconditions.checkMainThread("must be called on ui-thread.");
        dialog.show();
    }

    // retry prompt dialog
    private void showRetryPrompt() {
        UpdateDialog dialog = new RetryDialog(activity);
        dialog.setOnCancelListener(new OnCancelCallbackPrimary(this));
        dialog.setOnSuccessListener(new OnFailedCallbackSecondary(this));
        Preconditions.checkMainThread("must be called on ui-thread.");
        dialog.show();
    }

    private void startDownload() {
        // Reset for each attempt, so a true value left by an earlier download cannot keep the
        // abort prompt open.
        this.downloadStarted = false;
        // Show download dialog.
        showDownloadDialog();
        // The dialog is shown first, so it is already open when the first progress report arrives;
        // the current checkResult is the update downloaded.
        updateManager.downloadUpdate(this.checkResult, null, this);
    }

    // show download dialog
    private void showDownloadDialog() {
        downloadDialog = new DownloadProgressDialog(activity);
        downloadDialog.setOnSuccessListener(new OnSuccessCallback(this));
        Preconditions.checkMainThread("must be called on ui-thread.");
        downloadDialog.show();
    }

    // dismiss download dialog
    private void dismissDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    // show abort prompt dialog
    private void showFailurePrompt() {
        // Kept in installDialog so that a final download status can close it while downloadStarted
        // is false.
        installDialog = new AbortDialog(activity);
        installDialog.setOnCancelListener(new OnCancelCallbackSecondary(this));
        installDialog.setOnCancelListener(new OnCancelCallbackTertiary(this));
        Preconditions.checkMainThread("must be called on ui-thread.");
        installDialog.show();
    }

    // dismiss abort prompt dialog
    private void dismissInstallDialog() {
        if (installDialog != null) {
            installDialog.dismiss();
            installDialog = null;
        }
    }

    private void showErrorDialog(String msg) {
        // Each call builds a new ConfirmDialog, and no reference to it is kept, so the wizard
        // never dismisses it.
        UpdateDialog errorDialog = new ConfirmDialog(activity);
        errorDialog.setMessage(msg);
        errorDialog.show();
    }

    private void showToast(String content) {
        Preconditions.checkMainThread("must be called on ui-thread.");
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }
}
