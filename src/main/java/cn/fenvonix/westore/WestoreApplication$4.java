package cn.fenvonix.westore;

import android.os.Handler;
import android.os.Message;

import cn.fenvonix.westore.models.invite.InviteShareRequest;
import cn.fenvonix.westore.ui.base.UserSession;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Built with the no-argument Handler constructor, so messages run on the looper of the thread that
 * created it. Every message, whatever its what value, starts a fresh invite-share lookup.
 */
public class WestoreApplication$4
        extends Handler {
    public final WestoreApplication this$0;

    public WestoreApplication$4(WestoreApplication westoreApplication) {
        super();
        InstantFixClassMap.get(5400, 39420);
        this.this$0 = westoreApplication;
    }

    @Override
    public void handleMessage(Message message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5400, 39421);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39421, this, message);
            return;
        }
        super.handleMessage(message);
        // Without a restored session the public download page is used and no request is sent,
        // which also ends any retry cycle.
        if (!UserSession.getInstance().restoreSession()) {
            this.this$0.downloadUrl = "http://assets.store.example/downloadPage/view/download.html";
            return;
        }
        long userId = UserSession.getInstance().getUserId();
        String accessToken = UserSession.getInstance().getAccessToken();
        InviteShareRequest inviteShareRequest = new InviteShareRequest(new WestoreApplication$4$1(this));
        inviteShareRequest.shareInvite(String.valueOf(userId), accessToken);
        // buildRequest is called only after the user id and token have been set on the request.
        inviteShareRequest.buildRequest();
    }
}
