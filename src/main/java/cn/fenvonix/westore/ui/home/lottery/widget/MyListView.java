/*
 * ListView that moves its selection forward one row every 3000 ms and wraps back to the first row,
 * with user input turned off. A Handler message with what 0 drives the cycle. Each constructor
 * queues the first message, handleMessage advances mIndex and queues the next one,
 * onAttachedToWindow replaces any pending message and onDetachedFromWindow clears the queue.
 * onMeasure fixes the height to two rows once a row exists, so the list shows a sliding window
 * over its items.
 */
package cn.fenvonix.westore.ui.home.lottery.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ListView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MyListView extends ListView {

    public final static int DEFAULT_VISIBLE_ITEMS = 3;

    /**
     * 33.33dp converted to pixels in each constructor; at a density of 3 this is 99.99, which
     * onMeasure truncates to 99.
     */
    public float itemHeight;

    /**
     * Position last passed to setSelection; it starts at 0, so the first tick selects row 1.
     */
    public int mIndex = 0;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3588, 27502);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(27502, this, msg);
            } else {
                // With no adapter or no items the index stays put, but the next tick is still
                // queued, so the cycle resumes once data arrives.
                if (getAdapter() != null && getAdapter().getCount() > 0) {
                    mIndex++;
                    // mIndex goes back to 0 once it reaches the count, e.g. with 4 items: 1,
                    // 2, 3, 0.
                    if (mIndex >= getAdapter().getCount())
                        mIndex = 0;
                    setSelection(mIndex);
                }
                sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    public MyListView(Context context) {
        super(context);
        InstantFixClassMap.get(3589, 27503);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33.33f, getResources().getDisplayMetrics());
        // Disabled so the user cannot click or select rows; only the timer moves the list.
        setEnabled(false);
        requestDisallowInterceptTouchEvent(true);
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(3589, 27504);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33.33f, getResources().getDisplayMetrics());
        setEnabled(false);
        requestDisallowInterceptTouchEvent(true);
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InstantFixClassMap.get(3589, 27505);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33.33f, getResources().getDisplayMetrics());
        setEnabled(false);
        requestDisallowInterceptTouchEvent(true);
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing message 0 before queuing it keeps a single pending tick, because the
        // constructor already queued one; a view built and then attached has one tick, not two.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears every pending message and callback, so nothing advances the list while it is
        // detached.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3589, 27506);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27506, this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
        } else {
            // one default row until the first child is laid out, then two rows of its height
            int visibleHeight = MeasureSpec.makeMeasureSpec((int) itemHeight, MeasureSpec.EXACTLY);
            if (getAdapter() != null && getAdapter().getCount() > 0 && getChildAt(0) != null) {
                // For example, a first row 100 px tall gives an exact height of 200 px.
                int listViewHeight = MeasureSpec.makeMeasureSpec(getChildAt(0).getHeight()
                        * 2, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, listViewHeight);
            } else {
                super.onMeasure(widthMeasureSpec, visibleHeight);
            }
        }
    }

}
