/*
 * Builds a query to "/park/distance" on the park base URL from a latitude, a longitude and an
 * optional search name, and parses the reply into ParkDistance. The three-argument constructor
 * delegates to the four-argument one with a null name.
 */
package cn.fenvonix.westore.models.park;

import android.text.TextUtils;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.entity.park.ParkDistance;

public class ParkDistanceRequest extends EntityPresenter<ParkDistance> {

    public ParkDistanceRequest(double lat, double lon, RequestCallback callback) {
        this(lat, lon, null, callback);
    }

    public ParkDistanceRequest(double lat, double lon, String name, RequestCallback callback) {
        super(callback);
        // String.valueOf gives Java's usual double text, so 31.2 is sent as "31.2".
        addParam("lat", String.valueOf(lat));
        addParam("lon", String.valueOf(lon));
        // TextUtils.isEmpty is true for both null and "", so in those cases the "search" key is
        // left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(name)) {
            addParam("search", name);
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/park/distance";
    }

    @Override
    public Class<ParkDistance> getEntityClass() {
        return ParkDistance.class;
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.PARK_BASE_URL;
    }
}
