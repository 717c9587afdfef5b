/*
 * View contract joining BaseView with Displayable of T and adding no methods.
 */
package cn.fenvonix.westore.base.view.list;

import cn.fenvonix.westore.base.view.Displayable;
import cn.fenvonix.westore.base.view2.BaseView;

public interface PagedView<T> extends BaseView, Displayable<T> {
}
