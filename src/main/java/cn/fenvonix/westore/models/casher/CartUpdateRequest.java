/*
 * Sets the quantity of one barcode in a mall's cart, sending the user id, access token, barcode,
 * new quantity and mall id. As with adding, the reply runs through a CartGoodsResponseHandler. The
 * caller gets the whole cart back as a merged goods list with a total count and this mall's id and
 * name.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;

public class CartUpdateRequest extends SecureModel<CasherCartGoodsEntity> {


  public static String PARAM_USER_ID      = "user_id";
  public static String PARAM_ACCESS_TOKEN = "access_token";
  public static String PARAM_BARCODE      = "barcode";
  public static String PARAM_NUM          = "num";
  public static String PARAM_MALL_ID      = "mall_id";
  public String          mallId          = "";
  public String          mallName        = "";

  public CartUpdateRequest(ResultCallback resultCallback, long userId, String token, String mallId,
                           String mallName,String barcode, long num) {
    super(resultCallback);
    addParam(PARAM_USER_ID, "" + userId);
    addParam(PARAM_ACCESS_TOKEN, token);
    addParam(PARAM_BARCODE, barcode);
    // The quantity is a long sent as decimal text; no range check happens here, so zero or
    // negative values are sent as given.
    addParam(PARAM_NUM, "" + num);
    addParam(PARAM_MALL_ID, "" + mallId);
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
    return "/cart/update";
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
