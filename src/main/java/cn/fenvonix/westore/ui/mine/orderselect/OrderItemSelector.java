/*
 * Holds one selection whose kind is recorded in selectionType by whichever fluent setter ran last,
 * and each setter returns the same instance for chaining. Setters overwrite only their own fields,
 * so values from an earlier pick remain and readers must check selectionType first.
 */
package cn.fenvonix.westore.ui.mine.orderselect;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;

public class OrderItemSelector {
    public static int TYPE_ORDER_DETAIL = 1;
    public static int TYPE_AD_INFO = 2;
    public static int TYPE_RESET = 3;

    public static int TYPE_CALLBACKS = 4;

    /**
     * -1 means no setter has run yet, since every setter stores a value from 1 to 4.
     */
    public int selectionType = -1;
    public OrderDetailEntity orderDetail;
    public AdEntity.InfoBean adInfo;
    public PriceUtils.Item2 firstCallback;
    public PriceUtils.Item2 secondCallback;

    public OrderItemSelector reset() {
        selectionType = TYPE_RESET;

        return this;
    }

    public OrderItemSelector setCallbacks(PriceUtils.Item2 firstCallback, PriceUtils.Item2 secondCallback) {
        selectionType = TYPE_CALLBACKS;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;

        return this;
    }

    public OrderItemSelector setOrderDetail(OrderDetailEntity orderDetail) {
        selectionType = TYPE_ORDER_DETAIL;
        this.orderDetail = orderDetail;

        return this;
    }

    public OrderItemSelector setAdInfo(AdEntity.InfoBean adInfo) {
        selectionType = TYPE_AD_INFO;
        this.adInfo = adInfo;

        return this;
    }
}
