/*
 * Signs in through SignedInShopTest, opens the mine tab of MainActivityNew and waits until the
 * member name from the server appears. It then taps the member entry to open
 * FragmentCardDialogSecond. The card's name, number and QR image come from the server's card. The
 * main screen's pager_share_task view is hidden while the card is open and visible again once the
 * close button removes the fragment.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.mine.MineFragmentNew;
import cn.fenvonix.westore.ui.mine.MineFragmentNewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The member card the mine tab shows: the member's name, the card's QR code and number from the server's card, the
 * share pager hidden while it is open; the close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentCardDialogSecondTest extends SignedInShopTest {

    @Test
    public void showsTheMembersCardFromTheMineTab() throws Exception {
        signIn();
        MineFragmentNew mine = MineFragmentNewTest.openTab();
        MainActivityNew main = (MainActivityNew) mine.getActivity();
        // The name arrives from the server after the tab opens, so the test waits for it before
        // tapping.
        assertTrue(waitFor(() -> "小明".equals(mine.nameText.getText().toString()), 10000));

        mine.getView().findViewById(R.id.tvShowMember).performClick();
        idle(200);
        // The card fragment is tagged with its class name, and the lookup uses that tag.
        FragmentCardDialogSecond card = (FragmentCardDialogSecond) main.getSupportFragmentManager()
                .findFragmentByTag(FragmentCardDialogSecond.class.getName());
        assertNotNull(card);
        assertEquals("小明", card.tvName.getText().toString());
        // The number text starts with a space before NO.
        assertEquals(" NO.6200100010001", card.tvCardNo.getText().toString());
        assertNotNull(card.ivQrcode.getDrawable());
        assertEquals(View.GONE, main.findViewById(R.id.pager_share_task).getVisibility());

        // ib_close sits in the dialog's window, so it is looked up through getDialog.
        card.getDialog().findViewById(R.id.ib_close).performClick();
        idle(200);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(FragmentCardDialogSecond.class.getName()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.pager_share_task).getVisibility());
    }
}
