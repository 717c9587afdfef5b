package cn.fenvonix.westore;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.animate.coupon.AnimConfigRequest;
import cn.fenvonix.westore.animate.coupon.AnimConfigResponse;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

/**
 * Callback for the animation-config request. Only success does any work; start and failure do
 * nothing, so a failed load is not retried here.
 */
public class WestoreApplication$3
        implements RequestCallback {
    public final WestoreApplication this$0;

    public WestoreApplication$3(WestoreApplication westoreApplication) {
        InstantFixClassMap.get(5398, 39408);
        this.this$0 = westoreApplication;
    }

    public void handleStart(AnimConfigRequest animConfigRequest) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39409);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39409, this, animConfigRequest);
        }
    }

    public void handleSuccess(AnimConfigRequest animConfigRequest, final AnimConfigResponse animConfigResponse) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39410);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39410, this, animConfigRequest, animConfigResponse);
            return;
        }
        // The response is handed to WestoreApplication$3$1, which is started here; this callback
        // returns without waiting for it.
        new WestoreApplication$3$1(this, animConfigResponse).start();
    }

    public void handleFailure(AnimConfigRequest animConfigRequest, VolleyError volleyError) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39411);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39411, this, animConfigRequest, volleyError);
        }
    }

    @Override
    public void onFailure(THBaseRequest thBaseRequest, VolleyError volleyError) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39413);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39413, this, thBaseRequest, volleyError);
            return;
        }
        handleFailure((AnimConfigRequest) thBaseRequest, volleyError);
    }

    @Override
    public void onStart(EntityPresenter entityPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39412);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39412, this, entityPresenter);
            return;
        }
        // The presenter passed in must itself be the AnimConfigRequest; any other type fails this
        // cast with ClassCastException.
        handleStart((AnimConfigRequest) entityPresenter);
    }

    @Override
    public void onSuccess(THBaseRequest thBaseRequest, Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5398, 39414);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39414, this, thBaseRequest, obj);
            return;
        }
        // A null result passes the cast and reaches handleSuccess as null.
        handleSuccess((AnimConfigRequest) thBaseRequest, (AnimConfigResponse) obj);
    }
}
