/*
 * Builds the /cart/update request, with method code 1, that sends goods id, sku code and quantity
 * and reads the reply as BaseEntity. addItem forwards to addItemWithOptions with null cart type
 * and mall id, and addItemWithOptions alone builds the map. Unlike the add and delete requests, it
 * sends no user id or access token.
 */
package cn.fenvonix.westore.models.cart;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class CartUpdateRequest extends SecureModel<BaseEntity> {

    public static String PARAM_GOODS_ID = "goods_id";
    public static String PARAM_SKU_CODE = "sku_code";
    public static String PARAM_QUANTITY = "quantity";
    public static String PARAM_CART_TYPE = "cartType";
    public static String PARAM_MALL_ID = "mall_id";

    public CartUpdateRequest(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/cart/update";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    public void addItemWithOptions(long goods_id, String sku_code, long qty, String cartType, String mallId) {

        // Numbers become strings by concatenation, so qty 2 gives "2". cartType and mallId are put
        // only when non-empty, so an empty string is treated like null.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_GOODS_ID, "" + goods_id);
        params.put(PARAM_SKU_CODE, sku_code);
        params.put(PARAM_QUANTITY, "" + qty);
        if (!TextUtils.isEmpty(cartType)) {
            params.put(PARAM_CART_TYPE, cartType);
        }
        if (!TextUtils.isEmpty(mallId)) {
            params.put(PARAM_MALL_ID, mallId);
        }

        setParams(params);
    }

    public void addItem(long goods_id, String sku_code, long qty) {
        addItemWithOptions(goods_id, sku_code, qty, null, null);
    }

}
