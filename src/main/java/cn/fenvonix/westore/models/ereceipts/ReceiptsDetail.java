/*
 * Describes the request for one e-receipt's details, parsed into StoreReceiptsDetailEntity with
 * method code 0. Order type and number are both added in the constructor, so the instance needs no
 * further setup before sending.
 */
package cn.fenvonix.westore.models.ereceipts;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.ereceipts.StoreReceiptsDetailEntity;

/**
 * 电子小票详情
 */
public class ReceiptsDetail extends SecureModel<StoreReceiptsDetailEntity> {

    /**
     * The unqualified names refer to these fields because the constructor parameters use
     * different, underscored names.
     */
    public final String orderType = "order_type";
    public final String orderNo = "order_no";

    public ReceiptsDetail(ResponseCallback callback, String order_type, String order_no) {
        super(callback);
        addParam(orderType, order_type);
        addParam(orderNo, order_no);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/online_ticket/detail";
    }

    @Override
    public Class<StoreReceiptsDetailEntity> getEntityClass() {
        return StoreReceiptsDetailEntity.class;
    }
}
