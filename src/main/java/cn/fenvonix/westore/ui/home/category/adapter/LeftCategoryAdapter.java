/*
 * Feeds the left-hand category list, with one row per entry of the shared items list. Each row
 * shows the category name and is marked by two independent flags read from the entity:
 * isPreSelected picks the row background, and isSelected shows or hides a check icon. The adapter
 * never sets these flags itself; callers change them on the entities and then notify so the list
 * redraws.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;

import java.util.List;

/**
 * @title 左边类别列表adapter
 */
public class LeftCategoryAdapter extends BaseAdapter {

	public Context mContext;
	public List<CategoryItemEntity> items;

	public LeftCategoryAdapter(Context context, List<CategoryItemEntity> data) {
		super();
		this.mContext = context;
		this.items = data;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		Object obj = null;
        if (items != null) {
        	// There is no range check here, so callers must pass positions below getCount.
        	obj = items.get(arg0);
        }
        return obj;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view;
		LeftViewHolder holder;
        if (arg1 == null) {
            view = View.inflate(mContext, R.layout.item_category_left, null);
            holder = new LeftViewHolder(view);
            view.setTag(holder);
        } else {
            view = arg1;
            holder = (LeftViewHolder) view.getTag();
        }

        if (holder != null && items != null && items.size() > 0 && arg0 < items.size()) {
        	holder.titleView.setText(items.get(arg0).getCatename());
        	// Clearing the drawable first drops the selector so the plain color fills the row.
        	// Other rows get the selector back, which matters because rows are recycled.
        	if (items.get(arg0).isPreSelected()) {
        		holder.itemLayout.setBackgroundDrawable(null);
				holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.item_select));
			}else{
				holder.itemLayout.setBackgroundResource(R.drawable.item_selector);
			}
        	if (items.get(arg0).isSelected()) {
        		holder.selectedIcon.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the icon's space, so the title does not shift
				// when the selection changes.
				holder.selectedIcon.setVisibility(View.INVISIBLE);
			}
        }
		return view;
	}

	/**
     * @title 左边列表的itemholder
     */
	public class LeftViewHolder {

		public TextView titleView;
		public ImageView selectedIcon;
		public ViewGroup itemLayout;

		public LeftViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.tv_text);
			selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
			itemLayout = (ViewGroup) view.findViewById(R.id.ll_item);
		}
	}

}
