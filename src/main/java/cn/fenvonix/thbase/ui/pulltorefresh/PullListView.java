package cn.fenvonix.thbase.ui.pulltorefresh;

import a.does.not.Exists2;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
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
     * Every constructor funnels into the three-argument one with defStyle 0, so initFootView runs exactly
     * once whichever constructor is used.
     */
    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        // The ListView must be fully built before initFootView receives the context.
        super(context, attrs, defStyle);
        initFootView(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Adds the bottom text row as a footer that cannot be selected; it stays hidden until
     * setBottomFlag shows it.
     */
    private void initFootView(Context context) {
        footTextView = new TextView(context);
        footTextView.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        footTextView.setPadding(padding, padding, padding, padding);
        footView = footTextView;
        footView.setVisibility(View.GONE);
        addFooterView(footView, null, false);
    }

    public void setFootText(int textResId) {
        footTextResId = textResId;
        footTextView.setText(textResId);
    }

    public void setFootViewAble(boolean ifAble) {
        footViewAble = ifAble;
        if (!ifAble) {
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom clicks are not intercepted until setToInterceptTouch(true) is called.
     */
    public boolean toInterceptTouch = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * 是否到达底部
     * The bottom text shows only at the bottom of a list with at least minItemToShowNoMore rows
     * and while the footer is enabled.
     */
    public void setBottomFlag(boolean isBottom) {
        int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (footViewAble && isBottom && rows >= minItemToShowNoMore) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    public void setMinItemToShowNoMore(int minItemToShowNoMore) {
        this.minItemToShowNoMore = minItemToShowNoMore;
    }

    public void setTouchFlag(boolean touchFlag) {
        this.touchFlag = touchFlag;
    }

    /**
     * 是否拦截底部的点击事件，如果等于true
     * 则拦截
     * */
    public void setToInterceptTouch(boolean intercept) {
        toInterceptTouch = intercept;
    }

    public static class FooterDataObserver extends DataSetObserver
    {
        static
        {
            fixHelper.fixfunc(new int[]{2622, 2623});
            if (Build.VERSION.SDK_INT <= 0)
            {
                Exists2.class.toString();
            }
        }

        /**
         * Both fields are final and set only here, so one observer stays bound to one list view and
         * one adapter.
         */
        public FooterDataObserver(PullListView view, ListAdapter adapter)
        {
            this.view = view;
            this.adapter = adapter;
        }

        /** The "no more" footer follows the data: hidden for an empty list, else shown at the end when no more pages come. */
        @Override
        public void onChanged()
        {
            if (adapter.isEmpty())
            {
                view.footView.setVisibility(View.GONE);
            }
            else
            {
                view.setBottomFlag(!view.touchFlag);
            }
        }

        @Override
        public void onInvalidated()
        {
            view.footView.setVisibility(View.GONE);
        }

        public final PullListView view;
        public final ListAdapter adapter;
    }
}
