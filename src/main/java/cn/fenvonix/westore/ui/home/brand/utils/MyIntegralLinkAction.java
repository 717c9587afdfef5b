/*
 * Link handler in the LinkAction chain for links of type my_integral. It parses only the base
 * keys. For a matching link it checks the stored session and opens either the login screen or a
 * web page of the member's points. Any other type goes to the next handler.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MyIntegralLinkAction extends LinkAction {
    public final String myIntegralType = "my_integral";

    public MyIntegralLinkAction(Activity activity, LinkAction linkAction) {
        super(linkAction);
        InstantFixClassMap.get(3118, 23900);
        this.mContext = activity;
    }

    @Override
    public boolean parseParams(String[] kv) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3118, 23901);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23901, this, kv)).booleanValue();
        }
        // No keys of its own; only the base keys are read.
        if (super.parseParams(kv)) {
            return true;
        }
        return false;
    }

    private void openMyIntegral() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3118, 23903);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23903, this);
        } else if (this.mContext != null) {
            UserPreference userPreference = new UserPreference(null);
            // A missing id defaults to 0, which counts as signed out, as does a missing token.
            long j = userPreference.getLong("user_idv2", Long.valueOf(0L));
            Object string = userPreference.getString("access_tokenv2", null);
            // Without a stored session the login screen is shown instead.
            if (string == null || j == 0) {
                this.mContext.startActivity(new Intent(this.mContext, UserLoginActivity.class));
                return;
            }
            // Trace numbers are registered only on the path that opens the points page, not on the
            // login path.
            prepareLaunch();
            // The page address is the store API base followed by a fixed path, shown under a fixed
            // title.
            Intent createIntent = BannerUrlActivity.createIntent(this.mContext, ApiEndpoints.getStoreApiBase() + "/integral/my_integral", "我的积分");
            wrapIntent(createIntent);
            this.mContext.startActivity(createIntent);
        }
    }

    @Override
    public boolean handleLink() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3118, 23902);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23902, this)).booleanValue();
        }
        // Matched case-insensitively; any other type goes down the chain.
        if (this.linkData != null && !TextUtils.isEmpty(this.linkData.type) && this.linkData.type.compareToIgnoreCase("my_integral") == 0) {
            openMyIntegral();
            return true;
        } else if (super.handleLink()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3118, 23904);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(23904, this) : "my_integral";
    }
}
