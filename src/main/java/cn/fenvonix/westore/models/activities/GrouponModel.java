/*
 * Fetches one page from the server's "/group" path. The constructor appends "?page_index=N" to the
 * URL, getHttpMethod returns 0 (Volley's Request.Method.GET), and the body is parsed into
 * GrouponEntity.
 */
package cn.fenvonix.westore.models.activities;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.activities.GrouponEntity;

public class GrouponModel extends BaseModel<GrouponEntity> {

	public GrouponModel(RequestListener listener,int pageIndex) {
		super(listener,"?page_index="+pageIndex);
	}

	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public String getRequestPath() {
		return "/group";
	}

	@Override
	public Class<GrouponEntity> getClazz() {
		return 	GrouponEntity.class;
	}

}
