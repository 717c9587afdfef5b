package cn.fenvonix.thbase.ui.pulltorefresh;

import android.view.View;

/**
 * A view wrapping a refreshable view T with a pull-down header and a pull-up footer.
 */
public interface IPullToRefresh<T extends View> {

    void setPullRefreshEnabled(boolean pullRefreshEnabled);

    void setPullLoadEnabled(boolean pullLoadEnabled);

    void setScrollLoadEnabled(boolean scrollLoadEnabled);

    boolean isPullRefreshEnabled();

    boolean isPullLoadEnabled();

    boolean isScrollLoadEnabled();

    void onHeaderReset();

    void onFooterReset();

    T getRefreshableView();

    LoadingLayout getHeaderLoadingLayout();

    LoadingLayout getFooterLoadingLayout();

    void setLastUpdatedLabel(CharSequence label);
}
