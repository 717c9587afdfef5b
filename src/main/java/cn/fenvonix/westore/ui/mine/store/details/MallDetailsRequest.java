/*
 * Describes the mall details call: a GET to /mall/detail with the mall id sent as mall_id. It
 * names MallDetailsResponse as the entity class and reports the outcome to the given callback.
 */
package cn.fenvonix.westore.ui.mine.store.details;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.android.volley.Request;

public class MallDetailsRequest extends EntityPresenter<MallDetailsResponse> {

    public MallDetailsRequest(String mallId, RequestCallback requestCallback) {
        super(requestCallback);
        addParam("mall_id", mallId);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getPath() {
        return "/mall/detail";
    }

    @Override
    public Class<MallDetailsResponse> getEntityClass() {
        return MallDetailsResponse.class;
    }
}
