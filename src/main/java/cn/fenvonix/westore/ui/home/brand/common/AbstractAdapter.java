/*
 * Keeps its own list of items for a list view and leaves the building of each row to the subclass.
 * setData copies the given items into that list and notifies the view. getView fetches the item at
 * the position and passes it to the abstract getView along with the position.
 */
package cn.fenvonix.westore.ui.home.brand.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T; subclasses build the view of one item.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    /**
     * The adapter's own copy: later changes to the list given to setData do not reach it.
     */
    protected List<T> mListData = new ArrayList<T>();
    protected Context mContext;

    public AbstractAdapter(Context context) {
        mContext = context;
    }

    /** Null or empty input leaves the adapter empty. */
    public void setData(List<T> listData) {
        mListData.clear();
        if (listData != null) {
            mListData.addAll(listData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public T getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when setData reorders the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(getItem(position), position, convertView, parent);
    }

    protected abstract View getView(T itemData, int itemPos, View convertView, ViewGroup parent);
}
