/*
 * Requests the list of coupons that can be received in a mall and parses the reply as a
 * CashierCartCouponListEntity. Only the mall id is sent.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CashierCartCouponListEntity;

public class CouponReceiveListRequest extends SecureModel<CashierCartCouponListEntity> {


  public CouponReceiveListRequest(ResultCallback resultCallback, String mall_id) {
    super(resultCallback);
    // No user id or access token is added here, unlike CouponGetRequest.
    addParam("mall_id", mall_id);


  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/coupon/receive/list";
  }

  @Override
  public Class<CashierCartCouponListEntity> getEntityClass() {
    return CashierCartCouponListEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return AppConfig.osHost;
  }
}
