/*
 * Uses the same path, "/park/parkOrderDetail", and the same park base URL as
 * ParkOrderDetailNewRequest. Here getEntityClass returns ParkOrderDetailEntity, so the reply is
 * read into that type instead. The constructor adds no parameters.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntity;

public class ParkOrderDetailRequest extends SecureModel<ParkOrderDetailEntity> {

  public ParkOrderDetailRequest(ResponseCallback callback) {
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
  public Class<ParkOrderDetailEntity> getEntityClass() {
    return ParkOrderDetailEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return ApiEndpoints.PARK_BASE_URL;
  }
}
