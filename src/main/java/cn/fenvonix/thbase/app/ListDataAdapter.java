/*
 * Feeds a list of items to an Android list view, one row per element. Rows are built through a
 * ViewCreator if one is set. The creator names the layout for a view type, builds a holder for
 * each freshly inflated row and fills that holder with the item. Without a creator, rows come from
 * the overridable four-argument getView. The holder is stored as the row's tag, so recycled rows
 * skip inflation and holder creation. A null list is treated as empty.
 */
package cn.fenvonix.thbase.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ListDataAdapter<T> extends BaseAdapter {
    public List<T> mDataList = null;
    public Context mContext = null;
    /**
     * Optional; while null, rows come from the four-argument getView, which by default returns the
     * recycled view unchanged.
     */
    public ViewCreator<T> mViewCreator;
    public LayoutInflater mInflater;

    public ListDataAdapter(Context context, List<T> list) {
        this.mDataList = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public ListDataAdapter(Context context, List<T> list, ViewCreator<T> viewCreator) {
        this.mDataList = list;
        this.mContext = context;
        this.mViewCreator = viewCreator;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        int count = 0;
        if (mDataList != null) {
            count = mDataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (mDataList != null) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mViewCreator != null) {
            Object viewHolder;
            if (convertView == null) {
                // Only a new row asks for a layout and a holder; a recycled row reuses the holder
                // from its tag, created for the view type it had when inflated.
                final int itemViewType = getItemViewType(position);
                final int contentViewId = this.mViewCreator.getContentView(itemViewType);
                if (contentViewId != 0) {
                    // Inflated with no parent, so the root element's layout params are not
                    // applied.
                    convertView = mInflater.inflate(contentViewId, null, false);
                }
                viewHolder = this.mViewCreator.getViewHolder(convertView, itemViewType);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = convertView.getTag();
            }
            // A position past the end of the list passes null as the item instead of throwing.
            mViewCreator.updateViewAndData(position, mDataList != null
                            && mDataList.size() > 0 && position < mDataList.size() ? mDataList.get(position) : null,
                    viewHolder);

            return convertView;
        } else {
            return getView(mDataList != null && mDataList.size() > 0 ? mDataList.get(position) : null, position, convertView,
                    parent);
        }
    }

    /**
     * Default hook for adapters without a creator: it returns the recycled view, possibly null,
     * and subclasses override it to build rows.
     */
    public View getView(T data, final int position, View cView,
                        ViewGroup parent) {
        return cView;
    }

    public void setViewCreator(ViewCreator<T> viewCreator) {
        this.mViewCreator = viewCreator;
    }

    /**
     * For each row, getContentView and getViewHolder run only when a new view is needed, and
     * updateViewAndData runs every time.
     */
    public interface ViewCreator<T> {
        int getContentView(int itemViewType);

        Object getViewHolder(View contentView, int itemViewType);

        void updateViewAndData(int position, T data, Object holderObject);
    }

}
