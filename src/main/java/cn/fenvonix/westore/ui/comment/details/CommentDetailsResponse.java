package cn.fenvonix.westore.ui.comment.details;

import cn.fenvonix.westore.base.response.Response;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /comment/showCommentInfo: one comment, of the same shape as a row of the list.
 */
public class CommentDetailsResponse extends Response<CommentListResponse.Data.Comment> {

    @SerializedName("data")
    public CommentListResponse.Data.Comment mData;

    @Override
    public CommentListResponse.Data.Comment get() {
        return mData;
    }
}
