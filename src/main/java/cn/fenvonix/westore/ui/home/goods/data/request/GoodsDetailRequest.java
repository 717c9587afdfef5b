/*
 * Builds a goods detail request either from numeric ids or from a query-style string, then picks
 * the integral or plain detail path from the integral flag.
 */
package cn.fenvonix.westore.ui.home.goods.data.request;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

public class GoodsDetailRequest extends EntityPresenter<GoodsDetailEntity> {
	public static String goodsIdKey = "goods_id";
	public static String userIdKey = "user_id";
	public boolean integral;

	public GoodsDetailRequest(long goodsId, long userId,
			RequestCallback requestCallback) {
		this(goodsId, userId, false, requestCallback);
	}

	public GoodsDetailRequest(long goodsId, long userId, boolean integral,
			RequestCallback requestCallback) {
		super(requestCallback);
		// -1 marks an id as absent, so its key is left out instead of being sent as "-1".
		if (goodsId != -1l) {
			addParam(goodsIdKey, goodsId + "");
		}
		if (userId != -1l) {
			addParam(userIdKey, userId + "");
		}
		this.integral = integral;
	}

	public GoodsDetailRequest(String url, long userId,
			RequestCallback requestCallback) {
		super(requestCallback);
		// 使用url请求
		String[] params = url.split("&");
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				String[] param = params[i].split("=");
				if (param != null && param.length == 2) {
					addParam(param[0], param[1]);
				}
			}
		}
		// Unlike the id constructor, this one sends user_id even when it is -1; integral stays
		// false, so the path is /goods/detail.
		addParam(userIdKey, userId + "");
	}

	@Override
	public Class<GoodsDetailEntity> getEntityClass() {
		return GoodsDetailEntity.class;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return integral ? "/integral/detail" : "/goods/detail";
	}

	@Override
	public String getBaseUrl() {
		return ApiEndpoints.getStoreApiBase();
	}
}
