/*
 * Builds a cart-deletion request for /cart/delete with a BaseEntity reply. Parameters are set in
 * one of two ways: the list constructor joins the keys and calls deleteByIds at once, or a caller
 * uses the callback-only constructor and then calls deleteByIds or deleteItems. deleteByIds passes
 * null cart type and mall id to deleteItems, and deleteItems alone builds the map.
 */
package cn.fenvonix.westore.models.cart;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 删除购物车内商品
 *
 */
public class CartDeleteRequest extends SecureModel<BaseEntity> {

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_IDS = "ids";
    public static String PARAM_CART_TYPE = "cartType";
    public static String PARAM_MALL_ID = "mall_id";

    public CartDeleteRequest(ResultCallback callback) {
        super(callback);
    }

    /** Deletes the given cart keys, sent comma-joined as ids (e.g. "3,7"). */
    public CartDeleteRequest(ResultCallback callback, long userId, String accessToken, List<String> keys) {
        super(callback);
        // TextUtils.join puts commas only between items, so keys ["3"] gives "3" and an empty list
        // gives an empty ids value. The join runs after super(callback), so the parameters are
        // already in place when construction ends.
        deleteByIds(userId, accessToken, TextUtils.join(",", keys));
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/cart/delete";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    /**
     * 删除购物车内商品
     *
     * @param userId      long 用户id
     * @param accessToken String 接口访问令牌
     * @param ids         String 待删除的商品标识
     */
    public void deleteByIds(long userId, String accessToken, String ids) {
        deleteItems(userId, accessToken, ids, null, null);
    }

    /**
     * 删除购物车内商品(区分购物车类型)
     *
     * @param userId      long 用户id，为0时不传
     * @param accessToken String 接口访问令牌，为空时不传
     * @param ids         String 待删除的商品标识
     * @param cartType    String 购物车类型，为空时不传
     * @param mallId      String 商城标识，为空时不传
     */
    public void deleteItems(long userId, String accessToken, String ids, String cartType, String mallId) {

        Map<String, String> params = new HashMap<String, String>();
        // Unlike the add requests, this leaves out user id when it is 0 and leaves out the token
        // when it is null or empty. A call with only ids therefore sends just ids.
        if (userId != 0) {
            params.put(PARAM_USER_ID, userId + "");
        }

        if (!TextUtils.isEmpty(accessToken)) {
            params.put(PARAM_ACCESS_TOKEN, accessToken + "");
        }

        // ids is always put, even when null or empty.
        params.put(PARAM_IDS, ids);
        if (!TextUtils.isEmpty(cartType)) {
            params.put(PARAM_CART_TYPE, cartType);
        }
        if (!TextUtils.isEmpty(mallId)) {
            params.put(PARAM_MALL_ID, mallId);
        }

        setParams(params);
    }
}
