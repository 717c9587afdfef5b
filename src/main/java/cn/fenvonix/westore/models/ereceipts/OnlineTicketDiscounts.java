/*
 * Describes the request for a receipt's discount details, parsed into DiscountsDetailEntity and
 * sent with method code 0. The constructor attaches nothing, so setOrder must be called before the
 * request is sent.
 */
package cn.fenvonix.westore.models.ereceipts;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.ereceipts.DiscountsDetailEntity;

/**
 * 查询商铺电子小票折扣信息
 */
public class OnlineTicketDiscounts extends SecureModel<DiscountsDetailEntity> {
    public final String orderType = "order_type";
    public final String orderNo = "order_no";

    public OnlineTicketDiscounts(ResponseCallback callback) {
        super(callback);
    }

    /**
     * Adds the order type and order number under their keys; this is the only place this class
     * attaches parameters.
     */
    public void setOrder(String order_type, String order_no) {
        addParam(this.orderType, order_type);
        addParam(this.orderNo, order_no);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/online_ticket/discounts";
    }

    @Override
    public Class<DiscountsDetailEntity> getEntityClass() {
        return DiscountsDetailEntity.class;
    }
}
