/*
 * Joins paged list display with the shared view-state callbacks.
 */
package cn.fenvonix.westore.base.view;

import cn.fenvonix.westore.base.view.list.PagedView;

public interface PageView<T> extends PagedView<T>, ViewState {

}
