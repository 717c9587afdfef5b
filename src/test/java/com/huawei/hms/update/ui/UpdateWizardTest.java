package com.huawei.hms.update.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.hms.update.wizard.WizardCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.fenvonix.westore.R;

/**
 * The HMS update wizard's dialogs: with HMS not installed it offers to install it, and declining ends the wizard
 * (status 2); a damaged download offers a retry, and a failed download is reported in a message dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateWizardTest extends ShopServerTest {

    private final List<Integer> statuses = new ArrayList<>();

    private UpdateWizard start() {
        Activity host = Robolectric.setupActivity(Activity.class);
        return new UpdateWizard(host, new WizardCallback() {
            public void onStatus(int status, int progress, int total) { statuses.add(status); }
            public void onSuccess(File file) { }
        });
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
    public void damagedDownloadOffersRetryAndFailedDownloadIsReported() {
        UpdateWizard wizard = start();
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
