/*
 * Combines paged display with error and loading indicators into one view contract.
 */
package cn.fenvonix.westore.base.view;

import cn.fenvonix.westore.base.view.state.ErrorDisplay;
import cn.fenvonix.westore.base.view.state.LoadingView;

public interface ItemDisplay<T> extends PageView<T>,ErrorDisplay,LoadingView {


}
