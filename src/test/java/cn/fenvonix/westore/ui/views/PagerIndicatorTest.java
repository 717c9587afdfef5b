/*
 * Opens ImageGalleryActivity on three image URLs from the test server, starting at page 1. It
 * checks that the PagerIndicator inside has one item per URL and is shorter than the pager. It
 * also checks that selectedIndicator sits at the x of the shown page's item, both before and after
 * moving to page 2.
 */
package cn.fenvonix.westore.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.gallery.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gallery's page indicator: one item a picture, the selected one over the item of the page shown. */
@RunWith(RobolectricTestRunner.class)
public class PagerIndicatorTest extends ShopServerTest {

    @Test
    public void selectedItemFollowsThePage() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        // Index 1 is the middle of the three, so the selected mark must already be off the first
        // item.
        ImageGalleryActivity.startAt(from, new ArrayList<>(Arrays.asList(server.host() + "/images/a.png",
                server.host() + "/images/b.png", server.host() + "/images/c.png")), 1);
        Activity gallery = follow(from);
        idle(100);
        PagerIndicator indicator = gallery.findViewById(R.id.indicator);
        assertEquals(3, indicator.indicators.size());
        assertTrue(gallery.findViewById(R.id.view_pager).getHeight() > indicator.getHeight());
        // x values are floats after layout, so they are compared within half a pixel.
        assertEquals(indicator.indicators.get(1).getX(), indicator.selectedIndicator.getX(), 0.5f);

        ((ViewPager) gallery.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Gives the page change time to move the selected item.
        idle(100);
        assertEquals(indicator.indicators.get(2).getX(), indicator.selectedIndicator.getX(), 0.5f);
    }
}
