/*
 * Each handled message moves the banner pager one page past the activity's current banner index,
 * then schedules the same message again after the activity's delay, so auto-scrolling keeps
 * repeating.
 */
package cn.fenvonix.westore.ui.home.theme;

import android.os.Handler;
import android.os.Message;

public class BannerHandler extends Handler {

    private final ThemeActivity activity;

    public BannerHandler(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.bannerPager.setCurrentItem(activity.currentBannerIndex + 1);
        activity.bannerHandler.sendEmptyMessageDelayed(ThemeActivity.BANNER_SCROLL_MESSAGE, ThemeActivity.BANNER_SCROLL_DELAY);
    }
}
