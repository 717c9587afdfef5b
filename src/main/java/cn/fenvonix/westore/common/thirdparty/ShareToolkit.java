package cn.fenvonix.westore.common.thirdparty;

import a.does.not.Exists2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.thbase.network.ImageDownLoader.ImageDownloaderFactory;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.share.ShareItem;

import com.ali.fixHelper;

/**
 * Holds share state for one activity. ShareToolkit$1 reads mShareQRUrl through access$000 when a
 * share button is tapped.
 */
public class ShareToolkit {
    public Activity activity;
    public String imageUrl;
    public ShareItem mShareItem;
    public ShareDialog mShareDialog;
    public String mShareQRUrl;
    public String merchantAbstract;
    public String merchantName;
    public Bitmap goods_photo;
    public String icon;

    static {
        // binds the listed method ids through fixHelper
        fixHelper.fixfunc(new int[]{1456, 1457, 1458, 1459, 1460, 1461});
        // never true at runtime; only keeps a reference to Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ShareToolkit(String icon, Activity activity) {
        super();
        // Default image address. It is kept only when icon is null or empty.
        this.imageUrl = "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96";
        this.mShareQRUrl = "";
        this.activity = activity;
        // A null or empty icon decodes the bundled drawable into goods_photo. Otherwise
        // goods_photo stays null and imageUrl becomes icon.
        if (TextUtils.isEmpty(icon)) {
            goods_photo = BitmapFactory.decodeResource(this.activity
                            .getResources(),
                    R.drawable.share_app_icon100);
        } else {
            this.imageUrl = icon;
        }

        this.icon = icon;

        if (!TextUtils.isEmpty(icon)) {
            // The returned bitmap is not stored here.
            ImageDownloaderFactory.getInstance().getBitmap(icon);
        }

    }

    /**
     * These static accessors let ShareToolkit$1 read the toolkit's fields.
     */
    public static String access$000(ShareToolkit toolkit) {
        return toolkit.mShareQRUrl;
    }

    public static ShareItem access$100(ShareToolkit toolkit) {
        return toolkit.mShareItem;
    }

    public static Activity access$200(ShareToolkit toolkit) {
        return toolkit.activity;
    }

    public static String access$300(ShareToolkit toolkit) {
        return toolkit.merchantName;
    }

    public static String access$400(ShareToolkit toolkit) {
        return toolkit.merchantAbstract;
    }

    public void createShare(String title, String contentText,
                            String contentUrl, final String qqAppId) {
        // Same as the five-argument form with an empty QR url.
        this.createShare(title, contentText, contentUrl, qqAppId, "");
    }

    public native void sendInvite();

    /** Keeps what a later share sends: title, text, page, picture and the QR page. */
    public void createShare(String title, String contentText,
                            String contentUrl, String qqAppId,
                            String qrUrl) {
        mShareItem = new ShareItem();
        mShareItem.setTitle(title);
        mShareItem.setDesc(contentText);
        mShareItem.setTargetUrl(contentUrl);
        mShareItem.setImageUrl(imageUrl);
        mShareItem.setThumbnail(goods_photo);
        mShareQRUrl = qrUrl;
    }

    public void destroyShare() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
        mShareDialog = null;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantAbstract(String merchantAbstract) {
        this.merchantAbstract = merchantAbstract;
    }
}
