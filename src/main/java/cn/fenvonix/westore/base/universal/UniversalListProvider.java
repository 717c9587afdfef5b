/*
 * Supplies a universal list with its adapter and its pages. UniversalListFragment calls
 * createAdapter for each created view with its own item list, and its presenter calls onList with
 * a page index and a ListCallback that passes the results back to the fragment.
 */
package cn.fenvonix.westore.base.universal;

import android.support.v7.widget.RecyclerView;

import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;

import java.util.List;

/**
 * 提供列表的适配器和数据
 */
public interface UniversalListProvider<T extends EntityPresenter, E, V extends ToggleViewHolder> {
    BaseListAdapter<E, V> createAdapter(RecyclerView recyclerView, List<E> data, OnItemClickListener onItemClickListener);

    void onList(int pageIndex, ListCallback<T, E> callback);
}
