package cn.fenvonix.westore.ui.mine.order.list;

/**
 * 负责加载订单列表的Fragment
 */
public interface OrderListFragment {

    /**
     * 刷新订单
     */
    void refresh();

    /**
     * 加载订单
     */
    void loadOrders(long userId, String accessToken, int orderStatus);

    /**
     * 返回滚动到顶部
     */
    void onUpScrollViewClick();
}
