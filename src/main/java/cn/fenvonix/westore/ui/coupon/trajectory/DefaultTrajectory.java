package cn.fenvonix.westore.ui.coupon.trajectory;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class DefaultTrajectory extends TrajectoryBase {

	public DefaultTrajectory() {
		super();
	}

	@Override
	public void launch(Context context, PointF position, View from, View end,
			AnimatorListener listener, AnimatorUpdateListener update, long duration) {
		PointF point = new PointF();
		// This is the centre of from in window coordinates; width / 2 is integer division, e.g.
		// left 100 and width 51 give 125.
		int[] location = new int[2];
		from.getLocationInWindow(location);
		point.x = location[0] + from.getWidth() / 2;
		point.y = location[1] + from.getHeight() / 2;
		// The coupon rises over the middle of its way and drops on the end point: a parabola through
		// the start, a top above both ends, and the end. Ends one above the other leave no parabola,
		// and the coupon then drops straight.
		final PointF start = point;
		final PointF target = new PointF(position.x, position.y);
		final boolean straight = start.x == target.x;
		if (!straight) {
			PointF top = new PointF((start.x + target.x) / 2, Math.min(start.y, target.y) - from.getHeight());
			curve = new ParabolaCurve(start, top, target);
		}
		ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<PointF>() {
			@Override
			public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
				float x = startValue.x + fraction * (endValue.x - startValue.x);
				float y = straight ? startValue.y + fraction * (endValue.y - startValue.y) : DefaultTrajectory.this.evaluate(x);
				return new PointF(x, y);
			}
		}, start, target);
		animator.setDuration(duration);
		if (listener != null) {
			animator.addListener(listener);
		}
		if (update != null) {
			animator.addUpdateListener(update);
		}
		animator.start();
	}

}
