/*
 * Holds the server's reply to a comment submission: Gson annotations map the JSON data.id value
 * into mData.mId, and get() exposes that id boxed as a Long.
 */
package cn.fenvonix.westore.ui.mine.order.comment.write;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.response.Response;

import com.ali.fixHelper;
import com.google.gson.annotations.SerializedName;

public class CommentCommitResponse extends Response {
    static {
        fixHelper.fixfunc(new int[]{1344, 1345});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public class Data {
        @SerializedName("id")
        public long mId;

        public Data() {
        }

        public long getId() {
            return mId;
        }
    }

    @SerializedName("data")
    public Data mData;

    public Long getBoxedCommentId() {
        return Long.valueOf(getCommentId());
    }

    /** Id of the comment just saved. */
    public long getCommentId() {
        // Expects the reply to carry a data object; if mData is null, this call throws
        // NullPointerException.
        return mData.getId();
    }

    @Override
    public Object get() {
        return getBoxedCommentId();
    }
}
