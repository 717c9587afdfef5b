/*
 * Wraps a PullScrollView as the refreshable view of PullToRefreshBase and tells the base when a
 * pull may start. Pull-down is allowed near the top, and pull-up within a quarter of the window
 * height from the bottom. Both thresholds are computed once, on first use, and cached in pixels.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshScrollView extends
		PullToRefreshBase<PullScrollView> {

	private Context mContext;
	/**
	 * Zero means not yet computed. The first isReadyForPullDown call fills it, and the same zero
	 * rule applies to the pull-up length.
	 */
	private float READY_TO_PULL_DOW_LEN = 0.0f;// 支持下拉的距离
	private float READY_TO_PULL_UP_LEN = 0.0f;// 支持上拉的距离

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected PullScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new PullScrollView(context);
	}

	@Override
	public boolean isReadyForPullDown() {
		if (READY_TO_PULL_DOW_LEN == 0.0f) {
			// 5 dp in pixels. For example, density 2 gives 10, so a scrollY of up to 10 counts as
			// being at the top.
			READY_TO_PULL_DOW_LEN = 5 * mContext.getResources().getDisplayMetrics().density;
		}
		return mRefreshableView.getScrollY() <= READY_TO_PULL_DOW_LEN;
	}

	@Override
	public boolean isReadyForPullUp() {
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (scrollViewChild != null) {
			if (READY_TO_PULL_UP_LEN == 0.0f) {
				// The context must be an Activity, or the cast throws. Integer division applies: a
				// 1920 px decor view gives 480.
				READY_TO_PULL_UP_LEN = ((Activity) mContext).getWindow().getDecorView().getHeight() / 4;
			}
			// For example, with a 3000 px child, a 1600 px view and a threshold of 480, the view
			// is ready once scrollY reaches 920.
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight()
					- READY_TO_PULL_UP_LEN);
		}
		return false;
	}
}
