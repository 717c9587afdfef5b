/*
 * Tracks whether the scroll position sits at the top or bottom edge and tells a single
 * ScrollListener when an edge is reached. On API level 9 and later the edge state comes from
 * onOverScrolled, using the clamped flag the framework passes in; below that, onScrollChanged
 * works it out from the scroll offset, the view height and the first child's height. Both paths
 * write atTop and atBottom and then call notifyScrollEdge, so the listener fires on every such
 * callback while an edge flag is set, not just once per arrival.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 功能：监听ScrollView是否到了顶部或者底部
 */
public class SmartScrollView extends ScrollView {
    public boolean atTop;

    public boolean atBottom;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5321, 38865);
        // The view starts unscrolled, so it counts as at the top until the first scroll callback
        // says otherwise.
        atTop = true;
        atBottom = false;
    }

    public ScrollListener listener;

    public interface ScrollListener {
        public void onScrolledToBottom();

        public void onScrolledToTop();
    }

    /**
     * Records whether the view is clamped at the top or at the bottom edge and
     * notifies the listener through {@link #notifyScrollEdge()}.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
            boolean clampedY) {
        IncrementalChange change = InstantFixClassMap.get(5321, 38867);
        if (change != null) {
            change._access$dispatch(38867, this, new Integer(scrollX), new Integer(scrollY),
                    new Boolean(clampedX), new Boolean(clampedY));
        } else {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

            // A zero offset can only be clamped at the top edge, and any other clamped offset
            // means the content is pinned at the bottom, so at most one flag is true afterwards.
            if (scrollY == 0) {
                atTop = clampedY;
                atBottom = false;
            } else {
                atTop = false;
                atBottom = clampedY;
            }
            notifyScrollEdge();
        }
    }

    /**
     * Tells the listener that the view is at the top or at the bottom edge,
     * depending on {@link #atTop} and {@link #atBottom}.
     */
    private void notifyScrollEdge() {
        IncrementalChange change = InstantFixClassMap.get(5321, 38869);
        if (change != null) {
            change._access$dispatch(38869, this);
        } else {
            // Top is checked first, so if both flags were set only onScrolledToTop would fire;
            // with no listener the flags are still kept for getAtTop and getAtBottom.
            if (atTop) {
                if (null != listener) {
                    listener.onScrolledToTop();
                }
            } else if (atBottom) {
                if (null != listener) {
                    listener.onScrolledToBottom();
                }
            }
        }
    }

    public boolean getAtTop() {
        IncrementalChange change = InstantFixClassMap.get(5321, 38870);
        return change != null ? (Boolean)change._access$dispatch(38870, this) : atTop;
    }

    public boolean getAtBottom() {
        IncrementalChange change = InstantFixClassMap.get(5321, 38871);
        return change != null ? (Boolean)change._access$dispatch(38871, this) : atBottom;
    }

    /**
     * 监听ScrollView的滚动情况
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldX,
            int oldY) {
        IncrementalChange change = InstantFixClassMap.get(5321, 38868);
        if (change != null) {
            change._access$dispatch(38868, this, new Integer(scrollX), new Integer(scrollY),
                    new Integer(oldX), new Integer(oldY));
        } else {
            super.onScrollChanged(scrollX, scrollY, oldX, oldY);

            // Only platforms below API level 9 take this path; on later ones the edge state comes
            // from onOverScrolled alone.
            if (Build.VERSION.SDK_INT < 9) {
                // send an event when changed to scroll top or scroll bottom
                // 判断是否上部或底部滚动到了尽头
                if (getScrollY() == 0) {
                    atTop = true;
                    atBottom = false;
                } else if (getScrollY() + getHeight() - getPaddingTop()
                        - getPaddingBottom() == getChildAt(0).getHeight()) {
                    atBottom = true;
                    atTop = false;
                } else {
                    atTop = false;
                    atBottom = false;
                }

                notifyScrollEdge();
            }
        }
    }

    /**
     * 设置滚动到顶端及底端监听事件
     */
    public void setScanScrollChangedListener(ScrollListener listener) {
        IncrementalChange change = InstantFixClassMap.get(5321, 38866);
        if (change != null) {
            change._access$dispatch(38866, this, listener);
        } else {
            // A later call replaces the listener; passing null stops notifications while the edge
            // flags keep updating.
            this.listener = listener;
        }
    }
}
