/*
 * Describes the call that fetches one comment's details. The constructor stores the comment id as
 * the only parameter. The overrides give the method code, the /comment/showCommentInfo path on
 * ApiEndpoints.commentHost, and CommentDetailsResponse as the class the reply is read into.
 * CommentDetailActivity builds it with a ResponseViewCallback and sends it with buildRequest. Each
 * override first hands the call to any replacement that InstantFixClassMap returns.
 */
package cn.fenvonix.westore.ui.comment.details;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 评论详情
 */
public class CommentDetailsRequest extends EntityPresenter<CommentDetailsResponse> {

    public CommentDetailsRequest(long id, RequestCallback callback) {
        super(callback);

        InstantFixClassMap.get(2706, 20946);
        // Sent as a string, so an id of 0 from an intent without the extra goes out as "0".
        addParam("id", String.valueOf(id));
    }

    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2706, 20947);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(20947, this)).intValue();
        }

        // Same method code that ApproveRequest returns.
        return 0;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2706, 20948);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(20948, this);
        }

        return "/comment/showCommentInfo";
    }

    @Override
    public String getBaseUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2706, 20950);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(20950, this);
        }

        // Same host as the like request, so both comment calls share one server base.
        return ApiEndpoints.commentHost;
    }

    @Override
    public Class<CommentDetailsResponse> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2706, 20949);
        if (incrementalChange != null) {
            return (Class<CommentDetailsResponse>) incrementalChange._access$dispatch(20949, this);
        }

        return CommentDetailsResponse.class;
    }
}
