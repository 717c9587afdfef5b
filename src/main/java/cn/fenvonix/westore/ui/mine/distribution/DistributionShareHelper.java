/*
 * Shows the share dialog for a distribution goods and sends the goods to the chosen target. share
 * builds a ShareButtonsListener for the goods and wraps it in a QRShareListener that adds the QR
 * poster option. That wrapper is given to the dialog both as its click listener and as its QR
 * listener. Each share target sends the goods' name, a fixed summary, the poster's url and an
 * image, and any exception from a target is caught and only printed.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboShareActivity;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;
import cn.fenvonix.westore.models.entity.distribution.DistributionGoodsEntity;
import cn.fenvonix.westore.models.entity.distribution.PosterEntity;

import com.ali.fixHelper;

import java.util.ArrayList;

public class DistributionShareHelper {

    /**
     * Created on first use by getInstance; the class holds no other state.
     */
    public static DistributionShareHelper instance;

    static {
        fixHelper.fixfunc(new int[]{1611, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private DistributionShareHelper() {
    }

    public static DistributionShareHelper getInstance() {
        if (instance == null) {
            instance = new DistributionShareHelper();
        }
        return instance;
    }

    /** Opens the share dialog for a goods; each target shares the goods' share page, the QR option shows its poster. */
    public void share(FragmentActivity activity,
        DistributionGoodsEntity goods, int type, String source) {
        // A new pair of listeners is made on each call, so each dialog works with the goods it was
        // opened for.
        QRShareListener listener = new QRShareListener(this, activity, goods, new ShareButtonsListener(activity, goods));
        ShareDialog dialog = new ShareDialog(activity, listener, R.layout.dialog_share, type, source);
        // The same listener is registered again for the QR option, so the QR button opens the
        // poster dialog.
        dialog.setShareQrcodeEnable(true, listener);
        dialog.show();
    }

    public static class ShareButtonsListener implements ShareDialog
        .OnClickShareButtons {

        /**
         * Summary text sent to every target; for Weibo it follows the goods name after a space.
         */
        public final String desc = "我在示例商城上亲手挑选了一个不错的商品推荐给你，不来看看嘛~";
        public Activity mActivity;
        public DistributionGoodsEntity goods;
        /**
         * Read once from the goods in the constructor; it may be null, and shareUrl and image fall
         * back in that case.
         */
        public PosterEntity poster;

        static {
            fixHelper.fixfunc(new int[]{2446, 2447, 2448, 2449, 2450, 2451});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public ShareButtonsListener(Activity activity,
            DistributionGoodsEntity goods) {
            mActivity = activity;
            this.goods = goods;
            this.poster = this.goods.getPoster();
            // shareUrl() runs only after goods and poster are set, and its result is logged under the
            // tag "shareUrl: ".
            Log.d("shareUrl: ", shareUrl());
        }

        /** The goods' share page, the poster's url ("" when the goods has none). */
        private String shareUrl() {
            return poster != null && poster.getUrl() != null ? poster.getUrl() : "";
        }

        private String image() {
            // Uses the poster's cover, or the goods' own image when there is no poster or the
            // poster has no cover; a null poster gives goods.getGoods_img().
            return poster != null && poster.getCover_img_url() != null ? poster.getCover_img_url() : goods.getGoods_img();
        }

        @Override
        public void share2WechatFriend() {
            // Each target is wrapped in try/catch, so a failing share does not reach the dialog;
            // the error is only printed.
            try {
                WeiXinContext.getInstance().sendMsgToFriend(goods.getGoods_name(), desc, shareUrl(), image(), mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void share2WechatFriendZone() {
            try {
                WeiXinContext.getInstance().sendMsgToWechatZone(goods.getGoods_name(), desc, shareUrl(), image(), mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void share2QQFriend() {
            try {
                Bundle params = new Bundle();
                params.putString("title", goods.getGoods_name());
                params.putString("targetUrl", shareUrl());
                params.putString("summary", desc);
                // QQ takes a single imageUrl string, while share2Qzone passes a list under the
                // same key.
                params.putString("imageUrl", image());
                params.putString("appName", mActivity.getString(R.string.app_name));
                params.putInt("req_type", 1);
                params.putInt("cflag", 0);
                QQContext.getInstance(mActivity).doShareToQQ(mActivity, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void share2Qzone() {
            try {
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", goods.getGoods_name());
                params.putString("summary", desc);
                params.putString("targetUrl", shareUrl());
                ArrayList<String> images = new ArrayList<String>();
                images.add(image());
                // Qzone reads imageUrl as a string list, so the one image is wrapped in a list.
                params.putStringArrayList("imageUrl", images);
                QQContext.getInstance(mActivity).doShareToQzone(mActivity, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void share2SinaWeibo() {
            try {
                // Weibo goes through the app's own share activity, which receives the text, page
                // url and image as intent extras.
                Intent intent = new Intent(mActivity, SinaWeiboShareActivity.class);
                intent.putExtra("text", goods.getGoods_name() + " " + desc);
                intent.putExtra("url", shareUrl());
                intent.putExtra("image_url", image());
                mActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
