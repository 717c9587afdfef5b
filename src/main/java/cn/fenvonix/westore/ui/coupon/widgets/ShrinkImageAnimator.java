/*
 * Switches an ImageView to the 04 drawable when the animation starts. It then sets the view's size
 * from elapsed play time: 26×16 dp for the first 100 ms, then 36×16 dp. It listens for both
 * lifecycle and per-frame events, but only the start and update callbacks act.
 */
package cn.fenvonix.westore.ui.coupon.widgets;

import android.content.Context;
import android.widget.ImageView;

import cn.fenvonix.westore.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class ShrinkImageAnimator extends AnimatorHolder implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public ImageView imageView;

    /**
     * Registers itself twice on the same animator: as the update listener for the size steps and
     * as the lifecycle listener for the start-time swap.
     */
    public ShrinkImageAnimator(Context context, ImageView imageView, long duration, int... values) {
        super(context);
        this.imageView = imageView;
        ((ValueAnimator) getAnimator()).setDuration(duration);
        ((ValueAnimator) getAnimator()).setTarget(this.imageView);
        ((ValueAnimator) getAnimator()).setIntValues(values);
        ((ValueAnimator) getAnimator()).addUpdateListener(this);
        ((ValueAnimator) getAnimator()).addListener((Animator.AnimatorListener) this);
    }

    @Override
    public Animator createAnimator() {
        return newAnimator();
    }

    public ValueAnimator newAnimator() {
        return new ValueAnimator();
    }

    /**
     * Applied at start so the view already has the 04 background and 26×16 dp before the first
     * update.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        imageView.setBackgroundResource(R.drawable.icon_exchange_xiaotian_04);
        setViewSize(imageView, 26, 16);
    }

    /**
     * End, cancel and repeat leave the view untouched, so it keeps its last size and the 04
     * background.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        updateImageSize(animation.getCurrentPlayTime());
    }

    /**
     * The width jumps from 26 to 36 dp at 100 ms while the height stays 16 dp. Each later tick
     * sets 36×16 again.
     */
    private void updateImageSize(long currentPlayTime) {
        if (currentPlayTime < 100) {
            setViewSize(imageView, 26, 16);
        } else if (currentPlayTime >= 100) {
            setViewSize(imageView, 36, 16);
        }
    }

}
