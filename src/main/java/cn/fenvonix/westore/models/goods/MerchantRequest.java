/*
 * Reuses BrandGoodsListRequest's parameter building unchanged, forwarding each constructor's
 * arguments in the same order, and only replaces the request path.
 */
package cn.fenvonix.westore.models.goods;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.street.BrandGoodsListRequest;

public class MerchantRequest extends BrandGoodsListRequest {

	public MerchantRequest(ResultCallback callback,
			String merId, int pageIndex, boolean recommand, String sort) {
		super(callback, merId, pageIndex, recommand, sort);

	}

	public MerchantRequest(ResultCallback callback,
			String merId, int pageIndex, String city, int cid,
			boolean recommand, String sort, String sortType) {
		super(callback, merId, pageIndex, city, cid, recommand, sort, sortType);
	}

	/**
	 * Unlike the other constructors, this one takes city before merId, matching the superclass
	 * constructor it calls.
	 */
	public MerchantRequest(ResultCallback callback,
			String city, String merId, int pageIndex, String lat, int cid,
			boolean recommand, String sort) {
		super(callback, city, merId, pageIndex, lat, cid, recommand, sort);
	}

	@Override
	public String getPath() {
		return "/merchant";
	}

}
