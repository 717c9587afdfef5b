/*
 * Describes a POST to /customer/signin/history/today that takes the same two parameters as the
 * sign-in request through setParams, but parses the reply into SigninStadusEntity instead of
 * BaseEntity.
 */
package cn.fenvonix.westore.models.signin;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.signin.SigninStadusEntity;

import java.util.HashMap;

public class SigninStadusModel extends BaseModel<SigninStadusEntity> {

	public SigninStadusModel(RequestListener listener) {
		super(listener);
	}
	
	// 1 = POST
	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	public String getRequestPath() {
		return "/customer/signin/history/today";
	}

	@Override
	public Class<SigninStadusEntity> getClazz() {
		return SigninStadusEntity.class;
	}
	
	/**
	 * Builds the same map as the sign-in request does, with the int user_id turned into decimal
	 * text and the token stored unchanged, then passes it to addParams.
	 */
	public void setParams(int user_id,String access_token){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("user_id", new StringBuilder(String.valueOf(user_id)).toString());
		params.put("access_token", access_token);
		addParams(params);
	}

}
