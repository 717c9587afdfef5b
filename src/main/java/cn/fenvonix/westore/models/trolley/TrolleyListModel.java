/*
 * Describes a GET to /cart/list whose user_id and access_token are fixed into a query string at
 * construction, with the reply parsed into TrolleyListEntity.
 */
package cn.fenvonix.westore.models.trolley;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;

public class TrolleyListModel extends BaseModel<TrolleyListEntity> {

	public static String PARAM_USER_ID="user_id";
	public static String PARAM_ACCESS_TOKEN="access_token";
	
	/**
	 * User 5 with token "abc" gives "?user_id=5&access_token=abc"; the token is inserted without
	 * encoding.
	 */
	public TrolleyListModel(RequestListener listener,int user_id,String access_token) {
		super(listener,"?"+PARAM_USER_ID+"="+user_id+"&"
					  +PARAM_ACCESS_TOKEN+"="+access_token);
	}

	// 0 = GET
	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public String getRequestPath() {
		return "/cart/list";
	}

	@Override
	public Class<TrolleyListEntity> getClazz() {
		return TrolleyListEntity.class;
	}

}
