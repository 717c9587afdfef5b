/*
 * Requests "/park/carlist" from the park base URL as a SecureModel and parses the reply into
 * BindCarEntity. It adds no parameters of its own, so the constructor only passes the callback on.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.park.BindCarEntity;

public class CarListRequest extends SecureModel<BindCarEntity> {

  public CarListRequest(ResponseCallback callback) {
    super(callback);
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/park/carlist";
  }

  @Override
  public Class<BindCarEntity> getEntityClass() {
    return BindCarEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return ApiEndpoints.PARK_BASE_URL;
  }
}
