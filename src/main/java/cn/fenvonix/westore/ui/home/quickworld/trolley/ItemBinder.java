/*
 * Binds a data item to list row views, keyed by group and child positions.
 */
package cn.fenvonix.westore.ui.home.quickworld.trolley;

import android.view.View;

/**
 *
 * @描述:数据绑定
 */
public interface ItemBinder<T> {
    void bindData(T item, int groupPosition, int childPosition, Object extra);

    void bindView(View view, int groupPosition, int childPosition, int position);
}
