/*
 * Builds a store from JSON in the server's field names, then opens its details screen through the
 * static start method. It checks the name, suffix, joined phones and address among the visible
 * texts, and that the picture list is hidden when the store has none. Tapping the address is
 * expected to start the map screen.
 */
package cn.fenvonix.westore.ui.home.store.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.home.store.map.StoreMapActivity;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A store of the store list (in the server's form) opens with its name, area, phones and address; the address opens the map. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsActivityTest extends ShopServerTest {

    @Test
    public void showsTheStoreAndOpensItsMap() {
        // Gson fills the store from the server's snake_case names: the id as a string, the phones
        // as a JSON array, and the position as numbers.
        Store store = new Gson().fromJson("{\"id\":\"7\",\"contract_name\":\"示例咖啡\",\"suffix_name\":\"B1层\","
                + "\"contract_phone\":[\"021-1111\",\"021-2222\"],\"contract_address\":\"世纪大道1号\","
                + "\"latitude\":31.2,\"longitude\":121.5}", Store.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StoreDetailsActivity.start(from, store);
        // start only records the intent, so the details screen is built from that intent by hand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(StoreDetailsActivity.class, intent).setup().get();

        List<String> texts = visibleTexts(details.getWindow().getDecorView());
        assertTrue(texts.contains("示例咖啡"));
        assertTrue(texts.contains("B1层"));
        // Two phones are shown on one line, joined by " | ".
        assertTrue(texts.contains("021-1111 | 021-2222"));
        assertTrue(texts.contains("世纪大道1号"));
        assertEquals(View.GONE, details.findViewById(R.id.recycler_view).getVisibility());   // no pictures

        details.findViewById(R.id.tv_address).performClick();
        // Tapping the address starts StoreMapActivity, recorded rather than launched.
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(StoreMapActivity.class.getName(), map.getComponent().getClassName());
    }
}
