/*
 * Builds a full-width share sheet pinned to the bottom edge from one of three layouts, and sends
 * every button tap through a single onClick. Cancel dismisses the sheet, and every other button
 * calls the matching method of the stored OnClickShareButtons. setShareQrcodeEnable can later swap
 * that listener, show or hide the QR button, and set the flag that gates the QR callback. The
 * constructors differ in layout and in which views they bind, so later calls depend on which
 * constructor built the dialog. Two static helpers check installed packages by exact name, apart
 * from any dialog.
 */
package cn.fenvonix.westore.common.thirdparty;

import a.does.not.Exists2;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import com.ali.fixHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Share sheet pinned to the bottom of the screen. Each share button forwards to the
 * OnClickShareButtons given at construction, or to the listener passed to
 * setShareQrcodeEnable(true, ...), and cancel only dismisses the dialog.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Static join point for the execution of onClick, filled by ajc$preClinit during class
     * initialization and null until then.
     */
    public static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    public View cancel;
    public Context context;
    /**
     * Gates the QR button: onClick calls shareQRcode only while this is true. It starts false, so
     * the QR button does nothing until setShareQrcodeEnable(true, ...).
     */
    public boolean mShareQrcode;
    /**
     * Called by onClick for each share tap; setShareQrcodeEnable may replace it with a
     * ShareQRcodeListener.
     */
    public OnClickShareButtons onClickShareButtons;
    public View share2QQFriend;
    public View share2QZone;
    public View share2SinaWeibo;
    public View share2WechatFriend;
    public View share2WechatZone;
    public View shareQrcodeView;
    public TextView tvShareTitle;
    public TextView tvShareTitleSub;

    public interface OnClickShareButtons {
        void share2QQFriend();

        void share2Qzone();

        void share2SinaWeibo();

        void share2WechatFriend();

        void share2WechatFriendZone();
    }

    /**
     * Adds shareQRcode to the button callbacks; onClick reaches it only after an instanceof check
     * on the stored listener.
     */
    public interface ShareQRcodeListener extends OnClickShareButtons {
        void shareQRcode();
    }

    /**
     * Loads every installed package with no extra flags and walks the list for an exact,
     * case-sensitive package-name match; a null or empty list gives false.
     */
    public static boolean isWeChatAvailable(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isWeChatAvailable, against a different package name.
     */
    public static boolean isQQClientAvailable(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public ShareDialog(Context context, OnClickShareButtons onClickShareButtons) {
        super(context);
        this.context = context;
        this.onClickShareButtons = onClickShareButtons;
        // The no-title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.dialog_share);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The sheet spans the full width at the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // Fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside the sheet do not close it, so the user closes it with the cancel button or,
        // by Dialog's default, the back key.
        setCanceledOnTouchOutside(false);
        // Each lookup assumes the layout has the id; findViewById returns null otherwise, and the
        // setOnClickListener call right after it throws.
        this.cancel = findViewById(R.id.cancel);
        this.cancel.setOnClickListener(this);
        this.share2WechatFriend = findViewById(R.id.share_to_wechat_friend);
        this.share2WechatFriend.setOnClickListener(this);
        this.share2WechatZone = findViewById(R.id.share_to_wechat_zone);
        this.share2WechatZone.setOnClickListener(this);
        this.share2QQFriend = findViewById(R.id.share_to_qq_friend);
        this.share2QQFriend.setOnClickListener(this);
        this.share2SinaWeibo = findViewById(R.id.share_to_sina_weibo);
        this.share2SinaWeibo.setOnClickListener(this);
        this.share2QZone = findViewById(R.id.share_to_qzone);
        this.share2QZone.setOnClickListener(this);
        // Bound and clickable here, but taps do nothing until setShareQrcodeEnable sets
        // mShareQrcode.
        this.shareQrcodeView = findViewById(R.id.share_qrcode);
        this.shareQrcodeView.setOnClickListener(this);
    }

    /**
     * Same window setup as the first constructor, but the caller picks the layout. That layout
     * must hold all the share ids plus tvShareTitle and tvShareTitleSub, and both texts are filled
     * from the reward amount.
     */
    public ShareDialog(Context context, OnClickShareButtons onClickShareButtons, int shareDialogLayout, int shareType, String shareCoupon) {
        super(context);
        this.context = context;
        this.onClickShareButtons = onClickShareButtons;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(shareDialogLayout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        this.cancel = findViewById(R.id.cancel);
        this.cancel.setOnClickListener(this);
        this.share2WechatFriend = findViewById(R.id.share_to_wechat_friend);
        this.share2WechatFriend.setOnClickListener(this);
        this.share2WechatZone = findViewById(R.id.share_to_wechat_zone);
        this.share2WechatZone.setOnClickListener(this);
        this.share2QQFriend = findViewById(R.id.share_to_qq_friend);
        this.share2QQFriend.setOnClickListener(this);
        this.share2SinaWeibo = findViewById(R.id.share_to_sina_weibo);
        this.share2SinaWeibo.setOnClickListener(this);
        this.share2QZone = findViewById(R.id.share_to_qzone);
        this.share2QZone.setOnClickListener(this);
        this.shareQrcodeView = findViewById(R.id.share_qrcode);
        this.shareQrcodeView.setOnClickListener(this);
        this.tvShareTitle = (TextView) findViewById(R.id.tvShareTitle);
        this.tvShareTitleSub = (TextView) findViewById(R.id.tvShareTitleSub);
        // shareType 1 shows shareCoupon as a yuan amount, and any other value shows it as a
        // percentage. With shareCoupon "5", type 1 gives 可赚￥5 and share_msg formatted with ￥5;
        // type 2 gives 可赚5% and share_msg_percent formatted with 5%.
        if (shareType == 1) {
            this.tvShareTitle.setText("可赚￥" + shareCoupon);
            this.tvShareTitleSub.setText(context.getString(R.string.share_msg, new Object[]{"￥" + shareCoupon}));
            // Returns early so the percentage texts below do not overwrite the amount texts.
            return;
        }
        this.tvShareTitle.setText("可赚" + shareCoupon + "%");
        this.tvShareTitleSub.setText(context.getString(R.string.share_msg_percent, new Object[]{shareCoupon + "%"}));
    }

    /**
     * isScreenShotShare is not read; choosing this overload picks the screenshot layout. It binds
     * only cancel and four share buttons and leaves share2QZone, shareQrcodeView and tvShareTitle
     * null, so setShareQrcodeEnable must not be called on a dialog built here.
     */
    public ShareDialog(Context context, OnClickShareButtons onClickShareButtons, boolean isScreenShotShare) {
        super(context);
        this.context = context;
        this.onClickShareButtons = onClickShareButtons;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.dialog_screen_shot_share);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        this.cancel = findViewById(R.id.cancel);
        this.cancel.setOnClickListener(this);
        this.share2WechatFriend = findViewById(R.id.share_to_wechat_friend);
        this.share2WechatFriend.setOnClickListener(this);
        this.share2WechatZone = findViewById(R.id.share_to_wechat_zone);
        this.share2WechatZone.setOnClickListener(this);
        this.share2QQFriend = findViewById(R.id.share_to_qq_friend);
        this.share2QQFriend.setOnClickListener(this);
        this.share2SinaWeibo = findViewById(R.id.share_to_sina_weibo);
        this.share2SinaWeibo.setOnClickListener(this);
    }

    /** The line above the share buttons. */
    public void setShareText(int shareTextId) {
        // Looks the title view up again instead of using the field, because the first and third
        // constructors never assign tvShareTitle.
        tvShareTitle = (TextView) findViewById(R.id.tvShareTitle);
        tvShareTitle.setText(shareTextId);
    }

    /**
     * Swaps in the QR listener only when one is given. With null, the current listener stays, and
     * a QR tap then works only if that listener already implements ShareQRcodeListener. Disabling
     * hides the button with GONE and leaves the listener unchanged.
     */
    public void setShareQrcodeEnable(boolean enable, ShareQRcodeListener shareQRcodeListener) {
        this.mShareQrcode = enable;
        if (enable) {
            if (shareQRcodeListener != null) {
                this.onClickShareButtons = shareQRcodeListener;
            }
            this.shareQrcodeView.setVisibility(View.VISIBLE);
        } else {
            this.shareQrcodeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The view id picks the callback. Cancel is the only branch that dismisses, so share taps
        // leave the sheet open unless the listener closes it.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.share_to_wechat_friend:
                this.onClickShareButtons.share2WechatFriend();
                break;
            case R.id.share_to_wechat_zone:
                this.onClickShareButtons.share2WechatFriendZone();
                break;
            case R.id.share_to_qq_friend:
                this.onClickShareButtons.share2QQFriend();
                break;
            case R.id.share_to_sina_weibo:
                this.onClickShareButtons.share2SinaWeibo();
                break;
            case R.id.share_to_qzone:
                this.onClickShareButtons.share2Qzone();
                break;
            case R.id.share_qrcode:
                // Both checks must pass; with the flag off, or with a listener lacking
                // shareQRcode, the tap falls out of the switch and does nothing.
                if (this.mShareQrcode && (this.onClickShareButtons instanceof ShareQRcodeListener)) {
                    ((ShareQRcodeListener) this.onClickShareButtons).shareQRcode();
                    break;
                }
        }
    }

    /**
     * Called from the static initializer so ajc$tjp_0 is set before any onClick runs.
     */
    public static void __clinit__() {
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        // Describes onClick's signature (public, one View argument named v, void result) so
        // AspectJ advice can identify this join point.
        Factory factory = new Factory("ShareDialog.java", ShareDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.common.thirdparty.ShareDialog", "android.view.View", "v", "", "void"), 263);
    }

    static {
        // binds the listed method ids through fixHelper
        fixHelper.fixfunc(new int[]{2059, 2060, 2061});
        __clinit__();
        // never true at runtime; only keeps a reference to Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
