/*
 * Groups the reset, empty, error and start callbacks, on top of BaseView, into one state contract.
 */
package cn.fenvonix.westore.base.view;

import cn.fenvonix.westore.base.view2.Resettable;
import cn.fenvonix.westore.base.view2.Startable;
import cn.fenvonix.westore.base.view.list.EmptyView;
import cn.fenvonix.westore.base.view.list.ErrorView;

public interface ViewState extends BaseView, Resettable, EmptyView, ErrorView, Startable{

}
