/*
 * Stops the activity's gesture refresh spinner once the refresh header's animation completes, so
 * mGestureRefreshLayout must already be set by doInitView.
 */
package cn.fenvonix.westore.ui.home.park.record;

import cn.fenvonix.westore.base.universal.RefreshHeader;

/**
 * 头动画回调
 */
class RefreshAnimationListener implements RefreshHeader.AnimationCompleteListener {

    /**
     * 父控制器
     */
    private final RecordListActivity activity;

    public RefreshAnimationListener(RecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationComplete() {
        // displayError makes this same call, so the spinner stops on either event.
        activity.mGestureRefreshLayout.setRefreshing(false);
    }
}
