/*
 * Maps ShareDialog's button callbacks onto a ShareButtonListener. Each share button forwards to
 * the matching select call with the toolkit's current QR URL, while shareQRcode forwards with no
 * argument.
 */
package cn.fenvonix.westore.common.thirdparty;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.common.share.ShareButtonListener;

import com.ali.fixHelper;

public class ShareToolkit$1 implements ShareDialog.ShareQRcodeListener {
    /**
     * The toolkit whose mShareQRUrl every share call reads.
     */
    public final /* synthetic */ ShareToolkit this$0;
    public final /* synthetic */ ShareButtonListener val$shareSelector;

    static {
        // binds the listed method ids through fixHelper
        fixHelper.fixfunc(new int[]{1172, 1173, 1174, 1175, 1176, 1177});
        // never true at runtime; only keeps a reference to Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ShareToolkit$1(ShareToolkit this$0, ShareButtonListener shareButtonListener) {
        this.this$0 = this$0;
        this.val$shareSelector = shareButtonListener;
    }

    @Override
    public void shareQRcode() {
        this.val$shareSelector.selectQRcode();
    }

    @Override
    public void share2WechatFriend() {
        // access$000 reads mShareQRUrl at tap time, so the value from the latest createShare is
        // used, not the one present when this object was built.
        this.val$shareSelector.selectWechatSession(ShareToolkit.access$000(this.this$0));
    }

    @Override
    public void share2WechatFriendZone() {
        this.val$shareSelector.selectWechatTimeline(ShareToolkit.access$000(this.this$0));
    }

    @Override
    public void share2SinaWeibo() {
        this.val$shareSelector.selectSina(ShareToolkit.access$000(this.this$0));
    }

    @Override
    public void share2QQFriend() {
        this.val$shareSelector.selectQQ(ShareToolkit.access$000(this.this$0));
    }

    @Override
    public void share2Qzone() {
        this.val$shareSelector.selectQzone(ShareToolkit.access$000(this.this$0));
    }
}
