/*
 * Builds a coupon search request for /coupon/coupon_list_v3. The constructor turns its arguments
 * into request parameters, and the overrides give SecureModel the method code, path and entity
 * type. The nested Builder collects the same values through chained setters and hands them to the
 * constructor in setFlowResult, so a caller sets only the fields it needs. Mall id and page index
 * are always added, and page size only when above 5. The other fields are left out when empty.
 */
package cn.fenvonix.westore.models.coupon;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.SearchCouponEntity;

public class SearchCouponListRequest extends SecureModel<SearchCouponEntity> {

    /**
     * Keys under which the constructor adds each parameter to the request.
     */
    public static String MALL_ID = "mall_id";
    public static String USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String COUPON_SOURCE = "coupon_source";
    public static String STYLE = "style";
    public static String PAGE_INDEX = "page_index";
    public static String PAGE_SIZE = "page_size";
    public static String KEYWORD = "keyword";
    public static String PARAM_TYPE = "type";

    public SearchCouponListRequest(ResultCallback resultCallback, String mallId, String userId, String accessToken, String type, String style, int pageIndex, int pageSize, String keyword) {
        super(resultCallback);
        // Mall id is added with no emptiness check, unlike every optional string below.
        addParam(MALL_ID, mallId);
        // TextUtils.isEmpty is true for both null and zero-length strings, so either one leaves
        // the key out of the request entirely.
        if (!TextUtils.isEmpty(userId)){
            addParam(USER_ID, userId);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            addParam(PARAM_ACCESS_TOKEN, accessToken);
        }
        if (!TextUtils.isEmpty(style)) {
            addParam(STYLE, style);
        }
        // A negative page index is clamped rather than rejected, so -3 is sent as "0".
        if (pageIndex < 0)
            pageIndex = 0;
        addParam(PAGE_INDEX, pageIndex+"");
        // Page size is sent only when it is greater than 5. The Builder's default of 0, or any
        // value from 1 to 5, omits the key, while 10 is sent as "10".
        if (pageSize > 5) {
            addParam(PAGE_SIZE, pageSize + "");
        }
        // The keyword is added as given, with no URL encoding here.
        if (!TextUtils.isEmpty(keyword)) {
            addParam(KEYWORD, keyword);
        }
        if (!TextUtils.isEmpty(type)) {
            addParam(PARAM_TYPE, type);
        }
    }

    /**
     * The value 1 is a method code read by SecureModel.
     */
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/coupon/coupon_list_v3";
    }

    @Override
    public Class<SearchCouponEntity> getEntityClass() {
        return SearchCouponEntity.class;
    }


    /**
     * Mutable holder whose unset strings stay null and unset ints stay 0. An untouched Builder
     * therefore sends page index "0" and no page size.
     */
    public static class Builder{

        public String mall_id;
        public String user_id;
        public String access_token;
        public String style;
        public String type;
        public int page_index;
        public int page_size;
        public String keyword;

        /**
         * Mall id is the only value required up front, and setMallId can still replace it before
         * the request is built.
         */
        public Builder(String mall_id) {
            this.mall_id = mall_id;
        }

        public SearchCouponListRequest.Builder setUserId(String val){
            this.user_id = val;
            return this;
        }

        public SearchCouponListRequest.Builder setAccessToken(String val){
            this.access_token = val;
            return this;
        }

        public SearchCouponListRequest.Builder setMallId(String val){
            this.mall_id = val;
            return this;
        }
        
        public SearchCouponListRequest.Builder setStyle(String val){
            this.style = val;
            return this;
        }
        
        public SearchCouponListRequest.Builder setPageIndex(int val){
            this.page_index = val;
            return this;
        }

        public SearchCouponListRequest.Builder setPageSize(int val){
            this.page_size = val;
            return this;
        }

        public SearchCouponListRequest.Builder setKeyword(String val){
            this.keyword = val;
            return this;
        }

        public SearchCouponListRequest.Builder setType(String val){
            this.type = val;
            return this;
        }

        /**
         * Each call creates a new request from the current field values, so the same Builder can
         * be changed and reused. Note that type is passed before style, matching the constructor's
         * order.
         */
        public SearchCouponListRequest setFlowResult(ResultCallback resultCallback){
            return new SearchCouponListRequest(resultCallback, mall_id, user_id, access_token, type, style, page_index, page_size, keyword);
        }
    }

}
