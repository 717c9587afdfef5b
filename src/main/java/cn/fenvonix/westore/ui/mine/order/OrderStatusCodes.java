package cn.fenvonix.westore.ui.mine.order;

/**
 * Fields of an interface are implicit static final constants. Status, tab, filter and sort each
 * number their own values, so the same number means different things across groups: status 1 is
 * pending ship, but filter 1 is pending pay.
 */
public interface OrderStatusCodes {
    //订单状态，status
    public int STATUS_PENDING_PAY = 0; //待付款
    public int STATUS_PENDING_SHIP = 1;//待发货
    public int STATUS_PENDING_RECEIVE = 2;//待收货
    public int STATUS_PENDING_COMMENT = 3;//待评价
    public int STATUS_COMPLETED = 4;//已完成
    public int STATUS_CANCELLED = 5;//已取消
    public int STATUS_REFUNDING = 6;//申请退款
    public int STATUS_REFUNDED = 7;//退款成功
    public int STATUS_CLOSED = 8;//已关闭

    //订单列表的tab，tab
    public int TAB_ALL = 0;//  全部
    public int TAB_PENDING_PAY = 1;//待付款
    public int TAB_PENDING_SHIP = 2;//待发货
    public int TAB_PENDING_RECEIVE = 3;//待收货
    public int TAB_PENDING_COMMENT = 4;//待评价
    /**
     * Tab values are not in declaration order: after-sale is 6 and refund is 5.
     */
    public int TAB_AFTER_SALE = 6;// 售后
    public int TAB_REFUND = 5;//退款（已取消）

    //订单列表Filter
    public int FILTER_ALL = 0;//  全部
    public int FILTER_SHIPPED = 2;//待收货
    public int FILTER_PAID = 1;//待付款
    public int FILTER_CLOSED_REFUND = 5;//退款订单（已取消）
    public int FILTER_REFUNDED = 6;//售后订单（已退款）
    public int FILTER_CLOSED = 7;//已关闭
    public int FILTER_CANCELLED = 4;//取消订单
    public int FILTER_DELETED = 8;//已删除

    public int SORT_ASC = 1;//按照下单时间正序
    public int SORT_DESC = 2;//按照下单时间倒序
    public int SORT_DEFAULT = 0;//按照下单时间倒序
    public int SORT_BY_AMOUNT = 4;//按照订单金额
    public int SORT_BY_TIME = 5;//按照下单时间
}
