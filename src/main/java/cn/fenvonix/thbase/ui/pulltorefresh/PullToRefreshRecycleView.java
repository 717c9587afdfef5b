/*
 * Wraps a RecyclerView inflated from a layout resource, oriented vertically. updateHeaderPadding
 * records the header and footer refresh sizes and uses negative top padding to hold the header
 * above the visible area. The two readiness checks report an edge only when adapter position 0, or
 * the last adapter position, is on screen and fully inside the list.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.fenvonix.thbase.R;

public class PullToRefreshRecycleView extends PullToRefreshBase {
    public PullToRefreshRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    public void updateHeaderPadding() {
        // The header is made visible only when there is content; otherwise its visibility is left
        // unchanged.
        if (((RecyclerView) refreshableView).getAdapter() != null &&
                (((RecyclerView) refreshableView).getAdapter().getItemCount() > 0 ||
                        ((RecyclerView) refreshableView).getChildCount() > 0)) {
            headerLoadingLayout.setVisibility(View.VISIBLE);
        }

        int headerHeight = 0;
        int footerHeight = 0;
        if (headerLoadingLayout != null) {
            headerHeight = headerLoadingLayout.getOnRefeshSize();
        }

        if (footerLoadingLayout != null) {
            footerHeight = footerLoadingLayout.getOnRefeshSize();
        }
        // Negative refresh sizes are clamped to 0 before being stored in the base fields.
        headerHeight = headerHeight < 0 ? 0 : headerHeight;
        footerHeight = footerHeight < 0 ? 0 : footerHeight;

        this.headerHeight = headerHeight;
        this.footerHeight = footerHeight;

        int headerPadding = headerLoadingLayout != null ? headerLoadingLayout.getMeasuredHeight() : 0;
        int footerPadding = this.footerHeight;
        footerPadding = footerHeight == 0 ? this.footerHeight : footerPadding;
        // A header measured at 60 px gives a top padding of -60, pushing it off screen; the bottom
        // padding keeps its current value.
        setPadding(getPaddingLeft(), -headerPadding, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean isReadyForPullStart() {

        // headerPosition = 0
        View firstVisibleChild = ((RecyclerView) refreshableView).getChildAt(0);
        // For an empty list getChildAt(0) is null, so this returns false.
        if (firstVisibleChild != null && ((RecyclerView) refreshableView).getChildAdapterPosition(firstVisibleChild) == 0) {
            if (((RecyclerView) refreshableView).getAdapter() != null &&
                    (((RecyclerView) refreshableView).getAdapter().getItemCount() > 0 ||
                            ((RecyclerView) refreshableView).getChildCount() > 0)) {
                headerLoadingLayout.setVisibility(View.VISIBLE);
            }
            return firstVisibleChild.getTop() >= ((RecyclerView) refreshableView).getTop();
        }
        return false;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // With no children the index is -1, and getChildAt returns null, so the method returns
        // false.
        View lastVisibleChild = ((RecyclerView) refreshableView).getChildAt(((RecyclerView) refreshableView).getChildCount() - 1);
        if (lastVisibleChild != null && ((RecyclerView) refreshableView).getAdapter() != null
                && ((RecyclerView) refreshableView).getChildAdapterPosition(lastVisibleChild)
                == ((RecyclerView) refreshableView).getAdapter().getItemCount() - 1) {
            // The list's getBottom() is in parent coordinates while the child's bottom is relative
            // to the list.
            return ((RecyclerView) refreshableView).getBottom() >= lastVisibleChild.getBottom();
        }
        return false;
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        // Inflating with a null root gives no parent layout params, and the cast requires the
        // layout's root view to be a RecyclerView.
        return (RecyclerView) inflate(context, R.layout.pull_recycle_view, null);
    }
}
