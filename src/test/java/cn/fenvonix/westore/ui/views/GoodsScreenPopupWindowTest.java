/*
 * Opens GoodsScreenPopupWindow on a bare activity and taps price sort twice. It then drags the
 * range bar's high handle to 53% of the bar by dispatching touch events and confirms. The listener
 * receives the sort type and the price range as strings, and the host window's alpha goes from 0.5
 * back to 1.
 */
package cn.fenvonix.westore.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sort and price popup as the search and category screens open it: price sort turns on a second tap, a handle
 * dragged to the middle of the bar stops at the nearest price step, and confirm hands both on.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreenPopupWindowTest extends ShopServerTest {

    /**
     * Sends one touch event at x along the view's vertical middle; the same time serves as down
     * time and event time, and the event is recycled after dispatch.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void sortAndPriceRangeGoToTheListener() {
        Activity host = Robolectric.setupActivity(Activity.class);
        GoodsScreenPopupWindow popup = new GoodsScreenPopupWindow(host);
        final String[] picked = new String[2];
        popup.setOnScreenSelectedListener((type, par) -> {
            picked[0] = type;
            picked[1] = par;
        });
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Lets layout run so the bar has a width for the touch positions below.
        idle(100);
        assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0f);
        View root = popup.getContentView();
        View bar = root.findViewById(R.id.screen_range_bar);
        assertTrue(bar.getWidth() > 0);
        assertEquals("¥0", ((TextView) root.findViewById(R.id.tv_price_low)).getText().toString());
        assertEquals("¥1000", ((TextView) root.findViewById(R.id.tv_price_high)).getText().toString());

        // Two taps on the price sort row; the resulting sort type is the "3" checked at the end.
        root.findViewById(R.id.ll_sort_price).performClick();
        root.findViewById(R.id.ll_sort_price).performClick();
        View max = root.findViewById(R.id.iv_price_max);
        // Pressing on the centre of the high handle makes the drag move that handle, not the low
        // one.
        touch(bar, MotionEvent.ACTION_DOWN, max.getX() + max.getWidth() / 2f);
        // At 53% of a 0 to 1000 range the raw price is near 530, which shows as ¥500 once snapped.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.53f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.53f);
        assertEquals("¥500", ((TextView) root.findViewById(R.id.tv_price_high)).getText().toString());

        root.findViewById(R.id.tv_screen_confirm).performClick();
        // The two taps give type "3", and the range is passed as low-high: "0-500".
        assertEquals("3", picked[0]);
        assertEquals("0-500", picked[1]);
        assertFalse(popup.isShowing());
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0f);
    }
}
