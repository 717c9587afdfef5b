/*
 * Pull-to-refresh container whose refreshable view is a SlideExpandableListView inflated from a
 * layout. The base class asks it whether a pull may start at the top or end at the bottom, and
 * both answers come from the positions of the list's first and last child views.
 */
package cn.fenvonix.westore.ui.home.quickworld.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.R;

public class PullToRefreshExpandableListView extends PullToRefreshBase {
	public Context mContext;

	public PullToRefreshExpandableListView(Context context) {
		super(context);
		mContext = context;
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public boolean isReadyForPullStart() {
		// Pull start needs a first child, first visible position 0 and that child's top at or
		// below the list's top, e.g. child top 0 and list top 0 gives true.
		ExpandableListView mScrollView = (SlideExpandableListView) getRefreshableView();
		View scrollViewChild = mScrollView.getChildAt(0);
		if (null != scrollViewChild
				&& ((SlideExpandableListView) getRefreshableView())
						.getFirstVisiblePosition() == 0) {
			if (((SlideExpandableListView) getRefreshableView()).getAdapter() != null
					&& (((SlideExpandableListView) getRefreshableView())
							.getAdapter().getCount() > 0 || ((SlideExpandableListView) getRefreshableView())
							.getChildCount() > 0)) {
				// This also reveals the header as a side effect whenever the adapter reports items
				// or the list has children.
				headerView.setVisibility(View.VISIBLE);
			}
			return scrollViewChild.getTop() >= ((SlideExpandableListView) getRefreshableView())
					.getTop();
		}
		return false;
	}

	@Override
	public boolean isReadyForPullEnd() {
		// The last child is at index childCount - 1; with no children this asks for index -1, and
		// the null result returns false.
		View scrollViewChild = ((SlideExpandableListView) getRefreshableView())
				.getChildAt(((SlideExpandableListView) getRefreshableView())
						.getChildCount() - 1);
		if (scrollViewChild != null) {
			// True once the list's bottom is at or below the last child's bottom, meaning the list
			// is scrolled to its end.
			return ((SlideExpandableListView) getRefreshableView())
					.getBottom() >= scrollViewChild.getBottom();
		}
		return false;
	}

	@Override
	public View createRefreshableView(Context context, AttributeSet attrs) {
		View refreshableView;
		refreshableView = createListView(context, attrs);
		return refreshableView;
	}

	public SlideExpandableListView createListView(Context context,
			AttributeSet attrs) {

		// The layout's root must be a SlideExpandableListView, or this cast throws
		// ClassCastException.
		return (SlideExpandableListView) inflate(context,
				R.layout.pull_expandable_view, null);
	}

	@TargetApi(9)
	public final class InternalListViewSDK9 extends ExpandableListView {

		public InternalListViewSDK9(Context context) {
			super(context);
		}

	}
}
