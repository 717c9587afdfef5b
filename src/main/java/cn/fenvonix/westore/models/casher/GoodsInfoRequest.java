/*
 * Looks up goods in a mall: the condition list is serialized to one JSON string with Gson and sent
 * under the key "c" together with the mall id. The class derives from EntityPresenter rather than
 * SecureModel. It wraps the RequestCallback in a BaseCallback and parses the reply as a
 * GoodsInfoEntity.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.entity.casher.Condition;
import cn.fenvonix.westore.models.entity.casher.GoodsInfoEntity;

import com.google.gson.Gson;

import java.util.List;

/**
 * 根据条件获取商品列表
 */
public class GoodsInfoRequest extends EntityPresenter<GoodsInfoEntity> {

  public static final String PARAM_MALL_ID     = "mall_id";
  public static final String PARAM_CONDITIONS  = "c";

  public GoodsInfoRequest(String mall_id, List<Condition> conditions, RequestCallback requestCallback) {
    super(new BaseCallback<>(requestCallback));
    addParam(PARAM_MALL_ID, mall_id);
    // Gson writes a null list as the text "null" and an empty list as "[]".
    addParam(PARAM_CONDITIONS , new Gson().toJson(conditions));
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/pos/get_goods_info";
  }

  @Override
  public Class<GoodsInfoEntity> getEntityClass() {
    return GoodsInfoEntity.class;
  }

  @Override
  public String getBaseUrl() {
    return AppConfig.osHost;
  }
}
