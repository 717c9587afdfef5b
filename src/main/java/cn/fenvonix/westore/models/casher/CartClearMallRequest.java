/*
 * Sends a request to clear the cart of one mall and expects a plain BaseEntity reply. Only the
 * mall id is passed; no user id or access token is added here.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class CartClearMallRequest extends SecureModel<BaseEntity> {

  public CartClearMallRequest(ResultCallback resultCallback, String mall_id) {
    super(resultCallback);
    // No string concatenation is applied, so a null mall_id reaches addParam unchanged.
    addParam("mall_id", mall_id);

  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/cart/clear_mall";
  }

  @Override
  public Class<BaseEntity> getEntityClass() {
    return BaseEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return AppConfig.osHost;
  }
}
