/*
 * Claims one coupon, identified by cp_id, for a user. It sends the user id and access token
 * alongside the coupon id and parses the reply as a CashierCartCouponGetEntity.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CashierCartCouponGetEntity;

public class CouponGetRequest extends SecureModel<CashierCartCouponGetEntity> {


  public CouponGetRequest(ResultCallback resultCallback, long userId, String token, String cp_id) {
    super(resultCallback);
    addParam("user_id", "" + userId);
    addParam("access_token", token);
    // The source parameter is fixed to "offline" for every call made through this class.
    addParam("source", "offline");
    addParam("cp_id", cp_id);

  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/coupon/get";
  }

  @Override
  public Class<CashierCartCouponGetEntity> getEntityClass() {
    return CashierCartCouponGetEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return AppConfig.osHost;
  }
}
