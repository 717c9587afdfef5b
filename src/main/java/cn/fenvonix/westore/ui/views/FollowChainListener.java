/*
 * Wraps a caller's animation listener so its end callback runs animationDuration (300 ms) after
 * the fade ends, posted on the FollowView; start and repeat are not forwarded.
 */
package cn.fenvonix.westore.ui.views;

import android.view.animation.Animation;

public class FollowChainListener implements Animation.AnimationListener {
    private final FollowView followView;
    private final Animation.AnimationListener listener;

    public FollowChainListener(FollowView followView, Animation.AnimationListener listener) {
        this.followView = followView;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // The caller hears the end after the 300 ms fade plus this 300 ms delay.
        followView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnd(animation);
            }
        }, FollowView.animationDuration);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
