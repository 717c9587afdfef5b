package cn.fenvonix.westore.ui.mine.distribution;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.models.entity.distribution.DistributionGoodsEntity;
import cn.fenvonix.westore.models.entity.distribution.PosterEntity;

import com.ali.fixHelper;

/**
 * Singleton. getInstance creates the instance on first call with no locking, so call it from a
 * single thread.
 */
public class DistributionShareHelper {

    public static DistributionShareHelper instance;

    // Hands the native methods of this class to fixHelper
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

    public native void share(FragmentActivity activity,
        DistributionGoodsEntity goods, int type, String source);

    public static class ShareButtonsListener implements ShareDialog
        .OnClickShareButtons {

        /**
         * Fixed share text used by every share target of this listener.
         */
        public final String desc = "我在示例商城上亲手挑选了一个不错的商品推荐给你，不来看看嘛~";
        public Activity mActivity;
        public DistributionGoodsEntity goods;
        public PosterEntity poster;

        // Hands the native methods of this class to fixHelper
        static {
            fixHelper.fixfunc(new int[]{2446, 2447, 2448, 2449, 2450, 2451});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * goods must be non-null. The poster is read from goods once, here, so later changes to
         * the goods' poster are not picked up.
         */
        public ShareButtonsListener(Activity activity,
            DistributionGoodsEntity goods) {
            mActivity = activity;
            this.goods = goods;
            this.poster = this.goods.getPoster();
            // ON() runs only after goods and poster are set, and its result is logged under the
            // tag "shareUrl: ".
            Log.d("shareUrl: ", ON());
        }

        private native String ON();

        @Override
        public native void share2WechatFriend();

        @Override
        public native void share2WechatFriendZone();

        @Override
        public native void share2QQFriend();

        @Override
        public native void share2Qzone();

        @Override
        public native void share2SinaWeibo();
    }
}
