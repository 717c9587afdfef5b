/*
 * Configures one API call for EntityPresenter: it supplies the coupon service base URL, the
 * "/coupon/online/fetch_cartoon" path and AnimConfigResponse as the class the reply is parsed
 * into, with results going to the callback given to the constructor.
 */
package cn.fenvonix.westore.animate.coupon;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

public class AnimConfigRequest extends EntityPresenter<AnimConfigResponse> {

    public AnimConfigRequest(RequestCallback callback) {
        super(callback);
    }

    @Override public int getMethod() {
        return 0;
    }

    @Override public String getPath() {
        return "/coupon/online/fetch_cartoon";
    }

    @Override public String getBaseUrl() {
        return ApiEndpoints.COUPON_BASE_URL;
    }

    @Override public Class<AnimConfigResponse> getEntityClass() {
        return AnimConfigResponse.class;
    }
}
