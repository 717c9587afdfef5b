/*
 * Feeds a list view with category rows: each row shows the entry's name, a selection mark and red
 * text when the entry is selected, and a divider that is indented except under the last row. Rows
 * are inflated once and reused, with their child views kept in a ViewHolder stored as the row's
 * tag. The list is kept by reference, so the adapter reads whatever it holds at call time.
 * getCount, getItem, getItemId and getView first ask InstantFixClassMap for a registered
 * replacement and, when one comes back, return its result instead of running their own body.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * 分类列表适配器
 */
public class CategoryAdapter2 extends BaseAdapter {
    public Context mContext;
    /**
     * May be null; getCount then reports 0 rows and getItem returns null.
     */
    public List<CategoryItemEntity> items;

    public CategoryAdapter2(Context context, List<CategoryItemEntity> entities) {
        InstantFixClassMap.get(3347, 25477);
        this.mContext = context;
        this.items = entities;
    }

    @Override
    public int getCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3347, 25478);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(25478, this)).intValue();
        }

        if (this.items != null)
            return items.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3347, 25479);
        if (incrementalChange != null) {
            return incrementalChange._access$dispatch(25479, this, new Integer(position));
        }

        // Only a null list is handled here; an index outside the list still throws from List.get.
        if (this.items != null)
            return items.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3347, 25480);
        if (incrementalChange != null) {
            return ((Number)
                    incrementalChange._access$dispatch(25480, this, new Integer(position)))
                    .longValue();
        }

        // The row id is the position itself, so row 3 has id 3 whatever entry sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3347, 25481);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(25481, this,
                    new Integer(position), convertView, parent);
        }

        ViewHolder holder = null;
        // A new row is inflated only when the list view has none to recycle; a recycled row
        // already carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_category_right, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // A position past the end leaves the row as it was, which for a recycled row means the
            // old entry's text.
            if (items != null && items.size() > 0 && position < items.size()) {
                holder.titleText.setText(items.get(position).getCatename());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dividerLine.getLayoutParams();
                if (layoutParams != null) {
                    // With 5 entries, position 4 gets a left margin of 0 so its divider runs full
                    // width, while positions 0 to 3 get the activity_horizontal_margin dimension;
                    // both branches set the margin because a recycled row keeps the last one it
                    // had.
                    if (position == (items.size() - 1)) {
                        // 最后一个
                        layoutParams.leftMargin = 0;
                        holder.dividerLine.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.leftMargin =
                                (int) mContext.getResources().getDimension(R.dimen.activity_horizontal_margin);
                        holder.dividerLine.setLayoutParams(layoutParams);
                    }
                }
                // Both branches set the icon and the colour, since a recycled row would otherwise
                // keep the look of an earlier entry; INVISIBLE keeps the icon's space so the text
                // does not shift.
                if (items.get(position).isSelected()) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    holder.titleText.setTextColor(Color.RED);
                } else {
                    holder.selectedIcon.setVisibility(View.INVISIBLE);
                    holder.titleText.setTextColor(0xff323232);
                }

            }
        }
        return convertView;
    }

    /**
     * An inner class, so each holder also keeps a reference to its adapter; its views are looked
     * up once per inflated row and then read back from the tag.
     */
    public class ViewHolder {

        public TextView titleText;
        public ImageView selectedIcon;
        public View dividerLine;

        public ViewHolder(View view) {
            InstantFixClassMap.get(3346, 25476);

            titleText = (TextView) view.findViewById(R.id.tv_text);
            selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
            dividerLine = view.findViewById(R.id.view_line);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

    }
}
