/*
 * Turns a ShareItem into a WeChat web-page share, either to a friend's chat or to the timeline, by
 * passing its title, description, target url and thumbnail to WeiXinContext.
 */
package cn.fenvonix.westore.common.thirdparty;

import android.app.Activity;
import android.content.Context;
import cn.fenvonix.westore.common.share.ShareItem;

/**
 * Shares a ShareItem's web page to WeChat through {@link WeiXinContext}.
 */
public class WeChatContext {

    private static WeChatContext instance;

    public static synchronized WeChatContext getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatContext();
        }
        return instance;
    }

    private static String title(ShareItem item) {
        // The share title wins; the plain title is used only when no share title is set.
        return item.getShareTitle() != null ? item.getShareTitle() : item.getTitle();
    }

    public void shareWebPage2Session(Activity activity, ShareItem item) {
        WeiXinContext.getInstance().sendMsgToFriend(title(item), item.getDesc(), item.getTargetUrl(),
                item.getThumbnail(), activity);
    }

    public void shareWebPage2TimeLine(Activity activity, ShareItem item) {
        WeiXinContext.getInstance().sendMsgToWechatZone(title(item), item.getDesc(), item.getTargetUrl(),
                item.getThumbnail(), activity);
    }
}
