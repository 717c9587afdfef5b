/*
 * Opens MerchantSearchActivity with a keyword from a bare activity and checks the merchants it
 * lists. 潮牌 finds the seed's merchant, while 电视机 finds none and shows the empty-state view.
 */
package cn.fenvonix.westore.ui.home.brand;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop search (from the search results' shop row) lists the merchants whose name holds the keyword. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSearchActivityTest extends SignedInShopTest {

    private static Activity search(String keyword) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MerchantSearchActivity.start(from, keyword);
        return follow(from);
    }

    @Test
    public void listsTheMerchantsOfTheKeyword() throws Exception {
        final View root = search("潮牌").getWindow().getDecorView();
        // On failure the message is the list of texts visible at that moment.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("示例潮牌"), 10000));
    }

    @Test
    public void aKeywordNoMerchantHoldsShowsTheEmptyState() throws Exception {
        final Activity search = search("电视机");
        // isShown is true only when the empty view and all its parents are visible, and the seed's
        // merchant must not be listed.
        assertTrue(waitFor(() -> search.findViewById(R.id.common_list_empty).isShown(), 10000));
        assertFalse(visibleTexts(search.getWindow().getDecorView()).contains("示例潮牌"));
    }
}
