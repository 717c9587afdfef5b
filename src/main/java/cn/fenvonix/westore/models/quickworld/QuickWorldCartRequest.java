/*
 * Describes a request whose reply is mapped onto QuickWorldCartEntity. It adds no parameters and,
 * unlike the printing models, does not override the base URL.
 */
package cn.fenvonix.westore.models.quickworld;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.quickworld.QuickWorldCartEntity;

public class QuickWorldCartRequest extends SecureModel<QuickWorldCartEntity> {

	public QuickWorldCartRequest(ResponseCallback responseInterface) {
		super(responseInterface);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		// Returns null as the path, so this class supplies no path segment.
		return null;
	}

	@Override
	public Class<QuickWorldCartEntity> getEntityClass() {
		return QuickWorldCartEntity.class;
	}
}
