/*
 * View contract that receives a list plus flags for more items and for refresh.
 */
package cn.fenvonix.westore.base.view.list;

import cn.fenvonix.westore.base.view2.BaseView;

import java.util.List;

public interface ListView2<T> extends BaseView {
    void show(List<T> list, boolean nextItems, boolean refresh);
}
