/*
 * Turns raw touch events on a RecyclerView into AdapterView-style item callbacks. Each instance
 * handles either taps or long presses: the constructor used stores one listener and builds a
 * gesture detector whose callback finds the child view under the touch point and reports it with
 * its adapter position and item id. Both touch hooks feed every event to that detector. The
 * intercept hook returns false, so the list never takes the gesture away from its children. The
 * static getters read the listener fields from inside the anonymous callbacks.
 */
package cn.fenvonix.westore.ui.home.brand.adapter;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {

    public GestureDetectorCompat gestureDetector;
    public AdapterView.OnItemClickListener itemClickListener;
    public AdapterView.OnItemLongClickListener itemLongClickListener;

    /**
     * Tap mode: itemLongClickListener stays null, so long presses report nothing.
     */
    public ItemClickTouchListener(final RecyclerView recyclerView, AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Touches that land in gaps between children find no view and are dropped. The
                // parent argument is passed as null because there is no AdapterView to report.
                if (childView != null && getItemClickListener(ItemClickTouchListener.this) != null) {
                    getItemClickListener(ItemClickTouchListener.this).onItemClick(null, childView, recyclerView.getChildAdapterPosition(childView), recyclerView.getChildItemId(childView));
                }
                // Returning true marks the tap as handled by the detector. It has no effect on
                // onInterceptTouchEvent, which still returns false.
                return true;
            }
        });
    }

    /**
     * Long-press mode: itemClickListener stays null, so single taps report nothing.
     */
    public ItemClickTouchListener(final RecyclerView recyclerView, AdapterView.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && getItemLongClickListener(ItemClickTouchListener.this) != null) {
                    getItemLongClickListener(ItemClickTouchListener.this).onItemLongClick(null, childView, recyclerView.getChildAdapterPosition(childView), recyclerView.getChildItemId(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false keeps events flowing to the children, so their own clicks and the list's
        // scrolling still work while the detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public static AdapterView.OnItemClickListener getItemClickListener(ItemClickTouchListener touchListener) {
        return touchListener.itemClickListener;
    }

    public static AdapterView.OnItemLongClickListener getItemLongClickListener(ItemClickTouchListener touchListener) {
        return touchListener.itemLongClickListener;
    }
}
