/*
 * Describes the request for the mall serving a location: the constructor queues the area code and
 * coordinates as parameters, and the overrides supply the method code, the path and the class the
 * reply is parsed into.
 */
package cn.fenvonix.westore.ui.home.sendhome.fragment;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

public class MallRequest extends EntityPresenter<MallResponse> {

    public MallRequest(String areaCode, String longitude, String latitude, RequestCallback callback) {
        // The callback goes to the superclass before any parameter is added.
        super(callback);
        //area_code longitude latitude
        addParam("area_code", areaCode);
        addParam("longitude", longitude);
        addParam("latitude", latitude);

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/mall/getSugouMall";
    }

    @Override
    public Class<MallResponse> getEntityClass() {
        return MallResponse.class;
    }
}
