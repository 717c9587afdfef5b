/*
 * Requests the mall list and adds no parameters of its own; only the method code, the /mall/list
 * path and the entity class are defined here.
 */
package cn.fenvonix.westore.models.location;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.location.MallListEntity;

public class MallListRequest extends SecureModel<MallListEntity> {

	public MallListRequest(ResultCallback callback) {
		super(callback);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/mall/list";
	}

	@Override
	public Class<MallListEntity> getEntityClass() {
		return MallListEntity.class;
	}

}
