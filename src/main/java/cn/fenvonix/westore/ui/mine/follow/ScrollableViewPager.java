/*
 * A ViewPager whose swipe handling can be switched off. When scrollable is false, both touch hooks
 * return false, so the pager neither intercepts touches from its children nor consumes them.
 * setCurrentItem still changes pages, and the pager starts out scrollable.
 */
package cn.fenvonix.westore.ui.mine.follow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollableViewPager extends ViewPager {
	public boolean scrollable = true;
	
	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScrollableViewPager(Context context) {
		super(context);
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
