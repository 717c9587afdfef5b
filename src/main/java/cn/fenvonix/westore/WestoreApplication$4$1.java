package cn.fenvonix.westore;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.invite.InviteShareEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

/**
 * Result of the invite-share request. Any outcome other than a successful entity schedules another
 * attempt, and no retry limit is kept here.
 */
public class WestoreApplication$4$1
        implements ResultCallback {
    public final WestoreApplication$4 this$1;

    public WestoreApplication$4$1(WestoreApplication$4 westoreApplication$4) {
        InstantFixClassMap.get(5399, 39415);
        this.this$1 = westoreApplication$4;
    }

    @Override
    public void onFailure(SecureModel request, VolleyError volleyError) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5399, 39416);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39416, this, request, volleyError);
            return;
        }
        // Message 1 is posted to the application's handler 2000 ms later to ask again.
        WestoreApplication.getHandler(this.this$1.this$0).sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onSuccess(SecureModel request, Object object) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5399, 39417);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39417, this, request, object);
            return;
        }
        // A null result, or an entity not flagged successful, falls through to the retry below.
        if (object != null) {
            InviteShareEntity inviteShareEntity = (InviteShareEntity) object;
            if (inviteShareEntity != null && inviteShareEntity.isSuccessful()) {
                // Storing the share URL is the only path that stops the 2000 ms retry loop.
                this.this$1.this$0.downloadUrl = inviteShareEntity.getData().getShare_url();
                return;
            }
        }
        WestoreApplication.getHandler(this.this$1.this$0).sendEmptyMessageDelayed(1, 2000);
    }
}
