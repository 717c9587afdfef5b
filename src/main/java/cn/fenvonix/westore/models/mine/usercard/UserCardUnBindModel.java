/*
 * Removes a card binding by sending the user id and card number as a query string to
 * /vip/declined/bind. The reply uses UserCardEntity, the same type the bind model parses.
 */
package cn.fenvonix.westore.models.mine.usercard;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.mine.UserCardEntity;

public class UserCardUnBindModel extends BaseModel<UserCardEntity> {

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_CARDNO = "cardno";

    public UserCardUnBindModel(RequestListener listener, int userId,
            String cardno) {
        // For userId 3 and cardno 6200 the string is ?user_id=3&cardno=6200. Because cardno is not
        // encoded, it must not contain & or =.
        super(listener, ("?" + PARAM_USER_ID + "=" + userId) + "&"
                + PARAM_CARDNO + "=" + cardno);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/vip/declined/bind";
    }

    @Override
    public String getServerAddress() {
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

    @Override
    public Class<UserCardEntity> getClazz() {
        return UserCardEntity.class;
    }
}
