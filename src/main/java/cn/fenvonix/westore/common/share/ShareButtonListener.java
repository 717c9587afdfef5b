/*
 * Routes the share dialog's button callbacks to WeChat sharing. The activity and share item given
 * at construction are passed to the WeChatContext singleton, which shares the item as a web page
 * to a chat session or to the timeline.
 */
package cn.fenvonix.westore.common.share;

import android.app.Activity;

import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.WeChatContext;

/**
 * Share buttons Listeners
 */
public class ShareButtonListener implements ShareDialog.OnClickShareButtons {
    public Activity mActivity;
    public ShareItem mShareItem;

    public ShareButtonListener(Activity context, ShareItem item) {
        this.mActivity = context;
        this.mShareItem = item;
    }

    @Override
    public void share2SinaWeibo() {
    }

    @Override
    public void share2QQFriend() {
    }

    @Override
    public void share2Qzone() {
    }

    @Override
    public void share2WechatFriend() {
        // A null item leaves nothing to share, so the tap returns before WeChatContext is ever
        // obtained.
        if(mShareItem == null)
            return;
        WeChatContext.getInstance(mActivity).shareWebPage2Session(mActivity, mShareItem);

    }

    @Override
    public void share2WechatFriendZone() {
        if(mShareItem == null)
            return;
        WeChatContext.getInstance(mActivity).shareWebPage2TimeLine(mActivity, mShareItem);
    }
}
