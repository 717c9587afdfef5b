/*
 * Sends the user id and access token to /customer/signin with method code 1 and reads the reply as
 * BaseEntity. loadSignin must be called to set both parameters.
 */
package cn.fenvonix.westore.models.signin;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class SigninRequest extends SecureModel<BaseEntity> {

    public SigninRequest(ResultCallback client) {
        super(client);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/customer/signin";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    public void loadSignin(long userId, String accessToken) {

        Map<String, String> params = new HashMap<String, String>();
        // userId becomes a string by concatenation, so 0 is sent as "0" rather than left out.
        params.put("user_id", "" + userId);
        params.put("access_token", accessToken);

        setParams(params);
    }
}
