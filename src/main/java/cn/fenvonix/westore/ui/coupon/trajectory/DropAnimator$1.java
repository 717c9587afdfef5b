package cn.fenvonix.westore.ui.coupon.trajectory;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Forwards every event to the caller's listener, which may be null. On end, it first detaches the
 * overlay image.
 */
public class DropAnimator$1 implements AnimatorListener {
	
	public final DropAnimator dropAnimator;
	public final AnimatorListener listener;

	public DropAnimator$1(DropAnimator dropAnimator, AnimatorListener listener) {
		this.dropAnimator = dropAnimator;
		this.listener = listener;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		if (listener != null) {
			listener.onAnimationCancel(animator);
		}
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Runs before the caller's onAnimationEnd, so the image is already gone there. container
		// is only set once prepare has received an Activity.
		if (DropAnimator.getContainer(dropAnimator) != null)
			DropAnimator.getContainer(dropAnimator).removeView(DropAnimator.getImageView(dropAnimator));
		if (listener != null) {
			listener.onAnimationEnd(animator);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		if (listener != null) {
			listener.onAnimationRepeat(animator);
		}
	}

	@Override
	public void onAnimationStart(Animator animator) {
		if (listener != null) {
			listener.onAnimationStart(animator);
		}
	}
}
