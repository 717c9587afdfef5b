/*
 * Builds a load-more footer for an XRefreshView. It inflates footer_view, fixes its height at
 * 60dp, and changes the hint text as the interface callbacks report each refresh state. Showing
 * and hiding work by setting the inflated view's height to that full height or to 0. show(boolean)
 * keeps the showing flag in step with the height, so repeated calls with the same value do
 * nothing.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.a.a_2;

public class CustomerFooter extends LinearLayout implements a_2 {

    public Context mContext;
    public boolean showing;
    public View footerView;
    public TextView hintView;
    /**
     * Pixel height of 60dp, for example 120 at density 2; initView sets it and every show path
     * restores it.
     */
    public int fullHeight;

    public CustomerFooter(Context context) {
        this(context, null);
    }

    public CustomerFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showing = true;
        fullHeight = 0;
        initView(context);
    }

    @Override
    public void EW() {

    }

    @Override
    public void EX() {
        // Makes the footer visible again before its text changes, since it may have been collapsed
        // to 0 height.
        show(true);
        hintView.setText("正在刷新当中。。。");
    }

    @Override
    public void EY() {
        hintView.setText("释放刷新");
    }

    @Override
    public void EZ() {
        hintView.setText("暂无更多数据。。");
    }
    @Override
    public void a(XRefreshView refreshView) {

    }

    @Override
    public void cm(boolean isComplete) {
        hintView.setText("刷新结束");
    }

    /**
     * Must run before any callback, because every hint update dereferences the hintView set here.
     */
    public void initView(Context context) {
        mContext = context;
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_view, null);
        float scale = getResources().getDisplayMetrics().density;
        fullHeight = (int) (60 * scale);
        LayoutParams rp = new LayoutParams(LayoutParams.MATCH_PARENT, fullHeight);
        footerView.setLayoutParams(rp);
        hintView = (TextView) footerView.findViewById(R.id.tvHint);
        addView(footerView);
    }

    public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView.getLayoutParams();
        lp.height = 0;
        footerView.setLayoutParams(lp);
    }

    @Override public boolean isShowing() { return showing; }

    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView.getLayoutParams();
        lp.height = fullHeight;
        footerView.setLayoutParams(lp);
    }

    @Override
    public void show(boolean show) {
        // Skips the layout request when the state is unchanged, so through this method the flag
        // and the height cannot drift apart.
        if (show != showing) {
            showing = show;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView.getLayoutParams();
            lp.height = show ? fullHeight : 0;
            footerView.setLayoutParams(lp);
        }
    }

    @Override
    public int getFooterHeight() {
        // Reports the measured size, which is 0 before the first layout pass.
        return getMeasuredHeight();
    }

}
