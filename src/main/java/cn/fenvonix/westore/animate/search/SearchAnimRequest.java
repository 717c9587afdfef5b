/*
 * Configures the text-animation search call for EntityPresenter: the "/get_text_cartoon" path
 * under the store API base, with the reply parsed into SearchAnimResponse.
 */
package cn.fenvonix.westore.animate.search;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

public class SearchAnimRequest extends EntityPresenter<SearchAnimResponse> {

    public SearchAnimRequest(RequestCallback callback) {
        super(callback);
    }

    @Override public int getMethod() {
        return 0;
    }

    @Override public String getPath() {
        return "/get_text_cartoon";
    }

    @Override public String getBaseUrl() {
        // Read through a method on every call rather than from a constant, unlike the coupon
        // request.
        return ApiEndpoints.getStoreApiBase();
    }

    @Override public Class<SearchAnimResponse> getEntityClass() {
        return SearchAnimResponse.class;
    }
}
