/*
 * Describes the cancel-favorite request for its BaseModel parent: method code 1, the path
 * "/favorite/cancel" and BaseEntity as the reported class. setParams fills a map with user id,
 * token and goods id, then passes it to the parent's addParams.
 */
package cn.fenvonix.westore.models.mine.favorites;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;

public class FavoriteCancelModel extends BaseModel<BaseEntity> {

	/*
	 * 接口参数名
	 */
	public static String PARAM_USER_ID = "user_id";
	public static String PARAM_ACCESS_TOKEN = "access_token";
	public static String PARAM_GOODS_ID = "goods_id";

	public FavoriteCancelModel(RequestListener l) {
		super(l);
	}

	// POST
	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	public String getRequestPath() {
		return "/favorite/cancel";
	}

	@Override
	public Class<BaseEntity> getClazz() {
		return BaseEntity.class;
	}

	/**
	 * Same packing as the add request: the ints become strings through concatenation, for example
	 * goods_id 42 becomes "42", and the new map goes to addParams.
	 */
	public void setParams(int user_id, String access_token, int goods_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(PARAM_USER_ID, user_id + "");
		params.put(PARAM_ACCESS_TOKEN, access_token);
		params.put(PARAM_GOODS_ID, goods_id + "");
		addParams(params);
	}

}
