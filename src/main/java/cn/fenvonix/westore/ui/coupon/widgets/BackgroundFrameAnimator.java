/*
 * Flickers a ViewGroup's background between the 01 and 02 drawables on a fixed millisecond
 * schedule. Each update reads only the animator's elapsed play time and ignores the animated int
 * values. The pattern is tied to absolute time, not to the duration, so a duration shorter than
 * 3100 ms ends the sequence early. Past 3100 ms the background stays 01.
 */
package cn.fenvonix.westore.ui.coupon.widgets;

import android.content.Context;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 背景在01号图与02号图之间切换:01(至1000毫秒),02(150毫秒),01(1400毫秒),02(150毫秒),01(250毫秒),
 * 02(150毫秒),之后保持01.
 */
public class BackgroundFrameAnimator extends AnimatorHolder implements ValueAnimator.AnimatorUpdateListener {

    public ViewGroup backgroundView;

    /**
     * Duration and values go straight to the animator, but only the duration affects what is
     * shown.
     */
    public BackgroundFrameAnimator(Context context, ViewGroup backgroundView, long duration, int... values) {
        super(context);
        this.backgroundView = backgroundView;
        ((ValueAnimator) animator).setTarget(this.backgroundView);
        ((ValueAnimator) animator).setIntValues(values);
        ((ValueAnimator) animator).setDuration(duration);
        ((ValueAnimator) animator).addUpdateListener(this);
    }

    @Override
    public Animator createAnimator() {
        return newAnimator();
    }

    public ValueAnimator newAnimator() {
        return new ValueAnimator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        updateBackground(animation.getCurrentPlayTime());
    }

    /**
     * At exactly 1000 ms the first if sets 01 and no branch of the chain matches. At 1100 ms the
     * chain sets 02, and at 2600 ms it sets 02 again. The ranges do not overlap, so at most one
     * resource is set per tick.
     */
    private void updateBackground(long currentPlayTime) {

        // With a null view, each update does nothing instead of throwing.
        if (backgroundView == null) {
            return;
        }
        if (currentPlayTime <= 1000) {
            backgroundView.setBackgroundResource(R.drawable.icon_exchange_xiaotian_01);
        }
        if (currentPlayTime > 1000 && currentPlayTime < 1150) {
            backgroundView.setBackgroundResource(R.drawable.icon_exchange_xiaotian_02);
        } else if (currentPlayTime >= 1150 && currentPlayTime < 2550) {
            backgroundView.setBackgroundResource(R.drawable.icon_exchange_xiaotian_01);
        } else if (currentPlayTime >= 2550 && currentPlayTime < 2700) {
            backgroundView.setBackgroundResource(R.drawable.icon_exchange_xiaotian_02);
        } else if (currentPlayTime >= 2700 && currentPlayTime < 2950) {
            backgroundView.setBackgroundResource(R.drawable.icon_exchange_xiaotian_01);
        } else if (currentPlayTime >= 2950 && currentPlayTime < 3100) {
            backgroundView.setBackgroundResource(R.drawable.icon_exchange_xiaotian_02);
        } else if (currentPlayTime >= 3100) {
            backgroundView.setBackgroundResource(R.drawable.icon_exchange_xiaotian_01);
        }
    }
}
