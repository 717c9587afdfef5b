/*
 * Pull-to-refresh header for the noodle game that inflates its own layout and changes its hint
 * text as the user pulls. It also records whether the pull passed a threshold taken from the
 * header's position in the window. onPullStart caches that window location. onPull compares the
 * pulled height with two thirds of the location's vertical offset and sets the over-half flag.
 * onRefreshing reports the flag to the registered listener, then clears it.
 */
package cn.fenvonix.westore.ui.game.noodles.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.pulltorefresh.HeaderLoadingLayout;
import cn.fenvonix.thbase.ui.pulltorefresh.ILoadingLayout;
import cn.fenvonix.westore.R;

public class NoodleLoadingLayout extends HeaderLoadingLayout {
	private RelativeLayout headerContent;
	private int[] location = new int[2];
	private TextView pullText;
	private OverHalfListener overHalfListener;
	private boolean overHalf = false;
	

	public interface OverHalfListener {
		void onOverHalfChanged(boolean overHalf);
	}

	public NoodleLoadingLayout(Context context) {
		super(context);
	}

	public NoodleLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context) {
		// pullText is later used without a null check, so this lookup must succeed before any pull
		// callback runs.
		headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		pullText = (TextView) findViewById(R.id.pull_text);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		return LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header_noodle, null);
	}

	@Override
	public int getHeaderHeight() {
		return getHeight();
	}

	@Override
	public int getOnRefeshSize() {
		// Falls back to 100dp when headerContent is missing. Otherwise the value is the content
		// height plus 5dp: at density 2 with 150px of content, this gives 160px.
		int height = (int) (getResources().getDisplayMetrics().density * 100);
		if (headerContent != null) {
			height = headerContent.getHeight()
					+ (int) (5 * getResources().getDisplayMetrics().density);
		}
		return height;
	}

	@Override
	protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {

		super.onStateChanged(curState, oldState);

	}

	@Override
	protected void onPullStart() {
		// Caches the header's window position for onPull's threshold.
		getLocationInWindow(location);
		pullText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onReadyToRelease() {
		pullText.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
	protected void onRefreshing() {
		if (overHalfListener != null) {
			// Reported before setOverHalf(false) so the listener sees the result of the pull that
			// just ended.
			overHalfListener.onOverHalfChanged(isOverHalf());
		}
		setOverHalf(false);
		pullText.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	protected void onReset() {
		// Reset only forwards the animation-end callback set through setmOnAnimationEndListener.
		if (mOnAnimationEndListener != null) {
			mOnAnimationEndListener.onAnimationEnd();
		}
	}

	@Override
	protected void onPull(float scaleOfLayout) {
		float showHeight = getOnRefeshSize() * scaleOfLayout;

		// A cached y of zero or less is read again, since the position may not have been laid out
		// at pull start.
		if (location[1] <= 0) {
			getLocationInWindow(location);
		}

		// Two thirds of the vertical offset, using integer division: y = 300 gives 300 - 100 =
		// 200. With a refresh size of 160 and a scale of 1.5, showHeight is 240, which is over
		// 200. A y of 0 gives 0, so the flag stays false.
		float allHeight = Math.abs(location[1]) - Math.abs(location[1]) / 3;

		if (showHeight > allHeight && allHeight > 0) {
			pullText.setText("放手,我要吃面拉…");
			setOverHalf(true);
		} else {
			pullText.setText(R.string.pull_to_refresh_header_hint_ready);
			setOverHalf(false);
		}

	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
	}

	public void setOnHeaderOverListener(OverHalfListener listener) {
		this.overHalfListener = listener;
	}

	public boolean isOverHalf() {
		return overHalf;
	}

	public void setOverHalf(boolean overHalf) {
		this.overHalf = overHalf;
	}
	
	
	@Override
	public void setmOnAnimationEndListener(HeaderLoadingLayout.OnAnimationEndListener listener) {
		this.mOnAnimationEndListener = listener;
	}

}
