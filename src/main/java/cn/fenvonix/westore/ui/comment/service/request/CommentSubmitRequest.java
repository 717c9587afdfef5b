/*
 * Builds a POST to the comment host carrying a filled service comment form, and reads the reply as
 * a plain BaseEntity. The constructor adds the fixed fields first and then one parameter per
 * answer, so all parameters are in place once it returns.
 */
package cn.fenvonix.westore.ui.comment.service.request;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Request;

import java.util.Map;

/**
 * Sends a filled service comment form. The answers go out under their question ids.
 */
public class CommentSubmitRequest extends EntityPresenter<BaseEntity> {

    public CommentSubmitRequest(int commentType, long userId, String content, String configCode,
                                Map<String, String> answers, boolean agreed, RequestCallback callback) {
        super(callback);
        addParam("type", String.valueOf(commentType));
        addParam("member_id", String.valueOf(userId));
        addParam("content", content);
        addParam("order_type", configCode);
        // The contact consent goes out as "1" when agreed and "0" otherwise.
        addParam("is_contact", agreed ? "1" : "0");
        // A null map sends only the fixed fields. Otherwise each entry becomes its own parameter
        // named by its question id, added after the fixed fields.
        if (answers != null) {
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                addParam(answer.getKey(), answer.getValue());
            }
        }
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.commentHost;
    }

    @Override
    public String getPath() {
        return "/comment/submitServiceComment";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
