/*
 * Footer for a pull-to-refresh list that shows the container found under R.id.elv_footer only
 * while refreshing and hides it on reset. Its refresh size is that container's current height. The
 * container is looked up after the super constructor has run, and the layout then starts in the
 * RESET state.
 */
package cn.fenvonix.westore.ui.home.brand.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.ui.pulltorefresh.ILoadingLayout;
import cn.fenvonix.thbase.ui.pulltorefresh.LoadingLayout;
import cn.fenvonix.westore.R;

/**
 * 带样式的FooterLoadingLayout
 */
public class StyleFooterLoadingLayout
        extends LoadingLayout
{
    /** 容纳子View的容器 */
    public ViewGroup footerContainer;

    public StyleFooterLoadingLayout(Context context)
    {
        super(context);
        init(context);
    }

    public StyleFooterLoadingLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        // The overrides below all read this field, so it is assigned before the initial setState.
        footerContainer = (ViewGroup) findViewById(R.id.elv_footer);
        // 默认为重置状态
        setState(ILoadingLayout.State.RESET);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs)
    {
        // A null parent means the root layout params from the XML are not resolved against a
        // parent during inflation.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.activity_brandstreet_content, null);
        return view;
    }

    @Override
    public int getOnRefeshSize()
    {
        // This is 0 until the container has been laid out.
        return footerContainer.getHeight();
    }

    @Override
    public void onReset()
    {
        super.onReset();
        footerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshing()
    {
        super.onRefreshing();
        footerContainer.setVisibility(View.VISIBLE);
    }

}
