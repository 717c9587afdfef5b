package cn.fenvonix.westore.common.utils;

import android.support.v7.widget.helper.ItemTouchHelper;

import cn.fenvonix.westore.daojia.SharedTrolley;

/**
 * Cart screen controller; holds the swipe-to-delete pieces of the cart rows.
 */
public class CartController {

    /**
     * Tells every trolley listener that the cart rows changed here (a swiped-away row), so the
     * other pages reload their cart.
     */
    public void syncCart() {
        SharedTrolley.getInstance().notifyDataChanged(null);
    }

    /**
     * A row that opens a delete button of the given width when swiped.
     */
    public interface Swipeable {
        float getDeleteWidth();
    }

    /**
     * Touch callback of swipeable cart rows.
     */
    public abstract static class SwipeTouchCallback extends ItemTouchHelper.SimpleCallback {
        public SwipeTouchCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }
    }
}
