/*
 * Requests the list at "/brandstreet/list" with method 0 (Volley's GET), parsed as BrandEntity.
 * Each constructor passes its arguments straight to the matching BaseModel constructor.
 */
package cn.fenvonix.westore.models.brand;

import cn.fenvonix.westore.common.network.uploadfile.MultipartRequestParams;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.brand.BrandEntity;

public class BrandStreetModel extends BaseModel<BrandEntity> {

	public BrandStreetModel(RequestListener listener, MultipartRequestParams params) {
		super(listener, params);
	}

	public BrandStreetModel(RequestListener listener, String params) {
		// params must include its leading "?", since BaseModel appends it to the URL unchanged.
		super(listener, params);
	}

	public BrandStreetModel(RequestListener listener) {
		super(listener);
	}

	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public String getRequestPath() {
		return "/brandstreet/list";
	}

	@Override
	public Class<BrandEntity> getClazz() {
		return 	BrandEntity.class;
	}

}
