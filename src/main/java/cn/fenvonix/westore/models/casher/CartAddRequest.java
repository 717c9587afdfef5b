/*
 * Builds a request that adds one barcode to a mall's cart. It sends the user id, access token,
 * barcode, quantity, mall id and fresh flag to a path under AppConfig.osHost. The reply is parsed
 * as a CasherCartGoodsEntity and passed through a CartGoodsResponseHandler, which tags it with
 * this mall's id and name.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;

public class CartAddRequest extends SecureModel<CasherCartGoodsEntity> {

  public static String PARAM_USER_ID      = "user_id";
  public static String PARAM_ACCESS_TOKEN = "access_token";
  public static String PARAM_BARCODE      = "barcode";
  public static String PARAM_NUM          = "num";
  public static String PARAM_MALL_ID      = "mall_id";
  public static String PARAM_IS_FRESH     = "is_fresh";
  public String          mallId          = "";
  public String          mallName        = "";

  public CartAddRequest(ResultCallback resultCallback, long userId, String token, String mallId,
                        String mallName,String barcode, long num, int is_fresh) {
    super(resultCallback);
    addParam(PARAM_USER_ID, "" + userId);
    addParam(PARAM_ACCESS_TOKEN, token);
    addParam(PARAM_BARCODE, barcode);
    addParam(PARAM_NUM, "" + num);
    // Concatenating with an empty string turns a null mallId into the text "null" instead of
    // leaving the parameter out.
    addParam(PARAM_MALL_ID, "" + mallId);
    addParam(PARAM_IS_FRESH, "" + is_fresh);
    this.mallId = mallId;
    this.mallName = mallName;
    // The handler gets the same mallId and mallName that are kept in the fields, so the returned
    // entity carries them.
    setCallback(new CartGoodsResponseHandler(mallId,mallName));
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
  public Class<CasherCartGoodsEntity> getEntityClass() {
    return CasherCartGoodsEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return AppConfig.osHost;
  }
}
