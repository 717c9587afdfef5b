/*
 * Base list adapter that keeps its rows in an ArrayList and forwards drawing to a typed abstract
 * getView. setData replaces the rows and addItems appends them, and each change that is applied
 * calls notifyDataSetChanged so the list redraws.
 */
package cn.fenvonix.westore.ui.home.brand.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {

    /**
     * Public and changed in place by setData and addItems; the caller's list object is never kept,
     * only its elements.
     */
    public List<T> items;

    public Context mContext;

    public SimpleListAdapter(Context context) {
        items = new ArrayList<T>();
        mContext = context;
    }

    /**
     * 设置数据
     */
    public void setData(List<T> data) {
        items.clear();
        // Null or empty data leaves the adapter empty but still notifies, which clears the list on
        // screen.
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addItems(List<T> data) {
        if (data != null && data.size() > 0) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No range check here, so an out-of-range position throws IndexOutOfBoundsException from
        // ArrayList.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looks up the item for the row and passes it, with its position, to the subclass's typed
        // getView.
        return getView(items.get(position), position, convertView, parent);
    }

    /**
     * 获取子项的ItemView
     *
     * @param data 子项的数据
     * @param position 子项索引
     * @param convertView 缓存View
     * @param parent 父亲View
     */
    public abstract View getView(T data, int position, View convertView, ViewGroup parent);
}
