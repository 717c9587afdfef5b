/*
 * Requests a RecordDetail from "/park/ParkHistory" on the park base URL. The car code and
 * sub-order number it needs are both given at construction.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.entity.park.RecordDetail;

public class ParkHistoryRequest extends EntityPresenter<RecordDetail> {

  public ParkHistoryRequest(String carCode, String offlineNo,RequestCallback callback) {
    super(callback);
    addParam("car_code",carCode);
    // The offlineNo argument is sent under the key "sub_order_no".
    addParam("sub_order_no",offlineNo);
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/park/ParkHistory";
  }

  @Override
  public Class<RecordDetail> getEntityClass() {
    return RecordDetail.class;
  }

  @Override
  public String getBaseUrl() {
    return ApiEndpoints.PARK_BASE_URL;
  }
}
