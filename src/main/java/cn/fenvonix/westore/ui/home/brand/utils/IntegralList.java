/*
 * Opens the member's credit exchange list for integral_list links, whatever path they carry.
 * openIntegralList first checks UserPreference for a logged-in user. A guest is sent to the login
 * screen instead, and the list is not opened afterwards.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.home.credit.CreditListActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

public class IntegralList extends LinkAction {
    public final String integralListValue = "integral_list";

    public IntegralList(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        return super.parseParams(pairs);
    }

    /** The member's exchanges: a guest goes to the login first. */
    private void openIntegralList() {
        // A user counts as a guest when there is no stored access token or the stored user id is
        // 0. Either case alone is enough to send them to login.
        UserPreference user = new UserPreference(null);
        if (user.getString(UserPreference.KEY_ACCESS_TOKEN, null) == null || user.getLong(UserPreference.KEY_USER_ID, 0L) == 0) {
            // The login launch skips prepareLaunch and wrapIntent, which only the credit list
            // launch goes through.
            mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
            return;
        }
        prepareLaunch();
        Intent intent = CreditListActivity.buildIntent(mContext);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        // An integral_list link is handled here, with or without a path. Otherwise the base class
        // gets it.
        String page = getLinkData(integralListValue, "path=");
        if (integralListValue.equalsIgnoreCase(type)) {
            openIntegralList();
            return true;
        }

        return super.handleLink();
    }

    @Override
    public String getType() {
        return "IntegralList";
    }
}
