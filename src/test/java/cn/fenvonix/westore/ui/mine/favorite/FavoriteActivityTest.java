package cn.fenvonix.westore.ui.mine.favorite;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's favourite goods come from the server with their prices. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest extends SignedInShopTest {

    @Test
    public void listsFavouriteGoodsFromTheServer() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, FavoriteActivity.class));
        Activity favorites = follow(from);
        final View root = favorites.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("收藏的保温杯"), 10000));
        assertTrue(visibleTexts(root).contains("59.00"));
        assertTrue(server.calls().contains("/favorite/list"));
    }
}
