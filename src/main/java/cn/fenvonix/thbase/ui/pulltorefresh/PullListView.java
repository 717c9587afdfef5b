package cn.fenvonix.thbase.ui.pulltorefresh;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;

/**
 * 底部上拉需要实现的接口
 * {@link PullListView#setFootViewAble(boolean)}
 * {@link PullListView#setBottomFlag(boolean)}   boolean 是否加载更多
 *
 */
public class PullListView extends ListView {
   
    public View footView;// 底部刷新显示的界面
    public boolean touchFlag = true;// 是否可以上拉，是否有更多数据的标志
    public TextView footTextView;// 底部显示内容
    public boolean footViewAble = true;// 控制是否开启上拉
    public int footTextResId;// 底部显示内容
    public int minItemToShowNoMore = 4;// 少于多少行才显示无更加多数据的提示

    static {
        fixHelper.fixfunc(new int[]{2905, 2906, 2907, 2908, 2909, 2910, 2911, 2912, 2913, 2914});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Every constructor funnels into the three-argument one with defStyle 0, so bf runs exactly
     * once whichever constructor is used.
     */
    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        // The ListView must be fully built before bf receives the context.
        super(context, attrs, defStyle);
        bf(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private native void bf(Context context);

    public native void setFootText(int textResId);

    public native void setFootViewAble(boolean ifAble);

    /**
     * Bottom clicks are not intercepted until setToInterceptTouch(true) is called.
     */
    public boolean toInterceptTouch = false;

    @Override
    public native boolean onTouchEvent(MotionEvent ev);

    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);

    @Override
    public native void onWindowFocusChanged(boolean hasWindowFocus);

    /**
     * 是否到达底部
     */
    public native void setBottomFlag(boolean isBottom);

    public native void setMinItemToShowNoMore(int minItemToShowNoMore);

    public native void setTouchFlag(boolean touchFlag);

    /**
     * 是否拦截底部的点击事件，如果等于true
     * 则拦截
     * */
    public native void setToInterceptTouch(boolean intercept);
}
