/*
 * A ListView nested in a scrolling parent that decides, on each move, whether the parent may
 * intercept touches. It blocks interception except when the finger moves down at the very top of
 * the list, or when the list is empty. A no-more-data footer is attached at construction and shown
 * only when the count reaches a minimum. Visibility is checked on window focus gain, and again on
 * every change of the adapter observed from that point on. A data change also resets the intercept
 * flag to blocking.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;

/**
 * 能够拦截onTouch事件的ListView
 */
public class ScrollChildListView extends ListView {

	/**
	 * When true, the list asks its parent not to intercept. Move events, data changes and
	 * setBottomFlag all rewrite it.
	 */
	private boolean isInterceptTouch = true;

	private boolean isFootViewAble = true;

	public void setFootViewAble(boolean isFootViewAble) {
		this.isFootViewAble = isFootViewAble;
		// Disabling removes the footer. Passing true later does not add it back.
		if (!isFootViewAble) {
			this.removeFooterView(mFootView);
		}
	}

	private int mLastMotionY;
	private DataSetObserver mDataSetObserver;
	private ListAdapter mObservedAdapter;
	private View mFootView;
	private TextView mFootTextView;

	/**
	 * getCount includes the footer while it is attached. With the default of 4, three data rows
	 * plus the footer are enough to make it visible.
	 */
	private int minItemToShowNoMore = 4;

	public void setMinItemToShowNoMore(int minItemToShowNoMore) {
		this.minItemToShowNoMore = minItemToShowNoMore;
	}

	public ScrollChildListView(Context context) {
		this(context, null);
	}

	public ScrollChildListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollChildListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListView(context);
	}

	private void initListView(Context context) {
		mFootView = inflate(context, R.layout.no_more_data, null);
		mFootTextView = (TextView) mFootView.findViewById(R.id.no_more_data_text);
		// Added in the constructor, before any adapter is set, so whatever adapter is set later is
		// wrapped together with this footer.
		this.addFooterView(mFootView);
		mFootView.setVisibility(View.INVISIBLE);

		// No divider is drawn between the last row and the footer.
		this.setFooterDividersEnabled(false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isInterceptTouch) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			if (getCount() < minItemToShowNoMore) {
				// GONE rather than INVISIBLE, so the hidden footer takes no space in the list.
				mFootView.setVisibility(View.GONE);
			} else {
				mFootView.setVisibility(View.VISIBLE);
			}
			// The observer is attached only on focus gain and only to an adapter not already
			// observed. The previous adapter is unregistered first, so at most one adapter is
			// observed at a time.
			ListAdapter adapter = this.getAdapter();
			if (adapter != null && adapter != mObservedAdapter) {
				if (mObservedAdapter != null) {
					mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
				}
				mObservedAdapter = adapter;
				adapter.registerDataSetObserver(mDataSetObserver = new DataSetObserver() {
					@Override
					public void onChanged() {
						super.onChanged();
						// A data change restores blocking of parent interception until the next
						// move decides otherwise, then re-applies the footer visibility rule.
						isInterceptTouch = true;
						if (getCount() < minItemToShowNoMore) {
							mFootView.setVisibility(View.GONE);
						} else {
							mFootView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onInvalidated() {
						super.onInvalidated();
						// Invalidation gets the same treatment as a change: blocking is restored
						// and the footer rule is applied again.
						isInterceptTouch = true;
						if (getCount() < minItemToShowNoMore) {
							mFootView.setVisibility(View.GONE);
						} else {
							mFootView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}
	}

	public void setFootText(int stringId) {
		mFootTextView.setText(stringId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Uses the raw screen Y, so deltas are not affected when the list's content moves under
		// the finger.
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE: {
			View fristChildView = getChildAt(0);
			View lastChildView = getChildAt(getChildCount() - 1);

			if (getChildCount() != 0 && fristChildView != null && lastChildView != null) {
				int deltaY = y - mLastMotionY;
				// The first child's top not above the list's top edge, with position 0 visible,
				// means the list is at its top, so a downward drag is released to the parent.
				if (deltaY > 0 && (fristChildView.getTop() >= 0) && (getFirstVisiblePosition() == 0)) {
					isInterceptTouch = false;
				} else {
					isInterceptTouch = true;
				}
				// Updated on every move, so each delta is measured from the previous event.
				mLastMotionY = y;
			} else {
				// An empty list has nothing to scroll, so the parent may intercept.
				isInterceptTouch = false;
			}
			getParent().requestDisallowInterceptTouchEvent(isInterceptTouch);
			break;
		}
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Sets the flag directly. The next move or data change overwrites it.
	 */
	public void setBottomFlag(boolean flag) {
		this.isInterceptTouch = flag;
	}

}
