/*
 * Configures the device token submission request with method code 1, a BaseEntity response and the
 * host chosen by Constants.DEBUG.
 */
package cn.fenvonix.westore.models;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class SubmitDeviceModel extends BaseModel<BaseEntity> {
    /**
     * Same string as ThirdPartyFetchUserInfoModel.KEY_DEVICE_TOKEN, and distinct from the device
     * key in LoginConstantsInterface, which this class does not implement.
     */
    public static final String KEY_DEVICE_TOKEN = "device_token";

    public SubmitDeviceModel(RequestListener l) {
        super(l);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {

        return "/customer/submit/device";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

    @Override
    public String getServerAddress() {
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }


}
