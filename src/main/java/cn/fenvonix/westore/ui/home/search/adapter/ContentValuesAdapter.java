/*
 * Shows stored searches in a list, one keyword per row. setData or clear replaces the adapter's
 * own list and then notifies the list view; getCount, getItem and getView all read that same list.
 * Rows are built from one layout, and each built row keeps a holder so that a reused row skips the
 * view lookup.
 */
package cn.fenvonix.westore.ui.home.search.adapter;

import cn.fenvonix.westore.R;
import a.does.not.Exists2;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over ContentValues rows (stored searches), one keyword a row.
 */
public class ContentValuesAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * Owned by the adapter and filled by copying elements in, so later changes to the caller's
     * list do not show until setData is called again.
     */
    public List<ContentValues> items;

    static {
        // binds the native method implementations
        fixHelper.fixfunc(new int[]{1490, 1491, 1492, 1493, 1494, 1495});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ContentValuesAdapter(Context context) {
        this.mContext = context;
        items = new ArrayList<>();
    }

    public void setData(List<ContentValues> values) {
        items.clear();
        if (values != null) {
            items.addAll(values);
        }
        // Without this notification the list view keeps drawing the old count and rows.
        notifyDataSetChanged();
    }

    /** Empties the list. */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside 0 to getCount() - 1, because the value comes straight from
        // the ArrayList.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    /** One row a stored search: its keyword. */
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root layout params from the XML are not applied.
            convertView = View.inflate(mContext, R.layout.listview_item_search_history, null);
            holder = new ContentViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.search_history_content);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }
        // A row with no "keyword" entry gives null here, and the reused text view is overwritten
        // either way.
        holder.textView.setText(items.get(position).getAsString("keyword"));
        return convertView;
    }

    public class ContentViewHolder {
        public TextView textView;

    }
}
