/*
 * Describes the nearby-mall query. The caller's coordinates become the "longitude" and "latitude"
 * params, the request goes to "/mall/near", and the reply is parsed into NearMallResponse and
 * passed to the given callback, which for AddressSelectActivity is a ListCallback.
 */
package cn.fenvonix.westore.ui.home.sendhome.nearmall;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.ali.fixHelper;

public class NearMallRequest extends EntityPresenter<NearMallResponse> {

    static {
        fixHelper.fixfunc(new int[]{336, 337, 338});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NearMallRequest(RequestCallback callback, String longitude, String latitude) {
        super(callback);
        addParam("longitude", longitude);
        addParam("latitude", latitude);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/mall/near";
    }

    @Override
    public Class<NearMallResponse> getEntityClass() {
        return NearMallResponse.class;
    }
}
