package cn.fenvonix.westore.ui.mine.trolley;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The goods the member viewed lately, opened from the trolley's hint: the goods of the member's views, latest first. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyViewedGoodsActivityTest extends SignedInShopTest {

    @Test
    public void listsTheMembersViewedGoodsLatestFirst() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecentlyViewedGoodsActivity.start(from);
        Activity recent = follow(from);
        View root = recent.getWindow().getDecorView();
        // the cards show each goods' prices (the holder binds no name here)
        assertTrue(waitFor(() -> visibleTexts(root).contains("$59"), 10000));
        List<String> texts = visibleTexts(root);
        assertTrue(texts.toString(), texts.indexOf("$128") >= 0 && texts.indexOf("$128") < texts.indexOf("$59"));
        assertTrue(texts.containsAll(List.of("$168", "$99")));
        assertFalse("7701's view is not the member's", texts.lastIndexOf("$128") != texts.indexOf("$128"));
    }
}
