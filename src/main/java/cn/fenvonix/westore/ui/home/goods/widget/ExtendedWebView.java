package cn.fenvonix.westore.ui.home.goods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Class providing several common extensions to the {@link WebView} class.
 * 
 * <p>
 * This class supports identification of when a {@link WebView} can scroll in
 * particular directions (i.e. if there is more content that was not able to be
 * displayed).
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Returns whether the web view is scrollable in a particular direction.
     * 
     * @param direction  Negative to check scrolling up, positive to check scrolling
     *                   down.
     * @return Whether the the web view is scrollable in the specified direction.
     */
    public boolean canScrollInDirection(int direction) {

        boolean canScroll = false;

        final int offset = computeVerticalScrollOffset();
        // Scrollable distance is the total content height minus the visible height.
        final int range = computeVerticalScrollRange()
                - computeVerticalScrollExtent();
        // A range of zero means the content fits, so neither direction can scroll.
        if (range != 0) {
            // A direction of zero is treated as down.
            if (direction < 0) {
                canScroll = offset > 0;
            } else {
                // Leaves one pixel of slack at the bottom: with range 500, offset 499 already
                // counts as the end.
                canScroll = offset < range - 1;
            }
        }

        return canScroll;

    }


}
