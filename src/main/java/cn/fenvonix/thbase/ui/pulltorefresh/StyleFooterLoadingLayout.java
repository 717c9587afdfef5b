/*
 * Shows a text-only footer: every state hides the progress bar and shows the hint text in the grey
 * 12 style. showLoading and onReset set the same loading hint text, and showNoMoreData switches it
 * to the no-more-data message.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.fenvonix.thbase.R;

public class StyleFooterLoadingLayout extends FooterLoadingLayout {

    public StyleFooterLoadingLayout(Context context) {
        super(context);
    }

    public StyleFooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.GONE);
        hintTextView.setTextAppearance(getContext(),R.style.textstyle_dip_grey_12);
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_loadmore_hint_loading);
    }

    @Override
    public void showNoMoreData() {
        // The animation is cleared before the bar is hidden, and INVISIBLE keeps its layout space,
        // unlike GONE.
        progressBar.clearAnimation();
        progressBar.setVisibility(View.INVISIBLE);
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setTextAppearance(getContext(),R.style.textstyle_dip_grey_12);
        hintTextView.setText(R.string.pull_to_refresh_no_more_data);
    }

    @Override
    public void init(Context context) {
        // The parent init runs first so progressBar can exist; the null check covers the case
        // where it has not been created.
        super.init(context);
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReset() {
        progressBar.setVisibility(View.GONE);
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setTextAppearance(getContext(),R.style.textstyle_dip_grey_12);
        hintTextView.setText(R.string.pull_to_loadmore_hint_loading);
    }
}
