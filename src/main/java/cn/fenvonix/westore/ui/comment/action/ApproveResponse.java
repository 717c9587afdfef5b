/*
 * Holds the reply to a like or unlike. Gson fills mData from the "data" field, get() returns it as
 * the payload, and ApproveData carries the "approve" value as an int.
 */
package cn.fenvonix.westore.ui.comment.action;

import cn.fenvonix.westore.base.response.Response;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

public class ApproveResponse extends Response<ApproveResponse.ApproveData> {

    @SerializedName("data")
    public ApproveData mData;

    public ApproveResponse() {
        super();
        InstantFixClassMap.get(2703, 20924);
    }

    @Override
    public ApproveData get() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2703, 20925);
        if (incrementalChange != null) {
            return (ApproveData) incrementalChange._access$dispatch(20925, this);
        }

        // Null when the reply has no "data" field, since Gson leaves absent fields unset.
        return mData;
    }

    public static class ApproveData {
        /**
         * Stays 0 if the reply omits "approve".
         */
        @SerializedName("approve")
        public int mApprove;

        public ApproveData() {
            InstantFixClassMap.get(2702, 20923);
        }
    }
}
