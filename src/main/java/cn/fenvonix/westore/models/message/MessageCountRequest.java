/*
 * Describes a request for the unread message count at "/message/unread_count", using method code 1
 * and MessageCountEntity as the result class.
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.message.MessageCountEntity;

/**
 * 新消息数量（来自远程）查询
 */
public class MessageCountRequest extends SecureModel<MessageCountEntity> {

    public static String USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";

    /**
     * Unlike the other constructor, this one adds no user id or token, so the request built here
     * carries no parameters of its own.
     */
    public MessageCountRequest(ResponseCallback callback) {
        super(callback);
    }

    public MessageCountRequest(ResultCallback callback, long userId, String accessToken) {
        super(callback);
        // userId is sent as its decimal string, so 7 becomes "7".
        addParam(USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/message/unread_count";
    }

    @Override
    public Class<MessageCountEntity> getEntityClass() {
        return MessageCountEntity.class;
    }


}
