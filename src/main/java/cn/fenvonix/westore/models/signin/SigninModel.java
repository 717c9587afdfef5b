/*
 * Describes a POST to /customer/signin that sends only user_id and access_token, set through
 * setParams after construction, with the reply parsed as a plain BaseEntity.
 */
package cn.fenvonix.westore.models.signin;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;

public class SigninModel extends BaseModel<BaseEntity> {

	public SigninModel(RequestListener listener) {
		super(listener);
	}

	// 1 = POST
	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	public String getRequestPath() {
		return "/customer/signin";
	}

	@Override
	public Class<BaseEntity> getClazz() {

		return BaseEntity.class;
	}

	/**
	 * Keys are written as literal strings because this class defines no key constants; user_id 9
	 * is sent as "9" and the token is stored exactly as given.
	 */
	public void setParams(int user_id,String access_token){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("user_id", new StringBuilder(String.valueOf(user_id)).toString());
		params.put("access_token", access_token);
		addParams(params);
	}
}
