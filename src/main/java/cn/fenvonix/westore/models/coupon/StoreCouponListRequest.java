/*
 * Builds the shop coupon list request for /coupon/coupon_list_v2, turning constructor arguments
 * into request parameters. Empty strings and a null category are left out, while shop id and page
 * index are always added. Unlike the v3 search request it has no page size and does not clamp the
 * page index. It also URL-encodes the keyword before adding it.
 */
package cn.fenvonix.westore.models.coupon;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;

import java.net.URLEncoder;

public class StoreCouponListRequest extends SecureModel<StoreCouponsEntity> {
    public static String SHOP_ID = "shop_id";
    public static String USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String COUPON_SOURCE = "coupon_source";
    public static String SORT = "sort";
    public static String CATE_ID = "cate_id";
    public static String PAGE_INDEX = "page_index";
    public static String KEYWORD = "keyword";
    public static String PARAM_TYPE = "type";

    /**
     * 店铺优惠券列表
     */
    public StoreCouponListRequest(ResultCallback resultCallback, String shopId, String userId, String accessToken, String couponSource, String sort, Long cateId, String type, int pageIndex, String keyword) {
        super(resultCallback);
        addParam(SHOP_ID, shopId);
        if (!TextUtils.isEmpty(userId)){
            addParam(USER_ID, userId);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            addParam(PARAM_ACCESS_TOKEN, accessToken);
        }
        if (!TextUtils.isEmpty(couponSource)) {
            addParam(COUPON_SOURCE, couponSource);
        }
        if (!TextUtils.isEmpty(sort)) {
            addParam(SORT, sort);
        }
        // cateId is a boxed Long, so null means no category filter, and 12 is sent as "12".
        if (cateId != null) {
            addParam(CATE_ID, cateId + "");
        }
        // The page index is sent exactly as given, including negative values.
        addParam(PAGE_INDEX, pageIndex+"");
        if (!TextUtils.isEmpty(keyword)) {
            // The single-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into "+", so "red tea" becomes "red+tea".
            addParam(KEYWORD, URLEncoder.encode(keyword));
        }
        if (!TextUtils.isEmpty(type)) {
            addParam(PARAM_TYPE, type);
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/coupon/coupon_list_v2";
    }

    @Override
    public Class<StoreCouponsEntity> getEntityClass() {
        return StoreCouponsEntity.class;
    }
}
