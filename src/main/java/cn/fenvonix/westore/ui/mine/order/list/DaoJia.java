/*
 * Tab fragment for the DaoJia tab: it reports "DaoJia" as its tab key, which equals the tag
 * OrderListActivityNew gives that tab, and builds its presenter by wrapping itself in a new
 * OrderListViewProxy.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 到家订单
 */
public class DaoJia extends OrdinaryShopAndDaoJiaCommonFragment {

    public DaoJia() {
        super();
        InstantFixClassMap.get(4634, 34216);
    }

    @Override
    public final String getTabKey() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4634, 34217);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(34217, this) : "DaoJia";
    }

    /**
     * If InstantFixClassMap returns a change object, the call goes through its _access$dispatch
     * and the proxy below is not created.
     */
    @Override
    public OrderListContract.OrderListView createPresenter() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4634, 34218);
        return incrementalChange != null ? (OrderListContract.OrderListView) incrementalChange._access$dispatch(34218, this) : new OrderListViewProxy(this);
    }
}
