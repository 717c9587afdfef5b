package cn.fenvonix.westore.ui.home.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The brand street lists the streets the server serves under the title its caller gives. */
@RunWith(RobolectricTestRunner.class)
public class BrandStreetActivityTest extends ShopServerTest {

    @Test
    public void listsTheServersBrandStreets() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrandStreetActivity.start(from, "品牌街");
        Activity street = follow(from);
        assertEquals(BrandStreetActivity.class, street.getClass());

        final View root = street.getWindow().getDecorView();
        assertTrue("the server's streets are listed",
                waitFor(() -> visibleTexts(root).contains("当季新品"), 15000));
        assertTrue(visibleTexts(root).contains("品牌街"));
        assertTrue(server.calls().contains("/brandstreet/list"));
    }
}
