/*
 * Declares the view contract for a row filled from a list of strings.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.o2o;

import cn.fenvonix.westore.base.view.PageView;

import java.util.List;

public interface O2oContract {
    interface O2oView extends PageView<List<String>>{}
}
