/*
 * Sends a like or unlike for a comment on behalf of the signed-in user, or opens the login screen
 * when no stored session is found. approve calls isAuth first. isAuth reads the user id and access
 * token from UserPreference and caches the id in mUserId, and only then is that id passed into an
 * ApproveRequest whose reply goes to the caller's callback. Each method other than the constructor
 * first asks InstantFixClassMap for a replacement, and when one is returned the call is handed to
 * it instead of running the body.
 */
package cn.fenvonix.westore.ui.comment.action;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 点赞行为
 */
public class ApproveAction {
    /**
     * Filled by isAuth on each call; 0 when no user id is stored.
     */
    public long mUserId;
    public Context mContext;

    public ApproveAction(Context context) {
        InstantFixClassMap.get(2700, 20914);
        mContext = context;
    }

    public void approve(long id, boolean approve, RequestCallback<ApproveRequest, ApproveResponse> callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2700, 20915);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20915, this, new Long(id), new Boolean(approve), callback);
        } else if (isAuth()) {
            // mUserId here is the value isAuth has just stored, so the check must stay before
            // building the request.
            new ApproveRequest(id,
                    approve ? ApproveRequest.TYPE_APPROVE : ApproveRequest.TYPE_DISAPPROVE,
                    mUserId,
                    callback)
                    .buildRequest();
        } else {
            // The requested like is not kept anywhere, so nothing sends it after the user logs in.
            auth();
        }
    }

    public boolean isAuth() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2700, 20916);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(20916, this);
        }

        UserPreference userPreference = new UserPreference(null);
        mUserId = userPreference.getLong("user_idv2", Long.valueOf(0L));
        // False when the token is missing or the stored id is 0; both must be present for a
        // request to be sent.
        return !(userPreference.getString("access_tokenv2", null) == null || mUserId == 0);
    }

    public void auth() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2700, 20917);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20917, this);
            return;
        }

        mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
    }
}
