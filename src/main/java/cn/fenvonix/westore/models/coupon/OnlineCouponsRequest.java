/*
 * Fetches a page of online coupons by posting the sort, client type, member id, token and page
 * index to /coupon/online/fetch, and parses the reply as StoreCouponsEntity. The constructor turns
 * the page number into text and hands everything to putParams, which makes the addParam calls. The
 * host is picked at call time from ApiEndpoints.debugFlag. Each method first checks
 * InstantFixClassMap for an IncrementalChange and forwards to it when one is returned.
 */
package cn.fenvonix.westore.models.coupon;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OnlineCouponsRequest extends SecureModel<StoreCouponsEntity> {
    public OnlineCouponsRequest(ResultCallback resultCallback, String sort, String client_type, String member_id, String access_token, int page_index) {
        super(resultCallback);
        InstantFixClassMap.get(2099, 15395);
        // page_index is converted here, so 3 becomes "3"; the argument order matches putParams,
        // not the order in which putParams adds the params.
        putParams(sort, client_type, member_id, access_token, "" + page_index);
    }

    /**
     * Debug for base url
     * @return the base url
     */
    @Override
    public String getBaseUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2099, 15397);
        // debugFlag is read on each call: true gives apiHostSnapshot and false gives
        // apiHostRelease.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15397, new Object[]{this}) : ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHostRelease;
    }

    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2099, 15396);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15396, new Object[]{this})).intValue() : 1;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2099, 15398);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15398, new Object[]{this}) :"/coupon/online/fetch";
    }

    @Override
    public Class<StoreCouponsEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2099, 15399);
        return incrementalChange != null ? (Class) incrementalChange._access$dispatch(15399, new Object[]{this}) : StoreCouponsEntity.class;
    }

    /**
     * Adds params in the order sort, client_type, page_index, member_id, access_token; when a
     * dispatch target exists, it forwards the call and returns without adding anything.
     */
    public void putParams(String sort, String client_type, String member_id, String access_token, String page_index){
        IncrementalChange incrementalChange = InstantFixClassMap.get(2099, 15400);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15400, new Object[]{this, sort, client_type, member_id, access_token, page_index});
            return;
        }
        addParam(sortKey,sort);
        addParam(clientTypeKey,client_type);
        addParam(pageIndexKey,page_index);
        addParam(memberIdKey,member_id);
        addParam(PARAM_ACCESS_TOKEN,access_token);
    }

    /**
     * These are compile-time constants, so unlike the __clinit__ keys in sibling classes they hold
     * their values before any static code runs.
     */
    public static final String sortKey = "sort";
    public static final String clientTypeKey = "client_type";
    public static final String memberIdKey = "member_id";
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String pageIndexKey = "page_index";
}
