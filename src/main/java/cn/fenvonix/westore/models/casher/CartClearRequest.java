/*
 * Clears the user's cart for one mall, sending the user id, access token and mall id. The reply is
 * parsed as a CasherCartGoodsEntity and run through a CartGoodsResponseHandler. Callers therefore
 * get the same merged shape that the list, add, update and delete requests produce: one goods
 * list, a total count, and the mall's id and name.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;

public class CartClearRequest extends SecureModel<CasherCartGoodsEntity> {

  public static String PARAM_USER_ID      = "user_id";
  public static String PARAM_ACCESS_TOKEN = "access_token";
  public static String PARAM_TYPE         = "cartType";
  public static String PARAM_STORE        = "store";
  public static String PARAM_MALL         = "mall";
  public static String PARAM_MALL_ID         = "mall_id";
  public String       mallId          = "";
  public String       mallName        = "";

  public CartClearRequest(ResultCallback resultCallback, long userId, String token, String mallId,String mallName) {
    super(resultCallback);
    addParam(PARAM_USER_ID, "" + userId);
    addParam(PARAM_ACCESS_TOKEN, token);
    addParam(PARAM_MALL_ID, ""+mallId);

    this.mallId = mallId;
    this.mallName = mallName;
    // Built from the same mallId and mallName as the fields, so the returned entity is stamped
    // with the cleared mall.
    setCallback(new CartGoodsResponseHandler(mallId,mallName));
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/cart/clear";
  }

  @Override
  public Class<CasherCartGoodsEntity> getEntityClass() {
    return CasherCartGoodsEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return AppConfig.osHost;
  }
}
