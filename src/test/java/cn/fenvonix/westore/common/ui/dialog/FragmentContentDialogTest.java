/*
 * Shows FragmentContentDialog through showContentDialog with an anonymous DialogContent, then runs
 * the main looper so the fragment is added. It then reads the title and text views and checks that
 * the close icon removes the dialog.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.DialogContent;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help dialog shows the given title and text, and its close button removes it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentContentDialogTest extends ShopServerTest {

    @Test
    public void showsTitleAndTextAndClosesOnTheCloseButton() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Only getTitle and getContent are supplied, and the dialog is expected to show them
        // unchanged.
        FragmentContentDialog.showContentDialog(host.getSupportFragmentManager(), new DialogContent() {
            public String getTitle() { return "分销说明"; }
            public String getContent() { return "好友通过您的分享下单, 您可获得佣金。"; }
        });
        // The fragment is added by a pending transaction; without running the main looper, the
        // lookup below finds nothing.
        shadowOf(Looper.getMainLooper()).idle();

        FragmentContentDialog dialog = (FragmentContentDialog) host.getSupportFragmentManager()
                .findFragmentByTag(FragmentContentDialog.class.getName());
        View root = dialog.getView();
        assertEquals("分销说明", ((TextView) root.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("好友通过您的分享下单, 您可获得佣金。", ((TextView) root.findViewById(R.id.tvDes)).getText().toString());

        root.findViewById(R.id.ivClose).performClick();
        // The removal works the same way: the close click queues it, and the looper has to run
        // before the tag lookup returns null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(FragmentContentDialog.class.getName()));
    }
}
