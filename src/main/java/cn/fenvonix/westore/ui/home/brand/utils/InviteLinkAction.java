/*
 * Link handler in the LinkAction chain that opens the invite gift screen for a link of type
 * invite. It has no keys of its own, so only the base keys are parsed. Any other type goes to the
 * next handler.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.mine.invite.InviteGiftActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class InviteLinkAction extends LinkAction {
    public final String inviteType = "invite";

    public InviteLinkAction(Activity activity, LinkAction linkAction) {
        super(linkAction);
        InstantFixClassMap.get(3111, 23862);
        this.mContext = activity;
    }

    @Override
    public boolean parseParams(String[] kv) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3111, 23863);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23863, this, kv)).booleanValue();
        }
        // Only the base keys (type, id, title and trace numbers) are read here.
        if (super.parseParams(kv)) {
            return true;
        }
        return false;
    }

    private void openInviteGift() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3111, 23865);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23865, this);
            return;
        }
        // Trace numbers are registered before the intent is built, and the intent carries the
        // link's trace number and origin.
        prepareLaunch();
        Intent buildIntent = InviteGiftActivity.buildIntent(this.mContext);
        wrapIntent(buildIntent);
        this.mContext.startActivity(buildIntent);
    }

    @Override
    public boolean handleLink() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3111, 23864);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23864, this)).booleanValue();
        }
        // "INVITE" also matches because the comparison ignores case.
        if (this.linkData != null && !TextUtils.isEmpty(this.linkData.type) && this.linkData.type.compareToIgnoreCase("invite") == 0) {
            openInviteGift();
            return true;
        } else if (super.handleLink()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3111, 23866);
        // Returns the type this handler opens, unless a replacement is registered.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(23866, this) : "invite";
    }
}
