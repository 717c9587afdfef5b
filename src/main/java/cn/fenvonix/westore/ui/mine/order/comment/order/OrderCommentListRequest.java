/*
 * Describes a paged call to the comment host for the comments on one order; the base class sends
 * the parameters gathered in the constructor and parses the reply into an OrderCommentResponse for
 * the callback.
 */
package cn.fenvonix.westore.ui.mine.order.comment.order;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

public class OrderCommentListRequest extends EntityPresenter<OrderCommentResponse> {
    public OrderCommentListRequest(String orderNo, int pageIndex, RequestCallback callback) {
        super(callback);
        // Only the page index is converted; the order number goes out as given under order_id.
        addParam("page_index", String.valueOf(pageIndex));
        addParam("order_id", orderNo);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/comment/memberOrderCommentList";
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.commentHost;
    }

    @Override
    public Class<OrderCommentResponse> getEntityClass() {
        return OrderCommentResponse.class;
    }
}
