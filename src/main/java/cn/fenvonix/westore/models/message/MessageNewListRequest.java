/*
 * Builds the outer message-center list request to "/message/list" with method code 1 and
 * MessageNewListEntity as the result class. The constructor adds no parameters. Each setter adds
 * one value under its key and returns this, so calls can be chained, as in new
 * MessageNewListRequest(cb).setUserId(u).setAccessToken(t).setPageIndex("1").
 */
package cn.fenvonix.westore.models.message;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.message.MessageNewListEntity;

/**
 * 消息中心：列表外层请求
 *
 */
public class MessageNewListRequest extends SecureModel<MessageNewListEntity> {

    /**
     * The parameter keys are instance fields, so changing one affects only parameters that
     * instance adds afterwards.
     */
    public String userIdKey = "user_id";
    public String listTypeKey = "list_type";
    public String ACCESS_TOKEN = "access_token";
    public String pageIndexKey = "page_index";
    public String pageSizeKey = "page_size";

    public MessageNewListRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/message/list";
    }

    @Override
    public Class<MessageNewListEntity> getEntityClass() {
        return MessageNewListEntity.class;
    }

    public MessageNewListRequest setUserId(String userId) {
        addParam(userIdKey, userId);
        return this;
    }

    public MessageNewListRequest setListType(String listType) {
        addParam(listTypeKey, listType);
        return this;
    }

    public MessageNewListRequest setAccessToken(String v) {
        addParam(ACCESS_TOKEN, v);
        return this;
    }

    /**
     * Paging values arrive as strings and are passed through unchanged, with no numeric check
     * here.
     */
    public MessageNewListRequest setPageIndex(String v) {
        addParam(pageIndexKey, v);
        return this;
    }

    public MessageNewListRequest setPageSize(String v) {
        addParam(pageSizeKey, v);
        return this;
    }

}
