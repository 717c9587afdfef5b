/*
 * Builds the GET request for one page of a product's comments. The constructor stores product id,
 * tag type, page index and page size as string parameters, and the overrides supply the method,
 * host, path and CommentListResponse as the entity class.
 */
package cn.fenvonix.westore.ui.comment.list;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

import com.android.volley.Request;

/**
 * 商品评论列表
 */
public class CommentListRequest extends EntityPresenter<CommentListResponse> {

    /**
     * 商品评论列表
     * @param productId 产品 id
     * @param pageIndex int
     * @param pageSize int
     * @param callback RequestCallback
     */
    public CommentListRequest(String productId, int type, int pageIndex, int pageSize,
                              RequestCallback callback) {
        super(callback);
        addParam("product_id", productId);
        // The activity sends type 0 while no tag is selected.
        addParam("type", String.valueOf(type));
        addParam("page_index", String.valueOf(pageIndex));
        addParam("page_size", String.valueOf(pageSize));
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
        return "/comment/productCommentList";
    }

    @Override
    public Class<CommentListResponse> getEntityClass() {
        return CommentListResponse.class;
    }
}
