/*
 * Follows "view all" from a merchant's page to its store list and waits for the merchant's two
 * stores. It checks the name, distance, phones and address of each row, nearest first. It then
 * taps the second row's arrow, which is expected to start the map, and the first row, which is
 * expected to start the store's details carrying that store.
 */
package cn.fenvonix.westore.ui.home.store.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.home.store.details.Store;
import cn.fenvonix.westore.ui.home.store.details.StoreDetailsActivity;
import cn.fenvonix.westore.ui.home.store.map.StoreMapActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "View all" on a merchant's page lists the merchant's stores, nearest first; a row opens the store, its arrow the map. */
@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest extends SignedInShopTest {

    private static String text(View row, int id) {
        // Reads a row's text field by id; the cast fails if the view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void viewAllListsTheMerchantsStoresNearestFirst() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The brand page is opened for merchant id "7", name 示例潮牌 and code M007; the list later
        // receives that id.
        BrandDetailActivity.start(from, "7", "示例潮牌", "M007");
        Activity brand = follow(from);
        brand.findViewById(R.id.bt_view_all).performClick();
        Activity stores = follow(brand);
        // The store list receives the merchant's id under MERCHANT_ID_EXTRA, which is what limits
        // it to this merchant's stores.
        assertEquals("7", stores.getIntent().getStringExtra(StoreListActivity.MERCHANT_ID_EXTRA));

        RecyclerView list = stores.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2, 10000));   // the other merchant's store is not listed
        // Gives the rows time to be laid out, since getChildAt returns null for a row not yet
        // attached.
        idle(200);
        View first = list.getChildAt(0);
        // A store with a suffix shows it in parentheses after the merchant's name. Its distance of
        // 320 comes before the second store's 2600, so the nearer store is first.
        assertEquals(List.of("示例潮牌(示例广场店)", "320", "020-00000071 | 13900000071", "示例广场一层101"),
                List.of(text(first, R.id.tv_name), text(first, R.id.tv_distance), text(first, R.id.tv_tel), text(first, R.id.tv_address)));
        View second = list.getChildAt(1);
        // A store without a suffix shows the merchant's name alone, and one without phones shows
        // an empty line.
        assertEquals(List.of("示例潮牌", "2600", ""), List.of(text(second, R.id.tv_name), text(second, R.id.tv_distance), text(second, R.id.tv_tel)));

        ((View) second.findViewById(R.id.bt_go).getParent()).performClick();
        Intent map = shadowOf(stores).getNextStartedActivity();
        assertEquals(StoreMapActivity.class.getName(), map.getComponent().getClassName());

        first.performClick();
        Intent details = shadowOf(stores).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped store is passed whole as a Serializable under EXTRA_STORE; its id, "71",
        // identifies the first row.
        assertEquals("71", ((Store) details.getSerializableExtra(StoreDetailsActivity.EXTRA_STORE)).getId());
    }
}
