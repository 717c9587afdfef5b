/*
 * Builds the call that saves a buyer's comment on an order to the comment host, either from single
 * values or from a WriteCommentActivity draft. The reply is parsed into a CommentCommitResponse,
 * whose id identifies the saved comment.
 */
package cn.fenvonix.westore.ui.mine.order.comment.write;

import android.text.TextUtils;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

public class CommentCommitRequest extends EntityPresenter<CommentCommitResponse> {
    public CommentCommitRequest(long commentId, String orderId, String memberId,
                                int rating, String content, String localPictures, boolean anonymous, RequestCallback callback) {
        super(callback);
        addParam("id", String.valueOf(commentId));
        addParam("order_no", orderId);
        addParam("member_id", memberId);
        addParam("rating", String.valueOf(rating));
        // TextUtils.isEmpty is true for both null and an empty string, so a comment without text
        // or pictures leaves those keys out rather than sending blanks.
        if (!TextUtils.isEmpty(content)) {
            addParam("content", content);
        }
        // The flag goes out as "1" for anonymous and "2" otherwise, never as true or false.
        addParam("anonymous", anonymous ? "1" : "2");
        if (!TextUtils.isEmpty(localPictures)) {
            addParam("pictures", localPictures);
        }
    }

    /**
     * Unpacks the draft field by field into the main constructor, so the same empty-value checks
     * apply to drafts.
     */
    public CommentCommitRequest(WriteCommentActivity.CommentDraft commentDraft, RequestCallback callback) {
        this(commentDraft.getId(), commentDraft.getOrderNo(), commentDraft.getUserId(),
                commentDraft.getRating(), commentDraft.getContent(), commentDraft.getJoinedTags(), commentDraft.isAnonymous(), callback);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/comment/createComment";
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.commentHost;
    }

    @Override
    public Class<CommentCommitResponse> getEntityClass() {
        return CommentCommitResponse.class;
    }
}
