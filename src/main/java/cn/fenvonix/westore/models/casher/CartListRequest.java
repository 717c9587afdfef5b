/*
 * Fetches one mall's cart for a user, sending the user id, access token and mall id. The reply is
 * parsed as a CasherCartGoodsEntity and reshaped by a CartGoodsResponseHandler into one goods list
 * with a total piece count, tagged with the mall id and name passed in here.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;

public class CartListRequest extends SecureModel<CasherCartGoodsEntity> {

  public static String PARAM_USER_ID      = "user_id";
  public static String PARAM_ACCESS_TOKEN = "access_token";
  public static String PARAM_TYPE         = "cartType";
  public static String PARAM_STORE        = "store";
  public static String PARAM_MALL         = "mall";
  public static String PARAM_MALL_ID         = "mall_id";
  public String       mallId          = "";
  public String       mallName        = "";

  public CartListRequest(ResultCallback resultCallback, long userId, String token,  String mallId,String mallName) {
    super(resultCallback);
    addParam(PARAM_USER_ID, "" + userId);
    addParam(PARAM_ACCESS_TOKEN, token);
    // The concatenation turns a null mallId into the text "null", while the field below keeps the
    // null itself.
    addParam(PARAM_MALL_ID, ""+mallId);
    this.mallId = mallId;
    this.mallName = mallName;
    setCallback(new CartGoodsResponseHandler(mallId,mallName));
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/cart/list";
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
