/*
 * Builds the request that receives an online coupon, reporting to a DialogModel listener and
 * parsing the reply as ReceiveCouponEntity. The constructor adds no parameters, so
 * putReceiveParams is the only place merchant, member, template and token values are attached. The
 * host follows ApiEndpoints.debugFlag each time getBaseUrl is called.
 */
package cn.fenvonix.westore.models.coupon;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OnlineReceiveCouponRequest  extends DialogModel<ReceiveCouponEntity>{

    public OnlineReceiveCouponRequest(ResultCallback listener) {
        super(listener);
    }

    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2107, 15443);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15443, this)).intValue() : 1;
    }

    @Override
    public String getBaseUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2107, 15444);
        // Chosen on every call: debugFlag true gives apiHostSnapshot and false gives apiHost, so
        // changing the flag affects the next call.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15444, this) : ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2107, 15445);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15445, this) : "/coupon/online/receive";
    }

    @Override
    public Class<ReceiveCouponEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2107, 15446);
        return incrementalChange != null ? (Class<ReceiveCouponEntity>) incrementalChange._access$dispatch(15446, this) : ReceiveCouponEntity.class;
    }
    /**
     * Maps the arguments to server keys: shopId to merchant_id, userId to member_id, cpId to
     * template_id and token to access_token; no argument is checked for being empty.
     */
    public void putReceiveParams(String shopId, String userId, String cpId,String token) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2107, 15447);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15447, this, shopId, userId, cpId,token);
        } else {
            addParam("merchant_id", shopId);
            addParam("member_id", userId);
            addParam("template_id", cpId);
            addParam("access_token",token);
        }
    }
}
