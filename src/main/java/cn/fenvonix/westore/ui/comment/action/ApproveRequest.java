/*
 * Describes the comment like/unlike call as an EntityPresenter. The constructor stores the comment
 * id, member id and action type as parameters. The overrides supply the method code, the
 * /comment/productApprove path on ApiEndpoints.commentHost, and ApproveResponse as the class the
 * reply is read into. Nothing is sent until a caller invokes buildRequest, as ApproveAction does.
 */
package cn.fenvonix.westore.ui.comment.action;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 点赞接口
 */
public class ApproveRequest extends EntityPresenter<ApproveResponse> {

    /**
     * Type sent for a like; ApproveAction picks it when approve is true and TYPE_DISAPPROVE (1)
     * otherwise.
     */
    public static final int TYPE_APPROVE = 2;

    public static final int TYPE_DISAPPROVE = 1;

    public ApproveRequest(long id, int type, long memberId, RequestCallback callback) {
        super(callback);

        InstantFixClassMap.get(2701, 20918);
        // Every value is sent as a string, so comment 42, member 7 and a like give id="42",
        // memberId="7", type="2".
        addParam("id", String.valueOf(id));
        addParam("memberId", String.valueOf(memberId));
        addParam("type", String.valueOf(type));
    }

    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2701, 20919);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(20919, this)).intValue();
        }

        // Same method code that CommentDetailsRequest returns.
        return 0;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2701, 20920);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(20920, this);
        }

        return "/comment/productApprove";
    }

    @Override
    public String getBaseUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2701, 20921);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(20921, this);
        }

        return ApiEndpoints.commentHost;
    }

    @Override
    public Class<ApproveResponse> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2701, 20922);
        if (incrementalChange != null) {
            return (Class<ApproveResponse>) incrementalChange._access$dispatch(20922, this);
        }

        return ApproveResponse.class;
    }
}
