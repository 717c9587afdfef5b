/*
 * Opens goods 7201's details page from a blank activity and waits until the goods' name shows. It
 * then taps the first banner picture and checks that the gallery was started for a result. The
 * gallery should hold three pages, with the second URL pointing at the home background picture.
 */
package cn.fenvonix.westore.ui.home.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on a goods' picture opens the gallery of its pictures, with a last page that leads to the details. */
@RunWith(RobolectricTestRunner.class)
public class GoodsGalleryActivityTest extends SignedInShopTest {

    @Test
    public void opensTheGoodsPicturesAtTheOneTapped() throws Exception {
        // The bare activity only acts as a starter: the details page's intent is queued on it and
        // then followed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7201L);
        Activity detail = follow(from);
        View root = detail.getWindow().getDecorView();
        // The failure message is the list of texts the page did show, so a timeout reports what
        // loaded instead of the name.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));

        ViewPager banner = detail.findViewById(R.id.goods_detail_viewpager);
        banner.getChildAt(0).performClick();
        // Peeking leaves the started intent queued, so follow(detail) on the next line can still
        // turn it into the gallery activity.
        assertEquals(1140, shadowOf(detail).peekNextStartedActivityForResult().requestCode);
        GoodsGalleryActivity gallery = (GoodsGalleryActivity) follow(detail);
        ViewPager pages = gallery.findViewById(R.id.view_pager);
        // Two picture URLs plus one trailing page that leads to the details make three.
        assertEquals("two pictures and the details page", 3, pages.getAdapter().getCount());
        // Index 1 is the second picture, so the order of the URLS extra is part of what is
        // checked.
        assertTrue(gallery.getIntent().getStringArrayListExtra("URLS").get(1).endsWith("/images/home_bg.png"));
        gallery.finish();
        detail.finish();
    }
}
