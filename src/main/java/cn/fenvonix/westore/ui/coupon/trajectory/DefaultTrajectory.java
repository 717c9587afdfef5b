package cn.fenvonix.westore.ui.coupon.trajectory;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.nineoldandroids.animation.Animator.AnimatorListener;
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
		
	}

}
