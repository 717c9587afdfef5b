/*
 * Describes one call to the comment host that fetches a member's comments of a given type, one
 * page at a time; the base class sends the parameters gathered here and parses the reply into an
 * OrderListResponse for the callback.
 */
package cn.fenvonix.westore.ui.mine.order.comment.order;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

public class MemberCommentListRequest extends EntityPresenter<OrderListResponse> {
    /**
     * Each number is sent as its plain decimal string, unchanged, so page_index reaches the server
     * exactly as the caller passed it.
     */
    public MemberCommentListRequest(long memberId, int type, int pageIndex, RequestCallback callback) {
        super(callback);
        addParam("member_id", String.valueOf(memberId));
        addParam("type", String.valueOf(type));
        addParam("page_index", String.valueOf(pageIndex));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/comment/memberCommentList";
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.commentHost;
    }

    @Override
    public Class<OrderListResponse> getEntityClass() {
        return OrderListResponse.class;
    }
}
