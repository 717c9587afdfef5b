package cn.fenvonix.westore.ui.mine.order;

import android.view.View;
import android.view.animation.Animation;

/**
 * loadingLayout is set to GONE only when the animation ends, so it stays on screen for the whole
 * animation.
 */
class ASendHomeOrder$4 implements Animation.AnimationListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$4(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
