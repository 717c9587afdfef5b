/*
 * Describes a POST to /cart/delete that carries a user, a token and an ids string, all set through
 * setParams, with the reply parsed as a plain BaseEntity.
 */
package cn.fenvonix.westore.models.trolley;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;

public class TrolleyDelectModel extends BaseModel<BaseEntity>{
	public static String PARAM_USER_ID="user_id";
	public static String PARAM_ACCESS_TOKEN="access_token";
	public static String PARAM_IDS="ids";
	
	
	public TrolleyDelectModel(RequestListener listener) {
		super(listener);
		
	}

	// 1 = POST
	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	public String getRequestPath() {
		return "/cart/delete";
	}

	@Override
	public Class<BaseEntity> getClazz() {
		return BaseEntity.class;
	}
	/**
	 * The ids argument is sent as one string without splitting or checking, so when several ids
	 * are removed at once, the caller must join them into that single value.
	 */
	public void setParams(int user_id,String access_token,String ids){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put(PARAM_USER_ID,new StringBuilder(String.valueOf(user_id)).toString());
		params.put(PARAM_ACCESS_TOKEN,new StringBuilder(String.valueOf(access_token)).toString());
		params.put(PARAM_IDS, ids);
		addParams(params);
	}
	
	
}
