/*
 * Opens MerchantStreetActivity with a null title and checks that it asks for /merchantstreet/list
 * and shows the street 好店推荐 under the default title 店铺. Tapping the street's single merchant must
 * open BrandDetailActivity with the merchant's id and merchant code as Strings.
 */
package cn.fenvonix.westore.ui.home.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import cn.fenvonix.westore.R;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The merchant street asks the server for merchant streets (not brand streets) and titles itself "店铺" when no title is
 * given; a merchant of a street opens its shop page.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantStreetActivityTest extends ShopServerTest {

    @Test
    public void listsTheServersMerchantStreets() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The null title is the case where the screen must fall back to 店铺.
        MerchantStreetActivity.start(from, null);
        Activity street = follow(from);
        assertEquals(MerchantStreetActivity.class, street.getClass());

        final View root = street.getWindow().getDecorView();
        assertTrue("the server's merchant streets are listed",
                waitFor(() -> visibleTexts(root).contains("好店推荐"), 15000));
        assertTrue(visibleTexts(root).contains("店铺"));
        // The merchant street must send /merchantstreet/list and not the brand street's request.
        assertTrue(server.calls().contains("/merchantstreet/list"));

        final GridView merchants = street.findViewById(R.id.gv_brand);
        // The grid id gv_brand is the same one the brand street uses; the seed's merchant street
        // holds one merchant.
        assertTrue("the street's merchants", waitFor(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() == 1, 5000));
        merchants.performItemClick(null, 0, 0);
        Activity shop = follow(street);
        assertEquals(BrandDetailActivity.class, shop.getClass());
        // Unlike the brand street's long id 71, the merchant id travels as the String "7", the
        // same form BrandDetailActivity.start receives.
        assertEquals("7", shop.getIntent().getStringExtra(BrandDetailActivity.INTENT_ID));
        assertEquals("M007", shop.getIntent().getStringExtra(BrandDetailActivity.INTENT_MERCHANT_CODE));
    }
}
