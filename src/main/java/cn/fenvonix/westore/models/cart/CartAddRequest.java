package cn.fenvonix.westore.models.cart;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加商品到购物车
 *
 */
public class CartAddRequest extends SecureModel<BaseEntity> {

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_GOODS_ID = "goods_id";
    public static String PARAM_SKU_CODE = "sku_code";
    public static String PARAM_QUANTITY = "quantity";
    public static String PARAM_IDS = "ids";
    /**
     * The key is cartType in camelCase, unlike the snake_case keys beside it. Keep the spelling
     * exactly as it is.
     */
    public static String PARAM_CART_TYPE = "cartType";
    public static String PARAM_MALL_ID = "mall_id";

    public CartAddRequest(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/cart/add";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    /**
     * 添加商品到购物车
     *
     * @param userId      long 用户id
     * @param accessToken String 接口访问令牌
     * @param goodsId     long 商品标识
     * @param skuCode     String sku标识
     * @param qty         long 商品数量
     */
    public void addItem(long userId, String accessToken, long goodsId, String skuCode, long qty) {
        // Passing null for cartType and mallId means neither key is sent.
        addItemDetailed(userId, accessToken, goodsId, skuCode, qty, null, null);
    }

    /**
     * 添加商品到购物车(区分购物车类型)
     *
     * @param userId      long 用户id
     * @param accessToken String 接口访问令牌
     * @param goodsId     long 商品标识
     * @param skuCode     String sku标识
     * @param qty         long 商品数量
     * @param cartType    String 购物车类型，为空时不传
     * @param mallId      String 商城标识，为空时不传
     */
    public void addItemDetailed(long userId, String accessToken, long goodsId, String skuCode, long qty, String cartType, String mallId) {
        // user_id, access_token, goods_id, sku_code and quantity are always put. cartType and
        // mallId are put only when non-empty, because TextUtils.isEmpty treats null and "" alike.
        // A qty of 3 sends quantity "3".
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_USER_ID, "" + userId);
        params.put(PARAM_ACCESS_TOKEN, accessToken);
        params.put(PARAM_GOODS_ID, "" + goodsId);
        params.put(PARAM_SKU_CODE, skuCode);
        params.put(PARAM_QUANTITY, "" + qty);
        if (!TextUtils.isEmpty(cartType)) {
            params.put(PARAM_CART_TYPE, cartType);
        }
        if (!TextUtils.isEmpty(mallId)) {
            params.put(PARAM_MALL_ID, mallId);
        }
        setParams(params);
    }

    /**
     * 添加多个商品到购物车
     *
     * @param userId      long 用户id
     * @param accessToken String 接口访问令牌
     * @param ids         String 商品标识
     */
    public void addIds(long userId, String accessToken, String ids) {
        // As with addItem, passing null means cartType and mallId are left out.
        addIdsWithOptions(userId, accessToken, ids, null, null);
    }

    /**
     * 添加多个商品到购物车(区分购物车类型)
     *
     * @param userId      long 用户id
     * @param accessToken String 接口访问令牌
     * @param ids         String 商品标识
     * @param cartType    String 购物车类型，为空时不传
     * @param mallId      String 商城标识，为空时不传
     */
    public void addIdsWithOptions(long userId, String accessToken, String ids, String cartType, String mallId) {
        // This variant sends one ids string in place of goods_id, sku_code and quantity. ids is
        // put unchecked, null included.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_USER_ID, "" + userId);
        params.put(PARAM_ACCESS_TOKEN, accessToken);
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
