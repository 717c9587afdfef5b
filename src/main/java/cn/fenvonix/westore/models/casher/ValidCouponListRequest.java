/*
 * Requests the valid-coupon list from the order path and parses the reply as a CasherCouponList.
 * The constructor adds no parameters of its own, unlike the other requests in this package, which
 * pass a user id and token.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCouponList;

public class ValidCouponListRequest extends SecureModel<CasherCouponList> {


  public ValidCouponListRequest(ResponseCallback callback) {
    super(callback);
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/order/valid_coupon_list";
  }

  @Override
  public Class<CasherCouponList> getEntityClass() {
    return CasherCouponList.class;
  }

  @Override
  public String getBaseUrl() {
    return AppConfig.osHost;
  }
}
