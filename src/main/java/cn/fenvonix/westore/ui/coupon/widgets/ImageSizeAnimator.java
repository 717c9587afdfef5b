/*
 * Shrinks an ImageView in four timed steps from the 40 dp base size. Each update reads the
 * ValueAnimator's elapsed play time. The sizes passed to the constructor are set on the animator
 * but are not used for the size.
 */
package cn.fenvonix.westore.ui.coupon.widgets;

import android.content.Context;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class ImageSizeAnimator extends AnimatorHolder implements ValueAnimator.AnimatorUpdateListener {
    public ImageView imageView;

    /**
     * The duration decides which steps are reached; under 400 ms the 12 dp step is not reached.
     */
    public ImageSizeAnimator(Context context, ImageView imageView, long duration, int ...sizes) {
        super(context);
        this.imageView = imageView;
        ((ValueAnimator) getAnimator()).setTarget(this.imageView);
        ((ValueAnimator) getAnimator()).setIntValues(sizes);
        ((ValueAnimator) getAnimator()).setDuration(duration);
        ((ValueAnimator) getAnimator()).addUpdateListener(this);
    }

    public ValueAnimator newAnimator() {
        return new ValueAnimator();
    }

    @Override
    public Animator createAnimator() {
        return newAnimator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        updateImageSize(animation.getCurrentPlayTime());
    }

    /**
     * Under 100 ms the size is 40 dp, from 100 to 299 ms 32 dp, from 300 to 399 ms 24 dp, and from
     * 400 ms on 12 dp. Multiplying before dividing keeps 40 * 3 / 10 exact at 12. Each tick
     * reapplies the layout params even when the step is unchanged.
     */
    private void updateImageSize(long currentPlayTime) {
        if (currentPlayTime < 100) {
            setViewSize(imageView, baseSize, baseSize);
        } else if (currentPlayTime >= 100 && currentPlayTime < 300) {
            setViewSize(imageView, baseSize * 4 / 5, baseSize * 4 / 5);
        } else if (currentPlayTime >= 300 && currentPlayTime < 400) {
            setViewSize(imageView, baseSize * 3 / 5, baseSize * 3 / 5);
        } else if (currentPlayTime >= 400) {
            setViewSize(imageView, baseSize * 3 / 10, baseSize * 3 / 10);
        }
    }
}
