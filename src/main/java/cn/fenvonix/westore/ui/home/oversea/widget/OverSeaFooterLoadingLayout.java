/*
 * Footer for a pull-to-refresh list in the cross-border style. It inflates its own footer layout.
 * When the list has no more data, it stops and hides the progress indicator and shows a grey "no
 * more data" hint along with the end-of-list content.
 */
package cn.fenvonix.westore.ui.home.oversea.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.ui.pulltorefresh.StyleFooterLoadingLayout;
import cn.fenvonix.westore.R;

/**
 * 跨境商圈样式
 */

public class OverSeaFooterLoadingLayout extends StyleFooterLoadingLayout {

    public ViewGroup mContainer;

    public OverSeaFooterLoadingLayout(Context context) {
        super(context);
    }

    public OverSeaFooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showNoMoreData() {
        // The spinner's animation is cleared before hiding it. INVISIBLE keeps the spinner's
        // space, so the hint beside it does not shift.
        mProgressView.clearAnimation();
        mProgressView.setVisibility(View.INVISIBLE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setTextAppearance(getContext(),R.style.textstyle_dip_grey_12);
        mHintView.setText(R.string.pull_to_refresh_no_more_data);
        mSubHintView.setVisibility(View.GONE);
        findViewById(R.id.pull_to_end_content).setVisibility(View.VISIBLE);
    }

    @Override
    public View createView(Context context, AttributeSet attrs) {
        // With a null parent, this call does not apply the layout attributes on the XML root.
        return LayoutInflater.from(context).
                inflate(R.layout.pull_to_load_footer_oversea, null);

    }

}
