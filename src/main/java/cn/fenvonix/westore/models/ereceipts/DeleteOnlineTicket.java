/*
 * Describes the request that deletes one e-receipt, identified by order type and order number.
 * Both parameters are attached in the constructor, so the instance is ready to send as built,
 * using the inherited base URL and a BaseEntity result.
 */
package cn.fenvonix.westore.models.ereceipts;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 电子小票删除
 */
public class DeleteOnlineTicket extends SecureModel<BaseEntity> {
    /**
     * Instance fields rather than static ones, so each request carries its own copy of these key
     * names.
     */
    public final String orderType = "order_type";
    public final String orderNo = "order_no";

    public DeleteOnlineTicket(ResponseCallback callback, String order_type, String order_no) {
        super(callback);
        addParam(this.orderType, order_type);
        addParam(this.orderNo, order_no);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/online_ticket/delete";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
