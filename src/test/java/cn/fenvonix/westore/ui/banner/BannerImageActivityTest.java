/*
 * Opens the seckill screen, finds its banner pager by walking the view tree, and clicks the first
 * page. It then checks that the image screen opens under the banner's title and that back finishes
 * it. `findPager` is shared with the link-banner test.
 */
package cn.fenvonix.westore.ui.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.activities.SecKillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture banner of the seckill screen opens the picture under the banner's title; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class BannerImageActivityTest extends ShopServerTest {

    /** The banner's pager in the screen's views. */
    static ViewPager findPager(View view) {
        // Depth-first search that returns the first `ViewPager` met, checking a parent before its
        // children. It returns null when the tree has none.
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    @Test
    public void pictureBannerOpensThePicture() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SecKillActivity.start(from);
        Activity seckill = follow(from);
        final View root = seckill.getWindow().getDecorView();
        // The pager is looked up again on each poll because the banner may only be added, or
        // filled with pages, after the data loads.
        assertTrue(waitFor(() -> findPager(root) != null && findPager(root).getChildCount() > 0, 10000));

        findPager(root).getChildAt(0).performClick();
        // `follow(seckill)` gives the activity that the banner click started.
        Activity banner = follow(seckill);
        assertEquals(BannerImageActivity.class, banner.getClass());
        assertEquals("秒杀专场", ((TextView) banner.findViewById(R.id.title)).getText().toString());
        banner.findViewById(R.id.back).performClick();
        assertTrue(banner.isFinishing());
    }
}
