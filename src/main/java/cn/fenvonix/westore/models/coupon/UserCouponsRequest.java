/*
 * Fetches a page of a member's coupons filtered by status by posting the member id, token, status
 * and page index to /coupon/online/user_coupons/fetch, and parses the reply as StoreCouponsEntity.
 * The host follows ApiEndpoints.debugFlag in the same way as in OnlineCouponsRequest. Each method
 * first checks InstantFixClassMap for an IncrementalChange and forwards to it when one is
 * returned.
 */
package cn.fenvonix.westore.models.coupon;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
* 获取会员优惠券
*/
public class UserCouponsRequest extends SecureModel<StoreCouponsEntity>{
    public UserCouponsRequest(ResultCallback resultCallback, String member_id, String access_token, String status, int page_index) {
        super(resultCallback);
        InstantFixClassMap.get(2097, 15381);
        addParam(memberIdKey,member_id);
        addParam(PARAM_ACCESS_TOKEN,access_token);
        addParam(statusKey,status);
        // page_index goes out as decimal text, so 0 becomes "0"; unlike UserCouponsV2Request, no
        // page size is sent.
        addParam(pageIndexKey, "" + page_index);
    }

    /**
     * Debug for base url
     *
     * @return the base url
     */
    @Override
    public String getBaseUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2097, 15383);
        // The debug check sits inside the fallback branch, so it only runs when no
        // IncrementalChange is returned.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15383, new Object[]{this}) : ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHostRelease;
    }

    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2097, 15382);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15382, new Object[]{this})).intValue() : 1;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2097, 15384);
        // UserCouponsV2Request targets this path with a _v2 suffix, using method 0 and a fixed
        // release host.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15384, new Object[]{this}) :"/coupon/online/user_coupons/fetch";
    }

    @Override
    public Class<StoreCouponsEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2097, 15385);
        return incrementalChange != null ? (Class) incrementalChange._access$dispatch(15385, new Object[]{this}) : StoreCouponsEntity.class;
    }

    public static final String memberIdKey = "member_id";
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String statusKey = "status";
    public static String pageIndexKey = "page_index";
}
