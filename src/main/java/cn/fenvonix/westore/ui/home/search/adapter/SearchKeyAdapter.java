/*
 * Lists search suggestions, one row per SearchKey, showing its word and, if it has one, its
 * category. The adapter keeps its own list, which setData and clear replace and then announce with
 * notifyDataSetChanged. getView reuses recycled rows through a holder tagged on each row.
 */
package cn.fenvonix.westore.ui.home.search.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.search.SearchKeyListEntity;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists SearchKeyListEntity.SearchKey entries, the search suggestions, one row each.
 */
public class SearchKeyAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * Filled only by copying elements in, so the caller's list can change later without affecting
     * the rows shown.
     */
    public List<SearchKeyListEntity.SearchKey> keys;

    static {
        // binds the native method implementations
        fixHelper.fixfunc(new int[]{1468, 1469, 1470, 1471, 1472, 1473});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public SearchKeyAdapter(Context context) {
        this.mContext = context;
        keys = new ArrayList<>();
    }

    /**
     * Replaces the suggestions with the given ones; null leaves the list empty.
     */
    public void setData(List<SearchKeyListEntity.SearchKey> values) {
        keys.clear();
        if (values != null) {
            keys.addAll(values);
        }
        notifyDataSetChanged();
    }

    /** Clears the suggestions. */
    public void clear() {
        keys.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until setData gets a non-empty list, and again after clear or setData(null).
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an id points at a different suggestion after the data
        // changes.
        return position;
    }

    /**
     * The word goes in key_word, which SearchLayout reads back on a click; the category, when the
     * suggestion has one, goes beside it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchKeyViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the XML layout params apply
            // while the ListView keeps control of adding the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_search_key, parent, false);
            holder = new SearchKeyViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.key_word);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.key_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (SearchKeyViewHolder) convertView.getTag();
        }
        SearchKeyListEntity.SearchKey key = keys.get(position);
        holder.titleView.setText(key.getWord());
        // isEmpty treats both null and "" as no category.
        if (TextUtils.isEmpty(key.getCategory())) {
            // This must be set both ways because a recycled row may still show the previous
            // suggestion's category.
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            // Restores visibility on a recycled row that an earlier suggestion with no category
            // had hidden.
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(key.getCategory());
        }
        return convertView;
    }

    /**
     * Stored as the row's tag so a reused row keeps both text views without calling findViewById
     * again.
     */
    public class SearchKeyViewHolder {
        public TextView titleView;
        public TextView subtitleView;
    }
}
