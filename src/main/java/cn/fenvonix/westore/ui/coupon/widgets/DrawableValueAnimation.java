/*
 * Animates an int property of a Drawable through the given values over the given duration using an
 * ObjectAnimator.
 */
package cn.fenvonix.westore.ui.coupon.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class DrawableValueAnimation extends AnimatorHolder {
    /**
     * The animation library resolves drawablePath as a setter on the drawable. For example,
     * "alpha" calls setAlpha(int), so the name must match an int property the drawable has.
     */
    public DrawableValueAnimation(Context context, Drawable drawable, String drawablePath,
            long duration, int ...values) {
        super(context);
        ((ObjectAnimator) getAnimator()).setDuration(duration);
        ((ObjectAnimator) getAnimator()).setTarget(drawable);
        ((ObjectAnimator) getAnimator()).setIntValues(values);
        ((ObjectAnimator) getAnimator()).setPropertyName(drawablePath);
    }

    public ObjectAnimator createObjectAnimator() {
        return new ObjectAnimator();
    }

    @Override
    public Animator createAnimator() {
        return createObjectAnimator();
    }
}
