/*
 * Base for trajectories: a subclass assigns curve inside launch, and evaluate and derivative pass
 * their argument straight to that curve as x, so they work only once curve is set.
 */
package cn.fenvonix.westore.ui.coupon.trajectory;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public abstract class TrajectoryBase {

	public ParabolaCurve curve;
	
	public ParabolaCurve getCurve() {
		return curve;
	}

	public float evaluate(float fraction) {
		return curve.evaluate(fraction);
	}

	public double derivative(float fraction, int order) {
		return curve.derivative(fraction, order);
	}

	public abstract void launch(Context context, PointF point, View target,
			View end, AnimatorListener listener, AnimatorUpdateListener update, long duration);
}
