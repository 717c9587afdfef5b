/*
 * The tests build UpdateWizard on a host activity with a WizardCallback that records each status
 * into a list. They then drive single steps through the wizard's static accessors and
 * onDownloadProgress. Dialogs are read back through ShadowAlertDialog, and work that runs off the
 * main thread is awaited by polling the recorded statuses. Some tests pause or idle loopers by
 * hand, so dialog changes posted to a looper happen at a point the test chooses.
 */
package com.huawei.hms.update.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.hms.api.internal.HuaweiApiClientImpl;
import com.huawei.hms.support.api.ResolveResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.connect.CoreApi;
import com.huawei.hms.support.api.entity.core.ConnectInfo;
import com.huawei.hms.support.api.entity.core.ConnectResp;
import com.huawei.hms.support.log.HMSDebugger;
import com.huawei.hms.support.log.HMSLogger;
import com.huawei.hms.support.log.LogLevel;
import com.huawei.hms.update.flow.UpdateCallback;
import com.huawei.hms.update.flow.UpdateFlow;
import com.huawei.hms.update.info.UpdateInfo;
import com.huawei.hms.update.wizard.WizardCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.fenvonix.westore.R;

/**
 * The HMS update wizard's dialogs: with HMS not installed (the agent's connect finds no HMS core) it offers to
 * install it; Install checks for the package (the update server can't be reached, so the check failure is shown),
 * declining ends the wizard (status 2); cancelling a download asks whether to abort; a damaged download offers a
 * retry, and a failed download is reported in a message dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateWizardTest extends ShopServerTest {

    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<Integer> statuses = new ArrayList<>();

    /**
     * The callback records only the status; progress, total and the downloaded file are ignored.
     */
    private UpdateWizard start() {
        Activity host = Robolectric.setupActivity(Activity.class);
        return new UpdateWizard(host, new WizardCallback() {
            public void onStatus(int status, int progress, int total) { statuses.add(status); }
            public void onSuccess(File file) { }
        });
    }

    @Test
    public void hmsCoreIsNotInstalledSoInstallChecksAndShowsTheCheckFailure() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        HuaweiApiClientImpl client = new HuaweiApiClientImpl(host, "10000001");
        client.connect();
        assertFalse(client.isConnected());
        ResolveResult<ConnectResp> connect = CoreApi.connect(client, new ConnectInfo()).await();
        // The agent's connect fails with SERVICE_UNAVAILABLE, the case in which the flow offers to
        // install.
        assertEquals(Status.SERVICE_UNAVAILABLE, connect.getStatus().getStatusCode());

        UpdateFlow.create(host, new UpdateCallback() {
            public void onStatus(int status, int progress, int total) { statuses.add(status); }
            public void onSuccess(File file) { }
        }).onStart();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The check runs off the main thread and reports status 1 when it fails, so the test polls
        // for up to 10 seconds.
        assertTrue(waitFor(() -> statuses.contains(1), 10000));
        // The checking dialog is looked up among all dialogs ever shown, because by now it has
        // been dismissed.
        android.app.ProgressDialog checking = (android.app.ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof android.app.ProgressDialog).findFirst().get();
        assertEquals(host.getString(R.string.hms_checking), shadowOf(checking).getMessage().toString());
        assertFalse(checking.isShowing());
        assertEquals(host.getString(R.string.hms_check_failure),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void cancellingTheDownloadAsksToAbortAndAbortEndsTheWizard() {
        UpdateWizard wizard = start();
        // An empty URL makes any download attempt fail without reaching the network.
        wizard.checkResult = new UpdateInfo.UpdateInfoBuilder().setUrl("").build();
        // Pausing the update manager's looper keeps the download from running until Cancel has
        // been handled.
        shadowOf(UpdateWizard.getUpdateManager(wizard).handler.getLooper()).pause();   // the download waits: no race with Cancel
        UpdateWizard.startDownload(wizard);
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(download.isShowing());
        download.findViewById(R.id.hms_cancel_button).performClick();
        // Idling the main looper runs the dialog switch posted to it, dismissing the download
        // dialog and showing the abort question.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog abort = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(download.isShowing());
        assertEquals(wizard.activity.getString(R.string.hms_abort_message),
                ((TextView) abort.findViewById(android.R.id.message)).getText().toString());

        abort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the abort reports status 2.
        assertTrue(statuses.contains(2));
    }

    @Test
    public void cancellingTheDownloadEndsItsThreadAndNotAbortingDownloadsAgain() throws Exception {
        UpdateWizard wizard = start();
        wizard.checkResult = new UpdateInfo.UpdateInfoBuilder().setUrl("").build();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The thread is taken before cancel, since after cancel it must end within 5 seconds.
        Thread worker = UpdateWizard.getUpdateManager(wizard).handler.getLooper().getThread();
        UpdateWizard.getUpdateManager(wizard).cancel();   // as the download dialog's Cancel does
        worker.join(5000);
        assertFalse(worker.isAlive());

        // Choosing the negative button on the failure prompt starts the download again, and the
        // empty URL makes it fail with status 1.
        UpdateWizard.showFailurePrompt(wizard);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> statuses.contains(1), 10000));   // downloaded again: the empty address fails
    }

    @Test
    public void offersToInstallHmsAndDecliningEndsTheWizard() {
        UpdateWizard wizard = start();
        wizard.onStart();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(wizard.activity.getString(R.string.hms_install_message),
                ((TextView) prompt.findViewById(R.id.hms_update_message)).getText().toString());
        assertEquals(wizard.activity.getString(R.string.hms_install),
                prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertEquals(List.of(2), statuses);
    }

    @Test
    public void withTheHmsLogAtInfoInstallWritesTheUpdateCheckToIt() throws Exception {
        UpdateWizard wizard = start();
        File dir = wizard.activity.getCacheDir();
        // Sets the HMS log to INFO and has it write HMSSDK.log into the activity's cache
        // directory.
        HMSDebugger.log(dir.getAbsolutePath() + "/", LogLevel.INFO);
        try {
            wizard.onStart();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(waitFor(() -> statuses.contains(1), 10000));   // the update server can't be reached
            String log = new String(Files.readAllBytes(new File(dir, "HMSSDK.log").toPath()), "UTF-8");
            assertTrue(log, log.contains("INFO OtaUpdate: Check update-info from server."));
        } finally {
            // Clearing the static writer stops later tests from writing to this file.
            HMSLogger.writer = null;   // logging is off again, as in the app
        }
    }

    @Test
    public void damagedDownloadOffersRetryAndFailedDownloadIsReported() {
        UpdateWizard wizard = start();
        // Code 203 brings up the retry dialog, and code 1 then brings up the failure message. Both
        // codes are recorded in the order they arrived.
        wizard.onDownloadProgress(203, 0, 0);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        assertEquals(wizard.activity.getString(R.string.hms_retry),
                retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        wizard.onDownloadProgress(1, 0, 0);
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failure.isShowing());
        assertEquals(wizard.activity.getString(R.string.hms_download_failure),
                shadowOf(failure).getMessage().toString());
        assertEquals(List.of(203, 1), statuses);
    }
}
