/*
 * Supplies, through fixed overrides, method code 1, the path "/order/split_parcel" and the entity
 * class SplitOrderEntity for a SecureModel request. The four-argument constructor fills user_id,
 * access_token and goods_code at once. The callback-only constructor adds no parameters.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;

public class SplitOrderRequest extends SecureModel<SplitOrderEntity> {
    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
  public static String PARAM_GOODS_CODE = "goods_code";

    public SplitOrderRequest(ResponseCallback callback) {
        super(callback);
    }

    public SplitOrderRequest(ResultCallback callback, long userId, String accessToken,String goodsCode) {
        super(callback);
        // The long id is turned into its decimal text by string concatenation, so 42 is sent as
        // "42".
        addParam(PARAM_USER_ID, userId + "");
        addParam(PARAM_ACCESS_TOKEN,accessToken);
        addParam(PARAM_GOODS_CODE,goodsCode);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/order/split_parcel";
    }

    @Override
    public Class<SplitOrderEntity> getEntityClass() {
        return SplitOrderEntity.class;
    }
}
