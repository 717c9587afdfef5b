/*
 * Ends the unfollow fade: once the status view has faded out, it swaps back to the checkbox,
 * unchecks it at once, and tells FollowView's current listener 300 ms later.
 */
package cn.fenvonix.westore.ui.views;

import android.view.View;
import android.view.animation.Animation;

public class FollowHideListener implements Animation.AnimationListener {
    private final FollowView followView;

    public FollowHideListener(FollowView followView) {
        this.followView = followView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        FollowView.getStatusView(followView).setVisibility(View.GONE);
        FollowView.getCheckBox(followView).setVisibility(View.VISIBLE);
        if (FollowView.getAnimationListener(followView) != null) {
            followView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again at run time because the listener field can be replaced or
                    // cleared during the delay; whichever listener is set then receives this end.
                    if (FollowView.getAnimationListener(followView) != null) {
                        FollowView.getAnimationListener(followView).onAnimationEnd(animation);
                    }
                }
            }, FollowView.animationDuration);
        }
        followView.setFollowed(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
