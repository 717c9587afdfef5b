/*
 * Fetches a page of user coupons by status from /coupon/online/user_coupons/fetch_v2, always on
 * the release host, and parses the reply as StoreCouponsEntity. The three constructors differ only
 * in which paging values they send: the defaults 0 and 20, a caller's page with size 20, or both
 * values from the caller. Each constructor adds page_index, page_size and status in that order.
 * Each method first checks InstantFixClassMap for an IncrementalChange and forwards to it when one
 * is returned.
 */
package cn.fenvonix.westore.models.coupon;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class UserCouponsV2Request extends SecureModel<StoreCouponsEntity> {
    /**
     * Every constructor sets these fields to 0 and 20. The overloads that take pageIndex or pageSize send those
     * values but do not store them, so the fields need not match what was sent.
     */
    public int page_index;
    public int page_size;
    /**
     * These are mutable statics read by every constructor, so a change here alters the key for all
     * later requests.
     */
    public static String pageIndexKey = "page_index";
    public static String pageSizeKey = "page_size";
    public static final String statusKey = "status";

    public UserCouponsV2Request(ResponseCallback responseCallback, String status) {
        super(responseCallback);
        InstantFixClassMap.get(2098, 15387);
        this.page_index = 0;
        this.page_size = 20;
        // Sends the stored defaults, so this overload sends page_index "0" and page_size "20".
        addParam(pageIndexKey, String.valueOf(this.page_index));
        addParam(pageSizeKey, String.valueOf(this.page_size));
        // The literal "status" has the same text as statusKey.
        addParam("status", status);
    }

    public UserCouponsV2Request(ResponseCallback responseCallback, String status, int pageIndex) {
        super(responseCallback);
        InstantFixClassMap.get(2098, 15388);
        this.page_index = 0;
        this.page_size = 20;
        // With pageIndex 2, this sends page_index "2" and page_size "20".
        addParam(pageIndexKey, String.valueOf(pageIndex));
        addParam(pageSizeKey, String.valueOf(this.page_size));
        addParam("status", status);
    }

    /**
     * pageIndex and pageSize are both sent as decimal text. For example, (cb, s, 3,
     * 50) sends page_index "3" and page_size "50".
     */
    public UserCouponsV2Request(ResponseCallback responseCallback, String status, int pageIndex, int pageSize) {
        super(responseCallback);
        InstantFixClassMap.get(2098, 15389);
        this.page_index = 0;
        this.page_size = 20;
        addParam(pageIndexKey, String.valueOf(pageIndex));
        addParam(pageSizeKey, String.valueOf(pageSize));
        addParam("status", status);
    }

    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2098, 15390);
        // Returns 0, where UserCouponsRequest returns 1 for its fetch path.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15390, new Object[]{this})).intValue() : 0;
    }

    @Override
    public String getBaseUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2098, 15391);
        // Unlike UserCouponsRequest, this ignores debugFlag, so the host is apiHostRelease
        // whatever debugFlag holds.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15391, new Object[]{this}) : ApiEndpoints.apiHostRelease;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2098, 15392);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15392, new Object[]{this}) : "/coupon/online/user_coupons/fetch_v2";
    }

    @Override
    public Class<StoreCouponsEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2098, 15393);
        return incrementalChange != null ? (Class) incrementalChange._access$dispatch(15393, new Object[]{this}) : StoreCouponsEntity.class;
    }
}
