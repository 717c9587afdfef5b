/*
 * Builds a THDialog on a plain activity, sets its title, text and both button labels, but gives a
 * listener only to the OK button. It then shows the dialog and reads its views. The cancel button
 * is expected to be GONE even though its label was set, and a click on OK runs the given listener.
 */
package cn.fenvonix.westore.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's confirm dialog shows its title and text, and only the buttons that have a listener. */
@RunWith(RobolectricTestRunner.class)
public class THDialogTest extends ShopServerTest {

    @Test
    public void showsTextsAndOnlyTheButtonWithAListener() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The flag is an array because the lambda cannot assign to a local variable.
        final boolean[] confirmed = {false};
        THDialog dialog = new THDialog(host);
        dialog.setTitle("删除商品");
        dialog.setContent("确定要删除该商品吗?");
        dialog.setmOkBuString("删除");
        dialog.setmCancelBuString("取消");
        dialog.setOnOKButtonChlickListener(v -> confirmed[0] = true);
        dialog.show();

        assertEquals("删除商品", ((TextView) dialog.findViewById(R.id.dialog_common_title)).getText().toString());
        assertEquals("确定要删除该商品吗?", ((TextView) dialog.findViewById(R.id.dialog_common_content)).getText().toString());
        // The cancel button is hidden because no cancel listener was given, not because its label
        // is missing.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_btn_cancel).getVisibility());
        TextView ok = dialog.findViewById(R.id.dialog_btn_ok);
        assertEquals("删除", ok.getText().toString());
        ok.performClick();
        assertTrue(confirmed[0]);
    }
}
