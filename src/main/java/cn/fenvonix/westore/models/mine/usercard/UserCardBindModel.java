/*
 * Binds a card to a user by sending user id, name, phone, card number and captcha as a query
 * string to /vip/card/bind. The reply is parsed as UserCardEntity, and the host is chosen by the
 * debug flag.
 */
package cn.fenvonix.westore.models.mine.usercard;

import android.net.Uri;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.mine.UserCardEntity;

public class UserCardBindModel extends BaseModel<UserCardEntity> {

    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_NAME = "name";
    public static String PARAM_PHONE = "phone";
    public static String PARAM_CARDNO = "cardno";
    public static String PARAM_CAPTCHA = "captcha";

    public UserCardBindModel(RequestListener listener, int userId, String name,
            String phone, String cardno, String captcha) {
        // Only name passes through Uri.encode, and the other values are appended as they are. For
        // name "a b" the string holds name=a%20b, so phone, cardno and captcha must already be
        // free of characters such as & and =.
        super(listener, ("?" + PARAM_USER_ID + "=" + userId) + "&" + PARAM_NAME
                + "=" + Uri.encode(name) + "&" + PARAM_PHONE + "=" + phone + "&"
                + PARAM_CARDNO + "=" + cardno + "&" + PARAM_CAPTCHA + "="
                + captcha);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/vip/card/bind";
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
