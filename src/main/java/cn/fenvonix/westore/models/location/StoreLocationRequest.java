/*
 * Requests the mall position from /mall/position; the constructor adds no parameters, and the
 * response is parsed as StoreLocationEntity.
 */
package cn.fenvonix.westore.models.location;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.location.StoreLocationEntity;

public class StoreLocationRequest extends SecureModel<StoreLocationEntity> {

	public StoreLocationRequest(
			ResultCallback callback) {
		super(callback);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/mall/position";
	}

	@Override
	public Class<StoreLocationEntity> getEntityClass() {
		return StoreLocationEntity.class;
	}

	/**
	 * Public coordinate key names; the constructor here does not add them.
	 */
	public static final String longitudeKey = "longitude";
	public static final String latitudeKey = "latitude";

}
