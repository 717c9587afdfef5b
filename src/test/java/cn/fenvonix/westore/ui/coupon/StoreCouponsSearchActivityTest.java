/*
 * Opens the coupon centre through StoreCouponsListActivityTest.open and follows its search button
 * to StoreCouponsSearchActivity. A keyword search runs against the mall first, and only matches
 * may show in ll_store. The test then switches the search type to online through the
 * titlebar_choose popup, checks the label, searches again, and expects results in ll_online with
 * the mall results hidden.
 */
package cn.fenvonix.westore.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The coupon centre's search: a keyword searches the mall's coupons; switched to online, the online coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class StoreCouponsSearchActivityTest extends SignedInShopTest {

    /**
     * Sets the keyword, then sends the Enter key as ACTION_DOWN, whereas the test of the list's
     * search panel sends ACTION_UP.
     */
    private static void search(StoreCouponsSearchActivity search, String keyword) {
        search.searchEdit.setText(keyword);
        search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchesTheMallsThenTheOnlineCoupons() throws Exception {
        StoreCouponsListActivity list = StoreCouponsListActivityTest.open();
        list.findViewById(R.id.titlebar_search).performClick();
        StoreCouponsSearchActivity search = (StoreCouponsSearchActivity) follow(list);
        View mall = search.findViewById(R.id.ll_store);
        search(search, "超市");
        assertTrue(visibleTexts(mall).toString(), waitFor(() -> visibleTexts(mall).contains("超市满100减15"), 10000));
        assertFalse(visibleTexts(mall).contains("百货满200减30"));

        search.findViewById(R.id.titlebar_choose).performClick();
        // popOnlineItem is reached as a field of the screen; clicking it changes typeLabel, and
        // the next search fills ll_online.
        search.popOnlineItem.performClick();
        assertEquals("线上券", search.typeLabel.getText().toString());
        search(search, "线上");
        View online = search.findViewById(R.id.ll_online);
        assertTrue(visibleTexts(online).toString(), waitFor(() -> visibleTexts(online).contains("线上满199减30"), 10000));
        assertFalse(mall.isShown());
        // Both activities are finished, the search screen first and then the list it was started
        // from.
        search.finish();
        list.finish();
    }
}
