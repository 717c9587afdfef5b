/*
 * Binds RecordList.Item rows to the activity's ItemViewHolder on top of BaseListAdapter and opens
 * RecordDetailActivity for a tapped record. Holders, rows and the click-handling presenter all
 * come from the owning RecordListActivity.
 */
package cn.fenvonix.westore.ui.home.park.record;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.models.entity.park.RecordList;
import cn.fenvonix.westore.base.presenter.OnItemClickListener;

import java.util.List;

/**
 * 列表适配器
 */
class RecordListAdapter extends BaseListAdapter<RecordList.Item, RecordListActivity.ItemViewHolder> {

    /**
     * 父控制器
     */
    private final RecordListActivity activity;

    public RecordListAdapter(RecordListActivity activity, Context context, int layoutId,
            List dataList, boolean supportsLoadMore) {
        super(context, layoutId, dataList, supportsLoadMore);
        this.activity = activity;
    }

    @Override
    public RecordListActivity.ItemViewHolder createViewHolder(View v) {
        // The enclosing activity instance is required because ItemViewHolder is an inner class.
        return activity.new ItemViewHolder(v);
    }

    @Override
    public void bindView(RecordListActivity.ItemViewHolder holder, int position,
            RecordList.Item item) {
        holder.bind(item);
    }

    @Override
    public OnItemClickListener attachListPresenter() {
        // Returns the field's value at call time; doInitView creates the presenter before this
        // adapter, so it is already set.
        return activity.mPresenter;
    }

    @Override
    public void onItemClick(View view, int position, RecordList.Item item) {
        // Taps on null items do nothing; otherwise the record's car code and sub-order number open
        // its detail page.
        if (item != null) {
            RecordDetailActivity.start(activity, item.getCarCode(), item.getSubOrderNo());
        }
    }

    @Override
    public void onNext() {
        // Calls super first so the base class's next-page behaviour still runs; the log line adds
        // nothing else.
        super.onNext();
        Log.d("LoadNextRecyclerAdapter", "onNext: ");
    }
}
