package cn.fenvonix.westore.ui.mine.order;

import android.widget.AbsListView;

import cn.fenvonix.westore.R;

class ASendHomeOrder$7 implements AbsListView.OnScrollListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$7(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state (0) is handled, and only when the last row of the list is visible.
        switch (scrollState) {
            case 0:
                if (this.activity.listView.getLastVisiblePosition() == this.activity.listView.getCount() - 1) {
                    if (this.activity.paginationEntity != null && this.activity.paginationEntity.hasNextPage()) {
                        // While a load is pending, the page is not advanced, so one scroll stop
                        // cannot request the same page twice. The footer still shows loading.
                        if (!this.activity.loading) {
                            this.activity.pageIndex++;
                            ASendHomeOrder.access$3500(this.activity, true);
                        }
                        this.activity.listView.setFootText(R.string.pull_to_refresh_loading_data);
                        break;
                    }
                    // Reached when pagination is null or reports no next page.
                    this.activity.listView.setFootText(R.string.pull_to_refresh_no_more_data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
