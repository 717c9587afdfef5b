/*
 * Describes the request that switches e-receipt mode, sending a single is_on parameter and parsing
 * the reply into ReceiptsStatusEntity.
 */
package cn.fenvonix.westore.models.ereceipts;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.ereceipts.ReceiptsStatusEntity;

/**
 * 开启/关闭电子小票模式
 */
public class OnlineTicketToggle extends SecureModel<ReceiptsStatusEntity> {
    public final String isOn = "is_on";

    public OnlineTicketToggle(ResponseCallback callback, int is_on) {
        super(callback);
        // The int is sent as its decimal text, so 1 becomes "1"; the value is passed on without
        // any range check.
        addParam(this.isOn, String.valueOf(is_on));
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/online_ticket/on";
    }

    @Override
    public Class<ReceiptsStatusEntity> getEntityClass() {
        return ReceiptsStatusEntity.class;
    }
}
