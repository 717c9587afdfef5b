/*
 * Describes the add-favorite request for its BaseModel parent: method code 1, the path
 * "/favorite/add" and BaseEntity as the reported class. setParams packs the user id, token and
 * goods id into a map and hands it to the parent's addParams.
 */
package cn.fenvonix.westore.models.mine.favorites;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;

public class FavoriteAddModel extends BaseModel<BaseEntity> {

	/*
	 * 接口参数名
	 */
	public static String PARAM_USER_ID = "user_id";
	public static String PARAM_ACCESS_TOKEN = "access_token";
	public static String PARAM_GOODS_ID = "goods_id";

	public FavoriteAddModel(RequestListener l) {
		super(l);
	}

	// POST
	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	public String getRequestPath() {
		return "/favorite/add";
	}

	@Override
	public Class<BaseEntity> getClazz() {
		return BaseEntity.class;
	}

	/**
	 * Converts each int by string concatenation, so user_id 7 and goods_id 305 become "7" and
	 * "305"; the map is built fresh on every call and handed to addParams.
	 */
	public void setParams(int user_id, String access_token, int goods_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(PARAM_USER_ID, user_id + "");
		params.put(PARAM_ACCESS_TOKEN, access_token);
		params.put(PARAM_GOODS_ID, goods_id + "");
		addParams(params);
	}

}
