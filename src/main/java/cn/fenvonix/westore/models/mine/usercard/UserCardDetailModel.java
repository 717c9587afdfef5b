/*
 * Queries a user's card details. The user id is the only parameter and is sent as a query string
 * to /vip/query with method code 1; the reply is parsed as UserCardDetailEntity.
 */
package cn.fenvonix.westore.models.mine.usercard;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.mine.UserCardDetailEntity;

public class UserCardDetailModel extends BaseModel<UserCardDetailEntity> {

    public static String PARAM_USER_ID = "user_id";

    public UserCardDetailModel(RequestListener listener, int userId) {
        // For userId 15 the string given to BaseModel is ?user_id=15. The parentheses do not
        // change the concatenation.
        super(listener, ("?" + PARAM_USER_ID + "=" + userId));
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/vip/query";
    }

    @Override
    public String getServerAddress() {
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

    @Override
    public Class<UserCardDetailEntity> getClazz() {
        return UserCardDetailEntity.class;
    }

}
