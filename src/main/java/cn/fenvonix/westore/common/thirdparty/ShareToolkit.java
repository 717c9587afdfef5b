/*
 * Holds one pending share, which createShare builds from page, text and image fields. sendInvite
 * shows that share in a ShareDialog whose buttons send it to WeChat, QQ, Qzone or a Weibo share
 * activity. The image comes from the constructor: either a given icon URL, or a bundled drawable
 * decoded to a bitmap when none is given. destroyShare closes the sheet and drops the pending
 * share, so sendInvite does nothing until createShare runs again. The static access methods read
 * fields for the companion class ShareToolkit$1.
 */
package cn.fenvonix.westore.common.thirdparty;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.fenvonix.thbase.network.ImageDownLoader.ImageDownloaderFactory;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.share.ShareItem;

import com.ali.fixHelper;

import java.util.ArrayList;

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

    /**
     * With an empty or null icon, imageUrl keeps its default and goods_photo is decoded from
     * share_app_icon100. Otherwise imageUrl becomes the icon and goods_photo stays null, so later
     * shares carry either the default URL plus a bundled thumbnail, or the given URL with no
     * thumbnail.
     */
    public ShareToolkit(String icon, Activity activity) {
        super();
        this.imageUrl = "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96";
        this.mShareQRUrl = "";
        this.activity = activity;
        if (TextUtils.isEmpty(icon)) {
            goods_photo = BitmapFactory.decodeResource(this.activity
                            .getResources(),
                    R.drawable.share_app_icon100);
        } else {
            this.imageUrl = icon;
        }

        this.icon = icon;

        if (!TextUtils.isEmpty(icon)) {
            // Asks the downloader for the icon bitmap; the returned value is not kept here.
            ImageDownloaderFactory.getInstance().getBitmap(icon);
        }

    }

    /**
     * Static readers for ShareToolkit$1; access$000 supplies the QR URL on each tap.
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

    /**
     * Forwards its four arguments in the same positions to the five-argument createShare, with an
     * empty QR URL. There they land as contentUrl, title, contentText and shareText, so qqAppId
     * becomes the share text.
     */
    public void createShare(String title, String contentText,
                            String contentUrl, final String qqAppId) {
        this.createShare(title, contentText, contentUrl, qqAppId, "");
    }

    /** Opens the share sheet for the share made by createShare; each button shares it to its app. */
    public void sendInvite() {
        // No share yet, or destroyShare has cleared it.
        if (mShareItem == null) {
            return;
        }
        // Kept in a final local so the open sheet goes on sharing this item even if destroyShare
        // or createShare later replaces the field.
        final ShareItem item = mShareItem;
        // Uses the first ShareDialog constructor and never enables QR sharing, so the QR button
        // does nothing in this sheet.
        mShareDialog = new ShareDialog(activity, new ShareDialog.OnClickShareButtons() {
            @Override
            public void share2WechatFriend() {
                WeiXinContext.getInstance().sendMsgToFriend(item.getTitle(), item.getDesc(), item.getTargetUrl(),
                        item.getImageUrl(), activity);
            }

            @Override
            public void share2WechatFriendZone() {
                WeiXinContext.getInstance().sendMsgToWechatZone(item.getTitle(), item.getDesc(), item.getTargetUrl(),
                        item.getImageUrl(), activity);
            }

            @Override
            public void share2QQFriend() {
                // QQ takes imageUrl as a single string, while Qzone below takes the same key as a
                // one-element list.
                Bundle bundle = qqBundle(item);
                bundle.putString("imageUrl", item.getImageUrl());
                QQContext.getInstance(activity).doShareToQQ(activity, bundle);
            }

            @Override
            public void share2Qzone() {
                Bundle bundle = qqBundle(item);
                ArrayList<String> images = new ArrayList<>();
                images.add(item.getImageUrl());
                bundle.putStringArrayList("imageUrl", images);
                QQContext.getInstance(activity).doShareToQzone(activity, bundle);
            }

            @Override
            public void share2SinaWeibo() {
                Intent intent = new Intent(activity, SinaWeiboShareActivity.class);
                // Weibo gets a single text: the title and the description joined by one space.
                intent.putExtra(SinaWeiboShareActivity.INTENT_KEY_TEXT, item.getTitle() + " " + item.getDesc());
                intent.putExtra(SinaWeiboShareActivity.INTENT_KEY_URL, item.getTargetUrl());
                intent.putExtra(SinaWeiboShareActivity.INTENT_KEY_IMAGE_URL, item.getImageUrl());
                activity.startActivity(intent);
            }
        });
        mShareDialog.show();
    }

    /**
     * Fills the fields that QQ and Qzone shares have in common; each caller then adds imageUrl in
     * the form its target takes.
     */
    private Bundle qqBundle(ShareItem item) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", item.getTitle());
        bundle.putString("summary", item.getDesc());
        bundle.putString("targetUrl", item.getTargetUrl());
        bundle.putString("appName", activity.getString(R.string.app_name));
        return bundle;
    }

    /** Keeps what to share: the page (as the callers pass it first), its title and text, and the QR page. */
    public void createShare(String contentUrl, String title,
                                   String contentText, String shareText,
                                   String qrUrl) {
        // A new ShareItem replaces any earlier one. Its image URL and thumbnail come from the
        // constructor's choice, and the QR URL is kept apart for ShareToolkit$1.
        mShareItem = new ShareItem();
        mShareItem.setTargetUrl(contentUrl);
        mShareItem.setTitle(title);
        mShareItem.setDesc(contentText);
        mShareItem.setShareText(shareText);
        mShareItem.setImageUrl(imageUrl);
        mShareItem.setThumbnail(goods_photo);
        mShareQRUrl = qrUrl;
    }

    public void destroyShare() {
        // Dismisses only a sheet that is showing, but clears both references either way.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
        mShareDialog = null;
        mShareItem = null;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantAbstract(String merchantAbstract) {
        this.merchantAbstract = merchantAbstract;
    }
}
