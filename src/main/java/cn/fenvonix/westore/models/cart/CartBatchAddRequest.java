/*
 * Builds a request to /cart/batch_add whose reply is read as BaseEntity. You construct it with a
 * callback and then call addBatch, which puts the user id, access token and ids into one map and
 * passes that map to setParams.
 */
package cn.fenvonix.westore.models.cart;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 批量添加商品到购物车
 *
 */
public class CartBatchAddRequest extends SecureModel<BaseEntity> {

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_IDS = "ids";

    public CartBatchAddRequest(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/cart/batch_add";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    /**
     * 批量添加商品到购物车
     *
     * @param userId      long 用户id
     * @param accessToken String 接口访问令牌
     * @param ids         String 商品标识
     */
    public void addBatch(long userId, String accessToken, String ids) {

        // Every value goes in as a string. For example, userId 42 becomes "42", while accessToken
        // and ids pass through unchanged, so a null one is stored as null in the HashMap.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_USER_ID, "" + userId);
        params.put(PARAM_ACCESS_TOKEN, accessToken);
        params.put(PARAM_IDS, ids);
        setParams(params);
    }
}
