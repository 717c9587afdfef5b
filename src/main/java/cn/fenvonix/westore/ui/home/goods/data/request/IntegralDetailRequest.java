/*
 * Goods detail request whose path is always /integral/detail; each constructor only forwards to
 * GoodsDetailRequest, which fills the parameters.
 */
package cn.fenvonix.westore.ui.home.goods.data.request;

import cn.fenvonix.westore.base.callback.RequestCallback;

public class IntegralDetailRequest extends GoodsDetailRequest {
	public IntegralDetailRequest(long goodsId, long userId,
			RequestCallback requestCallback) {
		super(goodsId, userId, requestCallback);
	}

	public IntegralDetailRequest(long goodsId, long userId, boolean integral,
			RequestCallback requestCallback) {
		super(goodsId, userId, integral, requestCallback);
	}

	public IntegralDetailRequest(String url, long userId,
			RequestCallback requestCallback) {
		super(url, userId, requestCallback);
	}

	/**
	 * This replaces the flag-based choice, so passing integral=false still targets the integral
	 * endpoint.
	 */
	@Override
	public String getPath() {
		return "/integral/detail";

	}
}
