/*
 * Drives an auto-advancing banner for the fragment held in this$0. Each MSG_SWITCH_BANNER message
 * moves that fragment's pager forward one page, then posts itself again after BANNER_DELAY. So one
 * initial send keeps the loop running until those messages are removed from the queue.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class GoodsBannerHandler extends Handler {
    public final GoodsFragment this$0;

    static {
        fixHelper.fixfunc(new int[]{200, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public GoodsBannerHandler(GoodsFragment goodsFragment) {
        this.this$0 = goodsFragment;
        InstantFixClassMap.get(3450, 26287);
    }

    /**
     * Turns the goods banner one page on while the pager rests, and asks for the next turn.
     */
    @Override
    public void handleMessage(Message message) {
        if (GoodsFragment.MSG_SWITCH_BANNER == message.what) {
            // A non-zero scroll state skips only the advance; the next message is still posted
            // below, so the loop carries on.
            if (0 == this$0.pageScrollState && null != this$0.bannerPager) {
                this$0.bannerPager.setCurrentItem(this$0.bannerPager.getCurrentItem() + 1);
            }
            sendEmptyMessageDelayed(GoodsFragment.MSG_SWITCH_BANNER, GoodsFragment.BANNER_DELAY);
        }
    }
}
