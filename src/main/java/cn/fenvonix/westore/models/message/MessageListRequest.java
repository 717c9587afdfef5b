/*
 * Describes a paged request to "/message_list_v2" using method code 1 and MessageListEntity as the
 * result class; the constructor sets user id, token, page index and page size in one step.
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.message.MessageListEntity;

public class MessageListRequest extends SecureModel<MessageListEntity> {

    public static String USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PAGE_INDEX = "page_index";
    public static String PAGE_SIZE = "page_size";
    /**
     * Every instance reads this shared static value for page_size, so changing it affects all
     * requests built afterwards; the value 10 sends page_size "10".
     */
    public static int DEFAULT_PAGE_SIZE = 10;

    public MessageListRequest(ResultCallback callback, long userId, String accessToken, int pageIndex) {
        super(callback);
        addParam(USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        addParam(PAGE_INDEX, pageIndex + "");
        addParam(PAGE_SIZE, DEFAULT_PAGE_SIZE + "");
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/message_list_v2";
    }

    @Override
    public Class<MessageListEntity> getEntityClass() {
        return MessageListEntity.class;
    }
}
