/*
 * Popup window that holds a list of filter choices. The caller supplies the adapter and a
 * listener, and each tapped row is passed on to that listener. The list is looked up in the
 * inflated content view inside initView, so setAdapter needs initView to have run first.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.views.ExPopupWindow;

public class MyCouponFilterPopup extends ExPopupWindow implements AdapterView.OnItemClickListener {
    public ListView filterListView;
    public OnFilterItemClickListener filterListener;

    /**
     * The popup passes the row position as both position and index, so the two are always equal.
     */
    public interface OnFilterItemClickListener {
        /**
         * 过滤结果条目点击事件
         */
        void onFilterItemClick(AdapterView<?> parent, View view, int position, int index, long id);
    }

    public MyCouponFilterPopup(Context context) {
        super(context);
    }

    public void setAdapter(BaseAdapter adapter) {
        filterListView.setAdapter(adapter);
    }

    public void setFilterListener(OnFilterItemClickListener l) {
        filterListener = l;
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_my_coupon_filter;
    }

    @Override
    public void initView() {
        filterListView = (ListView) contentView.findViewById(R.id.listview_filter);
        filterListView.setOnItemClickListener(this);
    }

    /**
     * Loads nothing, so the rows come only from the adapter given to setAdapter.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a tap on a row does nothing.
        if (filterListener != null) {
            filterListener.onFilterItemClick(parent, view, position, position, id);
        }
    }
}
