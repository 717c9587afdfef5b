/*
 * Builds a GET request to the comment host for the questions of one order's service comment form.
 * It sends order_number and type as query values, with type as decimal text (for example 2 becomes
 * "2"). The base presenter takes its method, host, path and reply class (CommentConfigResponse)
 * from the overrides below.
 */
package cn.fenvonix.westore.ui.comment.service;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

import com.android.volley.Request;

/**
 * Asks the comment host which questions the service comment form of one order shows.
 */
public class CommentConfigRequest extends EntityPresenter<CommentConfigResponse> {

    public CommentConfigRequest(String orderNumber, int type, RequestCallback callback) {
        super(callback);
        addParam("order_number", orderNumber);
        addParam("type", String.valueOf(type));
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.commentHost;
    }

    @Override
    public String getPath() {
        return "/comment/serviceCommentConfig";
    }

    @Override
    public Class<CommentConfigResponse> getEntityClass() {
        return CommentConfigResponse.class;
    }
}
