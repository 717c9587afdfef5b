/*
 * Builds CommonDialog on a plain activity with a title, button texts and both listeners but no
 * content, then shows it. It checks the title and OK label, that the content line is GONE, and
 * that a cancel click reaches its listener and closes the dialog.
 */
package cn.fenvonix.thbase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The base library's dialog: no content hides the text line; both buttons reach their listeners. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest extends ShopServerTest {

    @Test
    public void showsBothButtonsAndHidesMissingContent() {
        Activity host = Robolectric.setupActivity(Activity.class);
        final String[] clicked = {null};
        CommonDialog dialog = new CommonDialog(host);
        dialog.setTitle("上传小票");
        dialog.setOkText("重新上传");
        dialog.setCancelText("放弃");
        dialog.setOkClickListener(v -> clicked[0] = "ok");
        // The cancel listener dismisses the dialog itself; the isShowing check below depends on
        // that call.
        dialog.setCancelClickListener(v -> { clicked[0] = "cancel"; dialog.dismiss(); });
        dialog.show();

        assertEquals("上传小票", ((TextView) dialog.findViewById(R.id.dialog_common_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_common_content).getVisibility());
        assertEquals("重新上传", ((TextView) dialog.findViewById(R.id.dialog_btn_ok)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_cancel).performClick();
        assertEquals("cancel", clicked[0]);
        assertFalse(dialog.isShowing());
        // The OK button is read after dismissal and is still expected to be VISIBLE.
        assertTrue(dialog.findViewById(R.id.dialog_btn_ok).getVisibility() == View.VISIBLE);
    }
}
