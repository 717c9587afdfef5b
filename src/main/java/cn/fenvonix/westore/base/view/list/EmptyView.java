/*
 * View contract with one callback that takes a message for the empty state.
 */
package cn.fenvonix.westore.base.view.list;

import cn.fenvonix.westore.base.view2.BaseView;

public interface EmptyView extends BaseView {

    void empty(String message);
}
