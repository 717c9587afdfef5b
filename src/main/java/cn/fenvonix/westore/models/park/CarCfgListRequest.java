/*
 * Defines a request to "/park/carCfgList" on the park base URL whose reply is parsed into
 * CarCfgEntity. It extends CacheableModel rather than SecureModel. It adds no parameters of its
 * own, so the constructor only forwards the callback.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.CacheableModel;
import cn.fenvonix.westore.models.entity.park.CarCfgEntity;

public class CarCfgListRequest extends CacheableModel<CarCfgEntity> {

  public CarCfgListRequest(ResponseCallback callback) {
    super(callback);
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/park/carCfgList";
  }

  @Override
  public Class<CarCfgEntity> getEntityClass() {
    return CarCfgEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return ApiEndpoints.PARK_BASE_URL;
  }
}
