/*
 * Link handler named GroupHome: parseParams calls openGroupHome for each pair before the base
 * class's parsing. handleLink claims a link only when it carries a path under group.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.text.TextUtils;

public class GroupHome extends LinkAction {
    public final String groupValue = "group";

    public GroupHome(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {

        openGroupHome();

        return super.parseParams(pairs);
    }

    private void openGroupHome() {
    }

    @Override
    public boolean handleLink() {
        final String pageStr = "path=";
        // getLinkData looks up the path= value under group. A non-empty result returns true
        // without calling the base class's handleLink, and an empty or null one passes the link
        // on.
        String page = getLinkData(groupValue, pageStr);
        if (!TextUtils.isEmpty(page)) {
            openGroupHome();
            return true;
        }

        return super.handleLink();
    }

    @Override
    public String getType() {
        return "GroupHome";
    }
}
