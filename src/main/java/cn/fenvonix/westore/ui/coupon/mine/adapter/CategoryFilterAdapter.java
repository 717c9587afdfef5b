/*
 * Shows one row per category from a caller-owned list, drawing each row's name and an underline in
 * colors that depend on the entity's selected flag. The adapter keeps a reference to the list
 * rather than copying it, so a selection change means updating the entities and then asking the
 * view to redraw. Every overridden method first asks InstantFixClassMap for a registered
 * replacement and, if one exists, forwards the call to it and returns its result.
 */
package cn.fenvonix.westore.ui.coupon.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class CategoryFilterAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * May be null; getCount then reports 0 and getItem returns null.
     */
    public List<CategoryItemEntity> categories;

    public CategoryFilterAdapter(Context context, List<CategoryItemEntity> categories) {
        InstantFixClassMap.get(2861, 21972);
        this.mContext = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2861, 21973);
        if (incrementalChange != null) {

            return ((Number) incrementalChange._access$dispatch(21973, this)).intValue();

        }

        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {


        IncrementalChange incrementalChange = InstantFixClassMap.get(2861, 21974);
        if (incrementalChange != null) {

            return incrementalChange._access$dispatch(21974, this, new Integer(position));

        }

        // position must lie within the list, because List.get throws IndexOutOfBoundsException
        // otherwise.
        return categories != null ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2861, 21975);
        if (incrementalChange != null) {

            return ((Number) incrementalChange._access$dispatch(21975, this, new Integer(position))).longValue();

        }

        // The row id is simply its position.
        return position;
    }

    /**
     * Caches the row's two child views so that recycled rows skip findViewById; it is stored as
     * the row view's tag.
     */
    public class FilterViewHolder {

        public TextView filterName;
        public View filterLine;

        public FilterViewHolder(View view) {

            InstantFixClassMap.get(2860, 21971);

            filterName = (TextView) view.findViewById(R.id.filter_name);
            filterLine = view.findViewById(R.id.filter_line);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2861, 21976);
        if (incrementalChange != null) {

            return (View) incrementalChange._access$dispatch(21976, this, new Integer(position), convertView, parent);

        }

        FilterViewHolder holder = null;

        // A fresh row is inflated with no parent and tagged with a new holder. A recycled row gets
        // its holder back from the tag, which assumes the convertView came from this method.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_filter_mycoupon, null);
            holder = new FilterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }

        // Binding is skipped when the list is null, empty or too short for position, so the row
        // keeps its inflated or last-bound content.
        if (holder != null && categories != null && categories.size() > 0 && position < categories.size()) {

            holder.filterName.setText(categories.get(position).getCatename());

            // Selected entries paint the underline and the name in one shared color; unselected
            // entries use a separate line color and text color.
            if (categories.get(position).isSelected()) {

                holder.filterLine.setBackgroundColor(0xFFFE473C);
                holder.filterName.setTextColor(0xFFFE473C);

            } else {

                holder.filterLine.setBackgroundColor(0xFFDADADA);
                holder.filterName.setTextColor(0xFF323232);
            }
        }

        return convertView;

    }
}
