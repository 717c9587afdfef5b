/*
 * Points a BaseEntityModel request at the /pay/query path on the AppConfig.osHost base URL,
 * passing the response callback on to the base model.
 */
package cn.fenvonix.westore.ui.mine.order.casher;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.BaseEntityModel;

public final class PaymentQueryModel extends BaseEntityModel {

    public PaymentQueryModel(ResponseCallback respCallback) {
        super(respCallback);
    }

    @Override
    public String getPath() {
        return "/pay/query";
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.osHost;
    }

}
