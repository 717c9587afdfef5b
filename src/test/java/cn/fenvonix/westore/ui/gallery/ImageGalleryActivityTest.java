/*
 * Opens the gallery at index 1 of three picture URLs served by the test server. It checks that the
 * pager holds three pages and shows the second, then finds the visible ImageFragment and compares
 * its URL argument. A down and an up touch on that page's photo view, 50 ms apart at the same
 * point, must then finish the gallery.
 */
package cn.fenvonix.westore.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen gallery a store's pictures open: one page per picture, at the one tapped; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest extends ShopServerTest {

    @Test
    public void pagesThePicturesFromTheOneTappedAndATapClosesIt() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.host() + "/images/home_bg.png",
                server.host() + "/images/a.png", server.host() + "/images/b.png"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageGalleryActivity.startAt(from, urls, 1);
        ImageGalleryActivity gallery = (ImageGalleryActivity) follow(from);
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        ImageFragment page = null;
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            // The pager also creates neighbouring pages; the user-visible hint picks out the
            // current one.
            if (fragment instanceof ImageFragment && fragment.getUserVisibleHint()) {
                page = (ImageFragment) fragment;
            }
        }
        assertEquals(urls.get(1), page.getArguments().getString(ImageFragment.URL));
        // A controller on the photo view is needed for it to handle the touch events below.
        assertTrue(page.photoView.getController() != null);

        long now = SystemClock.uptimeMillis();
        page.photoView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.photoView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The looper is idled for half a second so that a delayed tap handler can run before
        // finishing is checked.
        idle(500);
        assertTrue(gallery.isFinishing());
    }
}
