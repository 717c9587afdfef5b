/*
 * A GridView nested in a scrolling parent that decides, on each move, whether the parent may take
 * over the touch stream. By default it stops the parent from intercepting. It lets go only when
 * the finger moves down while the grid is already at its top, or when the grid has no children, so
 * the parent can scroll or pull instead. A no-more-data view is inflated at construction and shown
 * on focus gain only when the item count reaches a minimum.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.fenvonix.westore.R;

/**
 * 能够拦截onTouch事件的GridView
 */
public class ScrollChildGridView extends GridView {

	/**
	 * When true, the grid asks its parent not to intercept. onTouchEvent recomputes it on every
	 * move, and setBottomFlag overrides it.
	 */
	private boolean isInterceptTouch = true;

	private boolean isFootViewAble = true;

	public void setFootViewAble(boolean isFootViewAble) {
		this.isFootViewAble = isFootViewAble;
	}

	private int mLastMotionY;
	private View mFootView;
	private TextView mFootTextView;
	/**
	 * The item count at or above which the footer view becomes visible when window focus is
	 * gained.
	 */
	private int minItemToShowNoMore = 3;

	public void setMinItemToShowNoMore(int minItemToShowNoMore) {
		this.minItemToShowNoMore = minItemToShowNoMore;
	}

	public ScrollChildGridView(Context context) {
		this(context, null);
	}

	public ScrollChildGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollChildGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mFootView = inflate(context, R.layout.no_more_data, null);
		mFootTextView = (TextView) mFootView.findViewById(R.id.no_more_data_text);
		mFootView.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isInterceptTouch) {
			// Repeated on every intercept pass, so the parent keeps leaving the gesture to the
			// grid while the flag holds.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			if (getCount() < minItemToShowNoMore) {
				mFootView.setVisibility(View.INVISIBLE);
			} else {
				mFootView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setFootText(int stringId) {
		mFootTextView.setText(stringId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Uses the raw screen Y, so deltas are not skewed when the grid's own content moves under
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
				// A positive value means the finger moved down since the previous event.
				int deltaY = y - mLastMotionY;
				// The first child's top not above the grid's top edge, with position 0 visible,
				// means the grid cannot scroll up any further, so the parent is allowed to take
				// the downward drag.
				if (deltaY > 0 && (fristChildView.getTop() >= 0) && (getFirstVisiblePosition() == 0)) {
					isInterceptTouch = false;
				} else {
					isInterceptTouch = true;
				}
				// Updated on every move, so each delta is measured from the previous event and not
				// from ACTION_DOWN.
				mLastMotionY = y;
			} else {
				// An empty grid has nothing to scroll, so the parent may intercept.
				isInterceptTouch = false;
			}
			getParent().requestDisallowInterceptTouchEvent(isInterceptTouch);
			break;
		}
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Sets the flag directly. The next ACTION_MOVE recomputes it.
	 */
	public void setBottomFlag(boolean flag) {
		this.isInterceptTouch = flag;
	}
}
