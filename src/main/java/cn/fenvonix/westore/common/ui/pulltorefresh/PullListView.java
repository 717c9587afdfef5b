/*
 * ListView that decides, gesture by gesture, whether its parent may intercept touches, and that
 * shows a "no more data" footer only once the list holds enough rows. Touch handling tracks raw Y
 * between events. Parent interception is blocked except during a downward drag while the list sits
 * at its top, which lets an enclosing pull container take over there. The footer's visibility is
 * re-checked on each window-focus gain and on every data change, through a DataSetObserver that is
 * re-registered on each focus gain. Turning isToInterceptTouch off disables all of this touch
 * coordination.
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

public class PullListView extends ListView {
    /**
     * Raw screen Y of the last DOWN or MOVE, compared with the next MOVE to get its direction.
     */
    private int mLastMotionY;
    /**
     * True keeps the parent from intercepting, and false lets the parent take the gesture. Any
     * adapter data change resets it to true.
     */
    private boolean isInterceptTouch = true;
    private boolean isToInterceptTouch = true;
    private TextView mFootTextView;
    private boolean isFootViewAble = true;
    private View mFootView;
    /**
     * With the default of 4, a count of 3 hides the footer and a count of 4 shows it.
     */
    private int minItemToShowNoMore = 4;// 列表项少于这个数字的时候不显示无更多数据提示
    private DataSetObserver mDataSetObserver;
    private ListAdapter mObservedAdapter;

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListView(context);
    }

    public void setMinItemToShowNoMore(int minItemToShowNoMore) {
        this.minItemToShowNoMore = minItemToShowNoMore;
    }

    public void setToInterceptTouch(boolean isToInterceptTouch) {
        this.isToInterceptTouch = isToInterceptTouch;
    }

    /**
     * Only disabling acts here; passing true afterwards does not add the footer back.
     */
    public void setFootViewAble(boolean isFootViewAble) {
        this.isFootViewAble = isFootViewAble;
        if (!isFootViewAble) {
            removeFooterView(mFootView);
        }
    }

    private void initListView(Context context) {
        // The footer is inflated and attached once, before any adapter is set.
        mFootView = inflate(context, R.layout.no_more_data, null);
        mFootTextView = (TextView) mFootView.findViewById(R.id.no_more_data_text);
        addFooterView(mFootView);
        setFooterDividersEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is true, every intercept pass reasserts the block, so the parent cannot
        // take the gesture before onTouchEvent has judged its direction.
        if (isToInterceptTouch) {
            if (isInterceptTouch) {
                // 禁止父View拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (getCount() < minItemToShowNoMore) {
                mFootView.setVisibility(View.GONE);
            } else {
                mFootView.setVisibility(View.VISIBLE);
            }

            final ListAdapter adapter = getAdapter();
            // Drops the observer from the adapter watched last time, so repeated focus gains never
            // stack observers on the same or an old adapter.
            if (mObservedAdapter != null) {
                mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
                mObservedAdapter = null;
            }
            if (adapter != null) {
                mDataSetObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        // New data means the list may no longer be at its top, so the parent is
                        // blocked again until the next MOVE decides.
                        isInterceptTouch = true;
                        if (adapter.getCount() < minItemToShowNoMore) {
                            mFootView.setVisibility(View.GONE);
                        } else {
                            mFootView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onInvalidated() {
                        super.onInvalidated();
                        isInterceptTouch = true;
                        if (adapter.getCount() < minItemToShowNoMore) {
                            mFootView.setVisibility(View.GONE);
                        } else {
                            mFootView.setVisibility(View.VISIBLE);
                        }
                    }
                };
                adapter.registerDataSetObserver(mDataSetObserver);
                mObservedAdapter = adapter;
            }
        }
    }

    public void setFootText(int stringR) {
        mFootTextView.setText(stringR);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isToInterceptTouch) {
            // Raw coordinates stay in screen space, so the list's own scrolling does not distort
            // the delta.
            int y = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    View fristChildView = getChildAt(0);
                    View lastChildView = getChildAt(getChildCount() - 1);
                    if (getChildCount() != 0 && fristChildView != null && lastChildView != null) {
                        int deltaY = y - mLastMotionY;
                        // Example: last Y 300 and now 310 gives deltaY 10; if position 0 is first
                        // and its top is at 0 or below the list's top edge, the parent may
                        // intercept and pull. Upward moves, or moves while scrolled down, keep the
                        // list in control.
                        if (deltaY > 0 && fristChildView.getTop() >= 0 && getFirstVisiblePosition() == 0) {
                            isInterceptTouch = false;
                        } else {
                            isInterceptTouch = true;
                        }
                        mLastMotionY = y;
                    } else {
                        // With no children to scroll, the parent is always allowed to take the
                        // gesture.
                        isInterceptTouch = false;
                    }
                    getParent().requestDisallowInterceptTouchEvent(isInterceptTouch);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Lets a caller set the interception flag directly; the next MOVE recomputes it.
     */
    public void setBottomFlag(boolean flag) {
        isInterceptTouch = flag;
    }
}
