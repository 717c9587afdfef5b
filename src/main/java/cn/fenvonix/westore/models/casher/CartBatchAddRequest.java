/*
 * Asks the server to add goods to the cart in one call, keyed by an order number along with the
 * user id and access token, and parses the reply as a ReBuyEntity. Unlike the single-cart requests
 * in this package, it installs no CartGoodsResponseHandler, so the reply's goods are not merged or
 * counted.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.rebuy.ReBuyEntity;

public class CartBatchAddRequest extends SecureModel<ReBuyEntity> {
  public static String PARAM_USER_ID      = "user_id";
  public static String PARAM_ACCESS_TOKEN = "access_token";
  public static String PARAM_ORDER_NO     = "order_no";

  public CartBatchAddRequest(ResponseCallback callback, long userId, String token, String orderNo) {
    super(callback);
    addParam(PARAM_USER_ID, "" + userId);
    addParam(PARAM_ACCESS_TOKEN, token);
    addParam(PARAM_ORDER_NO, orderNo);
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
  public Class getEntityClass() {
    return ReBuyEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return AppConfig.osHost;
  }


}
