package cn.fenvonix.westore.ui.coupon.trajectory;

import android.graphics.PointF;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class DropAnimator$2 implements AnimatorUpdateListener {
	
	public final DropAnimator dropAnimator;

	public DropAnimator$2(DropAnimator dropAnimator) {
		this.dropAnimator = dropAnimator;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// The animator must yield PointF values, or this cast throws ClassCastException.
		PointF pointf = (PointF) animator.getAnimatedValue();
		dropAnimator.moveTo(pointf.x, pointf.y);
	}
}
