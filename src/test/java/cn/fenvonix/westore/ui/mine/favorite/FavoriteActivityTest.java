/*
 * Opens the favourites as a signed-in user and waits for the server's goods to show with their
 * price. It checks that the server was asked on its favourite list path. Clicking the first row
 * below the list's header must then start the goods detail with that goods' id.
 */
package cn.fenvonix.westore.ui.mine.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's favourite goods come from the server with their prices, and a row opens its goods. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest extends SignedInShopTest {

    @Test
    public void listsFavouriteGoodsFromTheServer() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, FavoriteActivity.class));
        Activity favorites = follow(from);
        final View root = favorites.getWindow().getDecorView();
        // The goods name is waited for first; the price is then read from the same window without
        // waiting.
        assertTrue(waitFor(() -> visibleTexts(root).contains("收藏的保温杯"), 10000));
        assertTrue(visibleTexts(root).contains("59.00"));
        assertTrue(server.calls().contains("/favorite/list"));

        // a row below the list's header opens its goods
        ListView list = (ListView) ((PullToRefreshListViewEx) favorites.findViewById(R.id.favorite_scrollview)).getRefreshableView();
        // ListView positions count the header views, so the first goods row sits at the header
        // count. getChildAt takes the same index because the list starts at its top.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, list.getItemIdAtPosition(first));
        Intent goods = shadowOf(favorites).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // 0 is the default of getLongExtra, so a missing goodsId fails against 7001.
        assertEquals(7001L, goods.getLongExtra("goodsId", 0));
    }
}
