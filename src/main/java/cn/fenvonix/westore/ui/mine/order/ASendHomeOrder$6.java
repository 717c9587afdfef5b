package cn.fenvonix.westore.ui.mine.order;

import android.widget.ListView;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;

class ASendHomeOrder$6 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ASendHomeOrder activity;

    ASendHomeOrder$6(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // pageIndex must be back at 0 before the call. False marks a fresh load; the scroll
        // listener passes true for the following pages.
        this.activity.pageIndex = 0;
        ASendHomeOrder.access$3500(this.activity, false);
    }

    /**
     * Left empty because further pages are loaded by the scroll listener instead.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }
}
