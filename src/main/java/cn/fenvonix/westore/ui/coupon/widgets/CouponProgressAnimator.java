/*
 * Drives a value animator that makes a coupon progress image pop into view. On start, the image
 * gets the given top margin and becomes visible. Each frame then resizes it in fixed steps chosen
 * by elapsed play time. On end, the container background is cleared and the margin is reset to 0.
 * The instance is both the update listener and the lifecycle listener of its own animator, so all
 * three callbacks share the imageView, container and topMargin fields set in the constructor.
 */
package cn.fenvonix.westore.ui.coupon.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class CouponProgressAnimator
        extends AnimatorHolder
        implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    public ImageView imageView;

    public ViewGroup container;

    public int topMargin;

    /**
     * The casts require the holder's animator to be a ValueAnimator, which createAnimator
     * supplies. The values become the animated ints, but the update handler reads only play time,
     * never the animated value.
     */
    public CouponProgressAnimator(Context context, ViewGroup container, ImageView imageView, long duration, int topMargin, int... values) {
        super(context);
        this.container = container;
        this.imageView = imageView;
        ((ValueAnimator) getAnimator()).setTarget(this.imageView);
        ((ValueAnimator) getAnimator()).setDuration(duration);
        ((ValueAnimator) getAnimator()).setIntValues(values);
        this.topMargin = topMargin;
        ((ValueAnimator) getAnimator()).addUpdateListener(this);
        ((ValueAnimator) getAnimator()).addListener((Animator.AnimatorListener) this);
    }

    // grows the image step by step with the elapsed play time
    private void applyProgress(long playTime) {
        // Each band excludes its lower bound and includes its upper one. For example, 100 ms gives
        // 1x1, 250 ms gives 5x5, and anything past 500 ms gives the final 40x40. The margin
        // changes only in the last two bands, first to 4 and then to 0.
        if (playTime <= 100L) {
            setViewSize(imageView, 1, 1);
        } else if ((playTime <= 200L) && (playTime > 100L)) {
            setViewSize(imageView, 2, 2);
        } else if ((playTime > 200L) && (playTime <= 300L)) {
            setViewSize(imageView, 5, 5);
        } else if ((playTime > 300L) && (playTime <= 400L)) {
            setViewSize(imageView, 14, 14);
        } else if ((playTime > 400L) && (playTime <= 500L)) {
            setViewSize(imageView, 30, 30);
            setTopMargin(imageView, 4);
        } else if (playTime > 500L) {
            setViewSize(imageView, 40, 40);
            setTopMargin(imageView, 0);
        }
        imageView.invalidate();
    }

    @Override
    public Animator createAnimator() {
        return createValueAnimator();
    }

    public ValueAnimator createValueAnimator() {
        return new ValueAnimator();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The layout params must be MarginLayoutParams or the cast throws. If the image has no
        // params yet, nothing is reset, including the container background.
        if (imageView.getLayoutParams() != null) {
            container.setBackgroundDrawable(null);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            lp.topMargin = 0;
            imageView.setLayoutParams(lp);
            imageView.invalidate();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The margin comes from the constructor's topMargin and is applied before the image
        // becomes visible. Visibility is set even when no layout params exist.
        if (imageView.getLayoutParams() != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            lp.topMargin = topMargin;
            imageView.setLayoutParams(lp);
            imageView.invalidate();
        }
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Steps are tied to elapsed milliseconds, not to the configured duration or the int
        // values.
        applyProgress(animation.getCurrentPlayTime());
    }
}
