/*
 * Removes goods from one mall's cart by barcode, sending the user id, access token, mall id, fresh
 * flag and barcode string. The reply goes through a CartGoodsResponseHandler. The handler rebuilds
 * the goods list and total count from the bags and items that remain and stamps them with this
 * mall's id and name.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;

public class CartDeleteRequest extends SecureModel<CasherCartGoodsEntity> {

  public static String PARAM_USER_ID         = "user_id";
  public static String PARAM_ACCESS_TOKEN    = "access_token";
  public static String PARAM_IS_FRESH        = "is_fresh";
  public static String PARAM_BARCODE         = "barcode";
  public static String PARAM_TYPE            = "cartType";
  public static String PARAM_STORE           = "store";
  public static String PARAM_MALL            = "mall";
  public static String PARAM_MALL_ID         = "mall_id";
  public String       mallId                = "";
  public String       mallName              = "";

  /**
   * The barcodes string is sent unchanged under the single "barcode" key; this class does no
   * splitting or joining of it.
   */
  public CartDeleteRequest(ResultCallback resultCallback, long userId, String token, String mallId,
                           String mallName,
                           String barcodes, int is_fresh) {
    super(resultCallback);
    addParam(PARAM_USER_ID, "" +userId);
    addParam(PARAM_ACCESS_TOKEN, token);
    addParam(PARAM_MALL_ID, ""+mallId);
    // is_fresh is sent as its decimal text, so 1 becomes "1".
    addParam(PARAM_IS_FRESH, "" + is_fresh);
    addParam(PARAM_BARCODE, barcodes);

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
    return "/cart/del";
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
