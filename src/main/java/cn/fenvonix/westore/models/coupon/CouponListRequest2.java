/*
 * Describes the second online coupon-list request and the only way to create it. Callers fill a
 * Builder with string fields, then build(listener) makes the request and copies each non-empty
 * field into it as a parameter. The request fixes the method value, the API host, the fetch_v2
 * path and CouponListEntity as reply type; every method, Builder ones included, hands its whole
 * call to the change InstantFixClassMap returns when one exists.
 */
package cn.fenvonix.westore.models.coupon;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 优惠券列表(在线数据,接口二期版本)
 */

public class CouponListRequest2 extends SecureModel<CouponListEntity> {
    /**
     * Parameter names used by Builder.build; a key is sent only when its matching Builder field is
     * non-empty.
     */
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_PAGE_SIZE = "page_size";
    public static final String PARAM_MALL_ID = "mall_id";
    public static final String PARAM_STYLE = "style";
    public static final String PARAM_CP_TYPE = "cp_type";
    public static final String PARAM_CHANNEL = "channel";
    public static final String PARAM_PAGE_INDEX = "page_index";
    public static final String PARAM_KEYWORD = "keyword";

    /**
     * Private, so outside code gets an instance only through Builder.build, which adds the
     * parameters after this call returns.
     */
    private CouponListRequest2(ResponseCallback listener) {
        super(listener);
    }


    @Override
    public int getMethod() {
        // The dispatched result is unboxed through Number.intValue; without a registered change
        // the method value is 1.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2102, 15412);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15412, this)).intValue() : 1;
    }

    /**
     * 公共路径
     */
    @Override
    public String getBaseUrl() {
        // Always the plain API host; unlike OnlineReceiveCouponRequest and SendCouponRequest there
        // is no debugFlag switch to the snapshot host.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2102, 15413);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15413, this) : ApiEndpoints.apiHost;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2102, 15414);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15414, this) : "/coupon/online/fetch_v2";
    }


    @Override
    public Class<CouponListEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2102, 15415);
        // The returned class matches the CouponListEntity type argument given to SecureModel.
        return incrementalChange != null ? (Class<CouponListEntity>) incrementalChange._access$dispatch(15415, this) : CouponListEntity.class;
    }


    /**
     * 通过builder模式生产request
     */
    public static class Builder {
        /**
         * Fields are public and may be set directly as well as through the setters; build reads
         * them only when called, so later changes never reach a request already built.
         */
        public String pageSize;
        public String type;
        public String mall_id;
        public String style;
        public String pageIndex;
        public String keyword;
        public String cp_type;
        public String channel;

        /**
         * Like every setter here, the value is stored unchecked; null or empty is allowed and just
         * means build leaves that parameter out.
         */
        public void setPageSize(String pageSize) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2101, 15405);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15405, this, pageSize);
            } else {
                this.pageSize = pageSize;
            }
        }

        public void setType(String type) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2101, 15403);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15403, this, type);
            } else {
                this.type = type;
            }
        }

        public void setMall_id(String mall_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2101, 15402);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15402, this, mall_id);
            } else {
                this.mall_id = mall_id;
            }
        }

        public void setStyle(String style) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2101, 15404);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15404, this, style);
            } else {
                this.style = style;
            }
        }

        public void setCp_type(String cp_type) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2101, 15408);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15408, this, cp_type);
            } else {
                this.cp_type = cp_type;
            }
        }

        public void setKeyword(String keyword) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2101, 15407);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15407, this, keyword);
            } else {
                this.keyword = keyword;
            }
        }

        public void setPageIndex(String pageIndex) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2101, 15406);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15406, this, pageIndex);
            } else {
                this.pageIndex = pageIndex;
            }
        }

        public void setChannel(String channel) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2101, 15409);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15409, this, channel);
            } else {
                this.channel = channel;
            }
        }

        /**
         * Each call creates a new request, so one Builder can produce several, e.g. successive
         * pages by changing pageIndex between calls.
         */
        public CouponListRequest2 build(ResponseCallback listener) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2101, 15410);
            if (incrementalChange != null) {
                return (CouponListRequest2) incrementalChange._access$dispatch(15410, this, listener);
            } else {
                CouponListRequest2 model = new CouponListRequest2(listener);
                // TextUtils.isEmpty is true for both null and "", so with only mall_id "12" and
                // pageIndex "1" set the request carries exactly mall_id and page_index.
                if (!TextUtils.isEmpty(mall_id))
                    model.addParam(PARAM_MALL_ID, mall_id);
                if (!TextUtils.isEmpty(type))
                    model.addParam(PARAM_TYPE, type);
                if (!TextUtils.isEmpty(style))
                    model.addParam(PARAM_STYLE, style);
                if (!TextUtils.isEmpty(pageSize))
                    model.addParam(PARAM_PAGE_SIZE, pageSize);
                if (!TextUtils.isEmpty(pageIndex))
                    model.addParam(PARAM_PAGE_INDEX, pageIndex);
                if (!TextUtils.isEmpty(keyword))
                    model.addParam(PARAM_KEYWORD, keyword);
                if (!TextUtils.isEmpty(cp_type))
                    model.addParam(PARAM_CP_TYPE, cp_type);
                if (!TextUtils.isEmpty(channel))
                    model.addParam(PARAM_CHANNEL, channel);
                return model;
            }
        }
    }

}
