/*
 * View contract whose one callback receives an error message to display.
 */
package cn.fenvonix.westore.base.view.list;

import cn.fenvonix.westore.base.view2.BaseView;

public interface ErrorView extends BaseView {
    void error(String msg);
}
