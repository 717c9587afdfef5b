/*
 * Builds the call that adds one goods item to a user's favorites. addFavorite turns the user id,
 * access token and goods id into strings, puts them in one map and hands it to setParams.
 * SecureModel then uses getMethod, getPath and getEntityClass, and the answer is read as a plain
 * BaseEntity.
 */
package cn.fenvonix.westore.models.favorites;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;

public class FavoriteAddRequest extends SecureModel<BaseEntity> {

    public static String userIdKey = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String goodsIdKey = "goods_id";

    public FavoriteAddRequest(ResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override public int getMethod() {
        return 1;
    }

    @Override public String getPath() {
        return "/favorite/add";
    }

    @Override public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    public void addFavorite(long userId, String accessToken, long goodsId) {
        HashMap<String, String> params = new HashMap<>();
        // Numbers become text by joining them with an empty string, so user 42 is sent as "42".
        params.put(userIdKey, userId + "");
        params.put(PARAM_ACCESS_TOKEN, accessToken);
        params.put(goodsIdKey, goodsId + "");

        setParams(params);
    }
}
