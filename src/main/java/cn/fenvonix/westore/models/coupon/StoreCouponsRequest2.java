/*
 * Builds the user's coupon-list request against /coupon/my_coupon_list_v2, parsing the reply as
 * StoreCouponsEntity. Three constructors add different parameter sets: the full one sends user,
 * list type, optional keyword, token, coupon source and page index; the second sends either list
 * type or keyword by its type argument; the third always sends keyword. Each turns the user id
 * into a decimal string.
 */
package cn.fenvonix.westore.models.coupon;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.net.URLEncoder;

/***
 * 我的优惠券列表
 */

public class StoreCouponsRequest2 extends SecureModel<StoreCouponsEntity> {
    /**
     * Only LIST_TYPE_FIRST is compared in this file; any other int, LIST_TYPE_SECOND included,
     * takes the keyword branch of the second constructor.
     */
    public static final int LIST_TYPE_FIRST = 1;
    public static final int LIST_TYPE_SECOND = 2;
    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_LIST_TYPE = "list_type";
    public static String PARAM_KEYWORD = "keyword";
    public static String PARAM_ACCESS_TOKEN = "access_token";   // 用户登录token
    public static String PARAM_COUPON_SOURCE = "coupon_source";
    public static String PARAM_PAGE_INDEX = "page_index";

    /**
     * 获取优惠券列表
     *
     * @param keyword 搜索关键字，非空时经URL编码后提交
     */
    public StoreCouponsRequest2(ResultCallback listener, long userId, String status, String keyword, String couponSource, String accessToken, int pageIndex) {
        super(listener);
        addParam(PARAM_USER_ID, "" + userId);
        addParam(PARAM_LIST_TYPE, status);
        if (!TextUtils.isEmpty(keyword)) {
            // The one-argument URLEncoder.encode uses the platform default charset and turns a
            // space into +; the other two constructors send keyword unencoded.
            addParam(PARAM_KEYWORD, URLEncoder.encode(keyword));
        }
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        addParam(PARAM_COUPON_SOURCE, couponSource);
        // pageIndex and userId go out as decimal strings, e.g. 2 becomes page_index=2.
        addParam(PARAM_PAGE_INDEX, "" + pageIndex);
    }


    /**
     * 获取优惠券列表
     *
     * @param listTypeOrKeyword type为LIST_TYPE_FIRST时作为list_type提交，否则作为keyword提交
     */
    public StoreCouponsRequest2(ResultCallback listener, long userId, String listTypeOrKeyword, String accessToken, int type) {
        super(listener);
        addParam(PARAM_USER_ID, "" + userId);
        // Neither branch adds the other key, so the request carries only one of list_type and
        // keyword.
        if (type == LIST_TYPE_FIRST) {
            addParam(PARAM_LIST_TYPE, listTypeOrKeyword);
        } else {
            addParam(PARAM_KEYWORD, listTypeOrKeyword);
        }
        addParam(PARAM_ACCESS_TOKEN, accessToken);
    }

    /**
     * 按关键字获取优惠券列表
     */
    public StoreCouponsRequest2(ResultCallback listener, long userId, String keyword, String accessToken) {
        super(listener);
        addParam(PARAM_USER_ID, "" + userId);
        // keyword is added even when null or empty, unlike the full constructor, which skips it.
        addParam(PARAM_KEYWORD, keyword);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
    }


    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2105, 15433);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15433, this)).intValue() : 1;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2105, 15434);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15434, this) : "/coupon/my_coupon_list_v2";
    }

    @Override
    public Class<StoreCouponsEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2105, 15435);
        return incrementalChange != null ? (Class<StoreCouponsEntity>) incrementalChange._access$dispatch(15435, this) : StoreCouponsEntity.class;
    }
}
