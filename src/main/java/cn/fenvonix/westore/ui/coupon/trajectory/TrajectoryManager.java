/*
 * Process-wide singleton, created by the static initializer, that picks a trajectory from the end
 * point's horizontal position and starts it. Each launch builds a fresh trajectory into current,
 * replacing the previous one, and every branch builds a DefaultTrajectory.
 */
package cn.fenvonix.westore.ui.coupon.trajectory;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class TrajectoryManager {

	public int index = 0;

	public TrajectoryBase current = null;

	public static TrajectoryManager instance;

	private TrajectoryManager() {
	}

	public static void initialize() {
		instance = new TrajectoryManager();
	}

	public static TrajectoryManager getInstance() {
		return instance;
	}

	static {
		initialize();
	}

	public void launch(Context context, PointF point, View source, View target,
			AnimatorListener l, AnimatorUpdateListener u, long duration) {
		int index = findIndex(context, point);
		switch (index) {
		case 0:
			current = new DefaultTrajectory();
			break;
		case 1:
			current = new DefaultTrajectory();
			break;
		case 2:
			current = new DefaultTrajectory();
			break;
		case 3:
			current = new DefaultTrajectory();
			break;
		default:
			current = new DefaultTrajectory();
			break;
		}
		current.launch(context, point, source, target, l, u, duration);
	}

	// Picks a trajectory by the horizontal quarter of the screen the point lies in
	public int findIndex(Context context, PointF point) {
		int x = (int) point.x;
		int quarter = context.getResources()
				.getDisplayMetrics().widthPixels / 4;
		// Only 0 or 1 comes back: width 1080 gives quarter 270, so x = 300 yields 0 (left half)
		// and x = 600 yields 1; points at or past the width also yield 1.
		if (x < quarter) {
			return 0;
		}else if (x < quarter * 2) {
			return 0;
		}else if (x < quarter * 3) {
			return 1;
		}else if (x < quarter * 4) {
			return 1;
		}else {
			return 1;
		}
	}

	public PointF getPosition(Context context) {
		PointF point = new PointF();
		// Returns the point one quarter across and one quarter down the screen, for example (270,
		// 480) on 1080x1920, with integer division truncating first.
		point.x = context.getResources()
				.getDisplayMetrics().widthPixels / 4;
		point.y = context.getResources()
				.getDisplayMetrics().heightPixels / 4;
		return point;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
