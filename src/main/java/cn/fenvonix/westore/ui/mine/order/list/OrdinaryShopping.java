/*
 * Tab fragment for the OrdinaryShopping tab: it reports "OrdinaryShopping" as its tab key, which
 * equals the tag of the first tab that OrderListActivityNew builds, and builds its presenter by
 * wrapping itself in a new OrderListViewDelegate.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 普通购物订单
 */
public class OrdinaryShopping extends OrdinaryShopAndDaoJiaCommonFragment {

    public OrdinaryShopping() {
        super();
        InstantFixClassMap.get(4673, 34499);
    }

    @Override
    public final String getTabKey() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4673, 34500);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(34500, this) : "OrdinaryShopping";
    }

    /**
     * If InstantFixClassMap returns a change object, the dispatched result is returned and no
     * delegate is created here.
     */
    @Override
    public OrderListContract.OrderListView createPresenter() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4673, 34501);
        return incrementalChange != null ? (OrderListContract.OrderListView) incrementalChange._access$dispatch(34501, this) : new OrderListViewDelegate(this);
    }
}
