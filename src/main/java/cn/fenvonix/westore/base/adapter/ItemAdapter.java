/*
 * Supplies list-view rows from a List while reusing recycled views: getView inflates the layout
 * only when no view is passed in, asks the subclass for a holder and stores it as the view's tag,
 * then reads that tag back on later calls. Subclasses supply holder creation and binding, and item
 * ids are just positions.
 */
package cn.fenvonix.westore.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;

import java.util.List;

public abstract class ItemAdapter<T, H extends ToggleViewHolder> extends BaseAdapter {
    protected LayoutInflater mInflater;

    protected List<T> mData;

    private int layoutResId;

    public ItemAdapter(Context context, int layoutResId, List<T> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        // A fresh view needs a new holder, while a recycled view already carries the holder set on
        // its tag; the unchecked cast below relies on every view coming from this branch first.
        if (convertView == null) {
            convertView = inflateView(convertView, parent, layoutResId);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        // Binding runs for new and recycled views alike, so bindView must overwrite every field a
        // previous item may have set.
        bindView(holder, position, getItem(position));
        return convertView;
    }

    private View inflateView(View convertView, ViewGroup parent, int layoutResId) {
        return mInflater.inflate(layoutResId, parent, false);
    }

    protected abstract void bindView(H viewHolder, int row, T item);

    protected abstract H createViewHolder(View convertView);

}
