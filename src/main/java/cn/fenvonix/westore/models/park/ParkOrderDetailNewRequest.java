/*
 * Requests "/park/parkOrderDetail" on the park base URL as a SecureModel and parses the reply into
 * ParkOrderDetailEntityNew. ParkOrderDetailRequest uses the same path and base URL but maps the
 * reply to ParkOrderDetailEntity, so the class that is picked decides the entity type.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntityNew;

public class ParkOrderDetailNewRequest extends SecureModel<ParkOrderDetailEntityNew> {

  public ParkOrderDetailNewRequest(ResponseCallback callback) {
    super(callback);
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/park/parkOrderDetail";
  }

  @Override
  public Class<ParkOrderDetailEntityNew> getEntityClass() {
    return ParkOrderDetailEntityNew.class;
  }

  @Override
  public String getBaseUrl() {
    return ApiEndpoints.PARK_BASE_URL;
  }
}
