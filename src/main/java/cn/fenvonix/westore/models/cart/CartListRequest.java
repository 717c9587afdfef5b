/*
 * Builds the /cart/list request, with method code 0, and reads the reply as TrolleyListEntity. The
 * constructors take two routes: the three-argument one hands the base class a ready-made query
 * string, while the others add each parameter through addParam.
 */
package cn.fenvonix.westore.models.cart;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;

public class CartListRequest extends SecureModel<TrolleyListEntity> {

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_TYPE = "cartType";
    public static String PARAM_STORE = "store";
    public static String PARAM_MALL = "mall";
    public static String PARAM_STORE_HT = "storeHt";
    public static String PARAM_MALL_ID = "mall_id";

    public CartListRequest(ResultCallback callback, long userId, String accessToken) {
        // The values are joined as they are, so user 5 with token "ab" yields
        // "?user_id=5&access_token=ab". No cart type or mall id is sent on this route.
        super(callback, "?" + PARAM_USER_ID + "=" + userId + "&" + PARAM_ACCESS_TOKEN + "=" + accessToken);
    }

    public CartListRequest(ResultCallback callback, long userId, String accessToken, String cartType) {
        this(callback, userId, accessToken, cartType, null);
    }

    public CartListRequest(ResultCallback callback, long userId, String accessToken, String cartType, String mallId) {
        super(callback);

        addParam(PARAM_USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        // cartType is added even when null or empty, unlike mallId, which is skipped when empty.
        // The four-argument constructor always passes a null mallId.
        addParam(PARAM_TYPE, cartType);
        if (!TextUtils.isEmpty(mallId)) {
            addParam(PARAM_MALL_ID, mallId);
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/cart/list";
    }

    @Override
    public Class<TrolleyListEntity> getEntityClass() {
        return TrolleyListEntity.class;
    }
}
