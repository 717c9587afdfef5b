/*
 * Restyles the load-more footer of FooterLoadingLayout to show text only. The progress image is
 * hidden in every state, and the hint text changes by state. Reset and refreshing show the loading
 * hint, and the no-more-data state shows its own message.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.fenvonix.westore.R;

public class StyleFooterLoadingLayout extends FooterLoadingLayout {

	public StyleFooterLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StyleFooterLoadingLayout(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// Null-checked here, while the state callbacks below use the image directly and so rely on
		// init having set it.
		if (null != mProgressImageView) {
			mProgressImageView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onReset() {
		mProgressImageView.setVisibility(View.GONE);
		mHintView.setVisibility(View.VISIBLE);
		// The style is reapplied on every state change, so all three states render the hint the
		// same way.
		mHintView.setTextAppearance(getContext(), R.style.textstyle_dip_grey_12);
		mHintView.setText(R.string.pull_to_loadmore_hint_loading);
	}

	@Override
	protected void onRefreshing() {
		mProgressImageView.setVisibility(View.GONE);
		mHintView.setTextAppearance(getContext(), R.style.textstyle_dip_grey_12);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText(R.string.pull_to_loadmore_hint_loading);
	}

	@Override
	protected void onNoMoreData() {
		// Stops any running animation before hiding the image. This state uses INVISIBLE, which
		// keeps its space, unlike the GONE used in the other two states.
		mProgressImageView.clearAnimation();
		mProgressImageView.setVisibility(View.INVISIBLE);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setTextAppearance(getContext(), R.style.textstyle_dip_grey_12);
		mHintView.setText(R.string.pull_to_refresh_no_more_data);
	}
}
