/*
 * Request for merchants near a position: the constructor adds latitude, longitude and merchant
 * type as parameters, and the getters give the method value, the /mall/position path and
 * StoreLocationEntity as the response class for EntityPresenter.
 */
package cn.fenvonix.westore.ui.mine.store;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.entity.location.StoreLocationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class StoreLocationRequest extends EntityPresenter<StoreLocationEntity> {

    /**
     * Merchant type codes sent as merchant_type; StoreFragment uses MERCHANT_TYPE_STORE.
     */
    public static final int MERCHANT_TYPE_MALL = 1;
    public static final int MERCHANT_TYPE_STORE = 2;

    /**
     * Latitude comes before longitude here, the reverse of StoreFragment.loadStoreList's own
     * parameter order, so callers must swap accordingly.
     */
    public StoreLocationRequest(String latitude, String longitude, int merchantType, RequestCallback callback) {
        super(callback);
        InstantFixClassMap.get(4962, 36447);
        addParam("latitude", latitude);
        addParam("longitude", longitude);
        // The type goes as decimal text, so MERCHANT_TYPE_STORE is sent as "2".
        addParam("merchant_type", String.valueOf(merchantType));
    }

    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4962, 36448);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(36448, this)).intValue() : 0;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4962, 36449);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(36449, this) : "/mall/position";
    }

    @Override
    public Class<StoreLocationEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4962, 36450);
        return incrementalChange != null ? (Class) incrementalChange._access$dispatch(36450, this) : StoreLocationEntity.class;
    }
}
