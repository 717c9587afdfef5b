/*
 * Shows a two-level category list in an ExpandableListView, where every top-level category is a
 * group with a title and at most one child row, and that child row is a grid holding all of the
 * group's subcategories. The adapter reads the shared categories list on each call, so groups and
 * grids reflect whatever that list holds when the view is redrawn. Recycled child rows keep their
 * holder in the view tag and are pointed at the current group before display. A tap in the grid
 * opens CategoryActivity for the tapped subcategory, and collapsing a group immediately re-expands
 * it through the stored list view.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.ui.home.category.CategoryActivity;
import cn.fenvonix.westore.ui.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 类别列表数据适配器
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    public Context mContext;
    /**
     * Used only by onGroupCollapsed to re-expand groups; when it is null, collapsing is left as it
     * is.
     */
    public ExpandableListView expandableListView;
    /**
     * The caller's list is stored by reference, so later changes to it show up once the list view
     * redraws.
     */
    public List<CategoryItemEntity> categories;

    public CategoryExpandableAdapter(Context context, List<CategoryItemEntity> data, ExpandableListView eListView) {
        super();
        mContext = context;
        expandableListView = eListView;
        this.categories = data;
    }

    @Override
    public Object getChild(int arg0, int arg1) {
        // Returns null for an empty list, an out-of-range group or a group without subcategories.
        CategoryItemEntity entity = null;
        if (categories != null && categories.size() > 0 && arg0 < categories.size()
                && categories.get(arg0) != null && categories.get(arg0).getSubcates() != null) {
            entity = categories.get(arg0).getSubcates().get(arg1);
        }
        return entity;
    }

    @Override
    public long getChildId(int arg0, int arg1) {
        return 0;
    }

    @Override
    public View getChildView(int parentPosition, int childPosition, boolean arg2, View convertView, ViewGroup arg4) {

        ChildViewHolder holder = null;
        View childView = convertView;
        // A fresh row builds its holder, grid and grid adapter from the group at this position; a
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            Log.d("sampletag", "new view parent:" + parentPosition + "child:" + childPosition);
            childView = LayoutInflater.from(mContext).inflate(R.layout.item_category_child, null);
            holder = new ChildViewHolder(childView, parentPosition);
            childView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A recycled row may have been built for another group, so the holder is refilled with
        // this group's subcategories and its parentPosition is updated; onItemClick relies on that
        // field to find the tapped group.
        if (holder != null && categories.size()>0 && parentPosition < categories.size()
                && categories.get(parentPosition) != null) {
            holder.gridView.setOnItemClickListener(holder);
            holder.setData(categories.get(parentPosition).getSubcates());
            holder.parentPosition = parentPosition;
        }

        return childView;
    }

    @Override
    public int getChildrenCount(int arg0) {
        boolean flag = false;
        if (categories != null && categories.size() > 0 && arg0 < categories.size()
                && categories.get(arg0) != null && categories.get(arg0).getSubcates() != null
                && categories.get(arg0).getSubcates().size() > 0) {
            flag = true;
        }
        // A group has one child, the grid, when it has at least one subcategory, and none
        // otherwise; for example, a group with 5 subcategories reports 1, not 5.
        return flag ? 1 : 0;
    }

    @Override
    public Object getGroup(int arg0) {
        CategoryItemEntity entity = null;
        if (categories != null && categories.size() > 0 && arg0 < categories.size()) {
            entity = categories.get(arg0);
        }
        return entity;
    }

    @Override
    public int getGroupCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public long getGroupId(int arg0) {
        return arg0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup arg3) {
        final View view;
        GroupViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_category_parent, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (holder != null && categories.size() > 0) {
            holder.titleView.setText(categories.get(groupPosition).getCatename());
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    // 组不允许收起，收起时立即重新展开
    @Override
    public void onGroupCollapsed(int groupPosition) {
        if (expandableListView != null) {
            expandableListView.expandGroup(groupPosition);
        }
    }

    public class GroupViewHolder {
        public TextView titleView;

        public GroupViewHolder(View view) {
            if (view != null) {
                titleView = (TextView) view.findViewById(R.id.tv_text);
            }
        }
    }

    /**
     * @title 子类型ViewHolder
     */
    public class ChildViewHolder implements AdapterView.OnItemClickListener{

        public MyGridView gridView;
        public CategoryAdapter adapter;
        public List<CategoryItemEntity> subCategories;
        public int parentPosition;

        /**
         * Copies the group's subcategories into its own list and wraps that list in a
         * CategoryAdapter, so setData can swap the contents in place and notify the same adapter.
         * If the list is empty or position is out of range, no adapter is created, and setData
         * then updates the list without notifying.
         */
        public ChildViewHolder(View itemView, int position) {
            this.subCategories = new ArrayList<CategoryItemEntity>();
            if (itemView != null) {
                this.gridView = (MyGridView) itemView.findViewById(R.id.gv_category);
                this.gridView.setOnItemClickListener(this);
                if (categories != null && categories.size() > 0 && position < categories.size()) {
                    subCategories.addAll(categories.get(position).getSubcates());
                    adapter = new CategoryAdapter(mContext, subCategories);
                }
                this.parentPosition = position;
                gridView.setAdapter(adapter);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Looks up the tapped subcategory by parentPosition and grid position in the shared
            // list, not in subCategories, and starts CategoryActivity with its name, its id and
            // the source marker "cate"; taps past the group's subcategory count do nothing.
            if (categories != null && parentPosition < categories.size()
                    && categories.get(parentPosition) != null && categories.get(parentPosition).getSubcates() != null
                    && categories.get(parentPosition).getSubcates().size() > 0) {
                if (position < categories.get(parentPosition).getSubcates().size()) {
                    String title = categories.get(parentPosition).getSubcates().get(position).getCatename();
                    int categoryId = categories.get(parentPosition).getSubcates().get(position).getCate_id();
                    Intent intent = new Intent(mContext, CategoryActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("from", "cate");
                    mContext.startActivity(intent);
                }
            }
        }

        /**
         * subCategories is the same list the grid adapter was given, so clearing it, refilling it
         * and notifying is what refreshes the grid.
         */
        public void setData(List<CategoryItemEntity> data) {

            if (subCategories != null) {
                subCategories.clear();
                subCategories.addAll(data);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
