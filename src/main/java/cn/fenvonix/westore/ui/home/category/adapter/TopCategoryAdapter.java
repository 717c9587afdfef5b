/*
 * Feeds the top category tab strip from the shared items list and draws each tab from its entity's
 * selected flag. A selected tab shows the red marker and hides the separator line; the other tabs
 * show the line in the unselected colors. Selection lives on the entities, not in the adapter.
 * setSelectedPosition selects exactly one tab, setItemSelected changes a single flag, and both
 * notify so the strip redraws.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;

import java.util.List;

/**
 * @title 顶部类别adapter
 */
public class TopCategoryAdapter extends BaseAdapter {

	public Context mContext;
	public List<CategoryItemEntity> items;

	public TopCategoryAdapter(Context context, List<CategoryItemEntity> data) {
		super();
		this.items = data;
		this.mContext = context;
	}

	/**
	 * Changes only the given entry and leaves the others as they are, so several tabs can be
	 * selected at once. An index past the end is ignored, but the strip still redraws.
	 */
	public void setItemSelected(int index, boolean isSelected) {
		if (items != null && items.size() > 0 && index < items.size()) {
			items.get(index).setSelected(isSelected);
		}
		notifyDataSetChanged();
	}

	/**
	 * Selects the entry at position and clears every other one.
	 */
	public void setSelectedPosition(int position) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				// For example, with 4 items and position 2, items 0, 1 and 3 become unselected and
				// item 2 becomes selected; a position outside 0 to 3 clears all four.
				items.get(i).setSelected(i == position);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		
		return items != null ? items.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view;
		TopViewHolder holder;
		if (arg1 == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.listview_item_category_top, null);
			holder = new TopViewHolder(view);
			view.setTag(holder);
		} else {
			view = arg1;
			holder = (TopViewHolder) view.getTag();
		}

		if (items != null && items.size() > 0 && holder != null) {
			holder.titleView.setText(items.get(arg0).getCatename());
			if (items.get(arg0).isSelected()) {
				holder.lineView.setVisibility(View.INVISIBLE);
				holder.redView.setVisibility(View.VISIBLE);
				holder.lineView.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_wirte));
				holder.redView.setBackgroundColor(mContext.getResources()
						.getColor(R.color.page_bg_red));
				holder.titleView.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_wirte));
				holder.titleView.setTextColor(mContext.getResources().getColor(
						R.color.page_bg_red));
				holder.lineView.setBackgroundColor(mContext.getResources().getColor(
						R.color.page_bg_wirte));
			} else {
				// Unselected tabs use fixed ARGB literals rather than color resources, so changes
				// to the resource colors do not reach them.
				holder.lineView.setBackgroundColor(0x00DADADA);
				holder.lineView.setVisibility(View.VISIBLE);
				holder.redView.setVisibility(View.INVISIBLE);
				holder.lineView.setBackgroundColor(0xFFDADADA);
				holder.titleView.setBackgroundColor(0xFFF2F2F2);
				holder.titleView.setTextColor(0xFF21282C);
			}
		}

		return view;
	}

	public class TopViewHolder {
		public View lineView;
		public View redView;
		public TextView titleView;

		public TopViewHolder(View view) {
			if (view != null) {
				titleView = (TextView) view.findViewById(R.id.tv_text);
				redView = view.findViewById(R.id.view_red);
				lineView = view.findViewById(R.id.view_line);
			}
		}
	}

}
