package cn.fenvonix.westore.ui.home.search.adapter;

import a.does.not.Exists2;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs a list with ContentValues rows, the stored searches, one row each.
 */
public class ShopSearchAdapter extends BaseAdapter {
    public Context mContext;
    public List<ContentValues> items;

    static {
        // binds the native method implementations
        fixHelper.fixfunc(new int[]{1311, 1312, 1313, 1314, 1315, 1316});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ShopSearchAdapter(Context context) {
        this.mContext = context;
        // The list starts empty rather than null, so it exists before setData is first called.
        items = new ArrayList<>();
    }

    /**
     * Replaces the rows with the given ones; null leaves the list empty.
     */
    public void setData(List<ContentValues> values) {
        items.clear();
        if (values != null) {
            items.addAll(values);
        }
        notifyDataSetChanged();
    }

    /** Clears the rows. */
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
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each row is a stored search: its "keyword" value goes in key_word, which SearchLayout reads
     * back on a click.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopSearchViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_search_key, parent, false);
            holder = new ShopSearchViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.key_word);
            convertView.setTag(holder);
        } else {
            holder = (ShopSearchViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position).getAsString("keyword"));
        return convertView;
    }

    public class ShopSearchViewHolder {
        public TextView textView;

    }
}
