/*
 * Requests "/park/parkCarList" from the park base URL as a SecureModel and parses the reply into
 * ParkListEntity. The constructor adds no parameters, so instances built here differ only in their
 * callback.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.park.ParkListEntity;

public class ParkListRequest extends SecureModel<ParkListEntity> {


  public ParkListRequest(ResponseCallback callback) {
    super(callback);
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/park/parkCarList";
  }

  @Override
  public Class<ParkListEntity> getEntityClass() {
    return ParkListEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return ApiEndpoints.PARK_BASE_URL;
  }
}
