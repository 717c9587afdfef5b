/*
 * Sends the user id and access token to /customer/signin/history/today and reads the reply as
 * SigninStadusEntity. You construct it with a callback and then call loadTodaySigninHistory to set
 * the parameters.
 */
package cn.fenvonix.westore.models.signin;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.signin.SigninStadusEntity;

import java.util.HashMap;
import java.util.Map;

public class SigninHistoryRequest extends SecureModel<SigninStadusEntity> {

    public SigninHistoryRequest(ResultCallback client) {
        super(client);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/customer/signin/history/today";
    }

    @Override
    public Class<SigninStadusEntity> getEntityClass() {
        return SigninStadusEntity.class;
    }

    public void loadTodaySigninHistory(long userId, String accessToken) {

        // The key names are written inline here rather than as PARAM_ constants. The token is
        // stored as given, even if null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", "" + userId);
        params.put("access_token", accessToken);

        setParams(params);
    }
}
