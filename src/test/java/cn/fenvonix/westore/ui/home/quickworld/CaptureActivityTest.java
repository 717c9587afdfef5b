/*
 * Drives the quick-buy scanner and the goods page it opens against the test server. Each test
 * signs in, starts the scanner for store S001 with a cart count, and feeds a code through
 * searchBarcode in place of the camera. A plain code opens the goods with an add button that
 * updates the server's cart and returns the new count. An "rfid-" code opens the goods for viewing
 * only, and a code of another store's goods is refused with a toast and opens nothing.
 */
package cn.fenvonix.westore.ui.home.quickworld;

import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.quickworld.goods.SelfDeliveryGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick-buy scanner looks a scanned code up in the store and opens the goods, whose button adds it to the store's cart. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest extends SignedInShopTest {

    @Test
    public void aScannedCodeOpensTheStoresGoodsWhichJoinsTheCart() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is the cart count the caller already shows; the goods page displays it
        // in its title badge.
        CaptureActivity.start(from, "S001", 3);
        CaptureActivity capture = (CaptureActivity) follow(from);
        // The manual code entry is hidden, so the test calls searchBarcode directly.
        assertEquals("the entry row is hidden", View.GONE, ((View) capture.findViewById(R.id.et_barcode).getParent()).getVisibility());

        capture.searchBarcode("HT7203");
        // Peeks rather than takes, so that follow() can still take the started intent.
        assertTrue(waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null, 15000));
        SelfDeliveryGoodsActivity goods = (SelfDeliveryGoodsActivity) follow(capture);
        View root = goods.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("韩国面膜礼盒"), 15000));
        // The badge shows the count of 3 passed to the scanner.
        assertEquals("3", ((android.widget.TextView) goods.findViewById(R.id.tv_title_right_badge)).getText().toString());

        goods.findViewById(R.id.bt_exchange).performClick();
        assertTrue(waitFor(goods::isFinishing, 15000));
        // One added item takes the count passed in from 3 to 4, which comes back in the result.
        assertEquals(4L, shadowOf(goods).getResultIntent().getLongExtra(SelfDeliveryGoodsActivity.CART_NUMBER_EXTRA, 0));
        // The member's existing row of quantity 2 for this goods and SKU grows to 3 rather than a
        // second row being added.
        assertTrue("added to the member's row of 2", server.table("carts").toString().contains(
                "\"member_id\":1001,\"goods_id\":7203,\"sku_code\":\"HW7203\",\"key\":\"7203_HW7203\",\"quantity\":3,\"mall_id\":\"S001\""));
    }

    @Test
    public void anRfidCodeOpensTheGoodsToBrowseOnly() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity.start(from, "S001", 3);
        CaptureActivity capture = (CaptureActivity) follow(from);
        // The "rfid-" prefix marks the code as an RFID tag; the goods are found by the rest of the
        // code but opened without cart controls.
        capture.searchBarcode("rfid-HT7204");
        assertTrue(waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null, 15000));
        SelfDeliveryGoodsActivity goods = (SelfDeliveryGoodsActivity) follow(capture);
        assertEquals("the scanned goods", "德国不粘锅", goods.goodsFragment.getGoodsDetailData().getGoods_name());
        assertEquals("no cart on this page", View.GONE, ((View) goods.findViewById(R.id.bt_exchange).getParent()).getVisibility());
        assertEquals(View.GONE, goods.findViewById(R.id.iv_title_right).getVisibility());
        // Both activities are finished by hand, since nothing in this test ends them.
        goods.finish();
        capture.finish();
    }

    @Test
    public void aCodeTheStoreDoesNotSellIsRefused() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // This test starts with an empty cart count of 0.
        CaptureActivity.start(from, "S001", 0);
        CaptureActivity capture = (CaptureActivity) follow(from);
        capture.searchBarcode("HT7204");   // another store's goods
        assertTrue(waitFor(() -> lastToast() != null, 15000));
        // The refusal is the generic request-failed toast, not a message about the store.
        assertEquals("请求失败", lastToast());
        // A refused code must start no goods page.
        assertEquals(null, shadowOf(capture).peekNextStartedActivity());
    }
}
