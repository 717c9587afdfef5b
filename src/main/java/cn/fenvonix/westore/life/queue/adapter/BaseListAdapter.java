/*
 * Adapts a list of typed items to an Android list widget. Subclasses implement only the typed
 * getView, and this base class supplies the count, item lookup and position-based ids, all read
 * from the list given to the constructor, which must be non-null.
 */
package cn.fenvonix.westore.life.queue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items = null;
    protected Context mContext;

    public BaseListAdapter(Context context, List<T> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract View getView(T data, int i, View view, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looks up the element at this position and hands it, with the recycled view, to the
        // subclass.
        return getView(items.get(position), position, convertView, parent);

    }
}
