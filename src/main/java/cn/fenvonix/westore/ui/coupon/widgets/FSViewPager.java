/*
 * A ViewPager whose touch handling, interception, page selection and scrolling methods are all
 * declared native. Their behaviour comes from implementations registered in the static block, not
 * from Java code here.
 */
package cn.fenvonix.westore.ui.coupon.widgets;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ali.fixHelper;

public class FSViewPager extends ViewPager {
    /**
     * Defaults to false. Its only setter is native, so how it affects paging is not visible in
     * Java.
     */
    public boolean scanScroll = false;

    // 绑定本类的本地方法
    static {
        // Runs once at class load, before any instance exists. A native method called without a
        // registered implementation would throw UnsatisfiedLinkError.
        fixHelper.fixfunc(new int[]{495, 496, 497, 498, 499, 500});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The constructors only defer to ViewPager; the native overrides apply to every instance.
     */
    public FSViewPager(Context context) {
        super(context);
    }

    public FSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public native void setScanScroll(boolean scanScroll);

    @Override
    public native boolean onTouchEvent(MotionEvent ev);

    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);

    @Override
    public native void setCurrentItem(int item);

    @Override
    public native void setCurrentItem(int item, boolean smoothScroll);

    @Override
    public native void scrollTo(int x, int y);

}
