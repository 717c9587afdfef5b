package cn.fenvonix.westore.base.listener;

import android.view.View;

/**
 * Click on one item of a list adapter, with the item bound at that position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
