package cn.fenvonix.westore.ui.coupon.mine;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Detects the soft keyboard from layout changes and scrolls the exchange button into view when it
 * opens.
 */
public class CouponExchangeActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CouponExchangeActivity activity;

    public CouponExchangeActivity$1(CouponExchangeActivity activity) {
        InstantFixClassMap.get(2865, 22005);
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2865, 22006);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22006, this);
            return;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int heightDiff = CouponExchangeActivity.getScreenHeight(activity) - rect.bottom;
        // The keyboard counts as shown when the visible frame is more than a third of the screen
        // shorter. With screen 1920 and bottom 1100, 820 > 640, so it is shown.
        boolean keyboardShown = heightDiff > (CouponExchangeActivity.getScreenHeight(activity) / 3);
        // Reacts only to a change, so repeated layouts don't scroll again.
        if (keyboardShown != CouponExchangeActivity.isKeyboardShown(activity)) {
            CouponExchangeActivity.setKeyboardShown(activity, keyboardShown);

            int[] loc = new int[2];
            CouponExchangeActivity.getExchangeButton(activity).getLocationOnScreen(loc);

            if (CouponExchangeActivity.isKeyboardShown(activity)) {
                // Scrolls by how far the button's bottom lies below the visible frame, plus 21
                // pixels.
                int actualHeightDiff = loc[1] + CouponExchangeActivity.getExchangeButton(activity).getHeight() - rect.bottom;
                CouponExchangeActivity.getScrollView(activity).scrollBy(0, actualHeightDiff + 21);
            }
        }
    }
}
