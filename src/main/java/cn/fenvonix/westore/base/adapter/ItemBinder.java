/*
 * Creates typed view holders from a layout and view type, and binds one item per row.
 */
package cn.fenvonix.westore.base.adapter;

import android.content.Context;

import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;

public interface ItemBinder<T, H extends ToggleViewHolder> {

    H createViewHolder(Context context, int layoutRes, int type);

    void bindView(H holder, int row, T item);
}
