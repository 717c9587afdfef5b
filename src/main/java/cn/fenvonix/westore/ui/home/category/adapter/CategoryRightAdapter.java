/*
 * Expandable list of top-level categories in which each group has at most one child, a grid
 * holding all of that group's subcategories. Group rows show the category name; the single child
 * row owns a ChildViewHolder with its own CategoryObjectAdapter, refilled from the group's
 * subcategory list each time the row is bound. Collapsing a group expands it again at once through
 * the ExpandableListView passed to the constructor. Tapping a grid cell opens CategoryActivity for
 * that subcategory.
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

public class CategoryRightAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * Kept by reference; every lookup, including grid taps, reads the caller's current list.
	 */
	private List<CategoryItemEntity> mListData;
	/**
	 * May be null, in which case groups are allowed to stay collapsed.
	 */
	private ExpandableListView mElv;

	public CategoryRightAdapter(Context context, List<CategoryItemEntity> listData, ExpandableListView elv) {
		this.mContext = context;
		mElv = elv;
		this.mListData = listData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		CategoryItemEntity ret = null;
		if (mListData != null && mListData.size() > 0 && groupPosition < mListData.size() && mListData.get(groupPosition) != null
				&& mListData.get(groupPosition).getSubcates() != null

		) {
			// Only child 0 is ever requested, since getChildrenCount returns at most one, so this
			// yields the group's first subcategory.
			ret = mListData.get(groupPosition).getSubcates().get(childPosition);
		}
		return ret;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// All children share id 0.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			Log.d("devuser", "new view " + "parent:" + groupPosition + "child:" + childPosition);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_child, null);
			holder = new ChildViewHolder(convertView, groupPosition);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		if (holder != null && mListData.size() > 0 && groupPosition < mListData.size() && mListData.get(groupPosition) != null) {
			// A recycled row may have been built for another group, so both its grid data and
			// parentPos are refreshed on every bind.
			holder.setData(mListData.get(groupPosition).getSubcates());
			holder.parentPos = groupPosition;
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// All subcategories of a group are shown in a single grid child
		int ret = 0;

		if (mListData != null && mListData.size() > 0 && groupPosition < mListData.size() && mListData.get(groupPosition) != null
				&& mListData.get(groupPosition).getSubcates() != null && mListData.get(groupPosition).getSubcates().size() > 0) {
			// Groups with a null or empty subcategory list get no child row.
			ret = 1;
		}
		return ret;
	}

	@Override
	public Object getGroup(int groupPosition) {
		CategoryItemEntity ret = null;
		if (mListData != null && mListData.size() > 0 && groupPosition < mListData.size() ) {
			ret = mListData.get(groupPosition);
		}
		return ret;
	}

	@Override
	public int getGroupCount() {
		return mListData != null ? mListData.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ParentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_parent, null);
			holder = new ParentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ParentViewHolder) convertView.getTag();
		}
		// Relies on the list view asking only for positions below getGroupCount.
		if(holder!=null && mListData.size() > 0 ){
			holder.tv_text.setText(mListData.get(groupPosition).getCatename());
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Groups stay expanded
		if (mElv != null) {
			mElv.expandGroup(groupPosition);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ParentViewHolder {
		TextView tv_text;

		public ParentViewHolder(View view) {
			if (view != null) {
				tv_text = (TextView) view.findViewById(R.id.tv_text);
			}
		}
	}

	class ChildViewHolder implements AdapterView.OnItemClickListener {
		MyGridView gv_category;
		/**
		 * Stays null when the constructor's group index is out of range; the grid then has no
		 * adapter and setData only refills the list.
		 */
		CategoryObjectAdapter adapter;
		int parentPos;
		/**
		 * Backing list of the grid's adapter; it is filled by copying, so clearing it leaves the
		 * outer list untouched.
		 */
		List<CategoryItemEntity> mChildListData = new ArrayList<CategoryItemEntity>();

		public ChildViewHolder(View view, int parent) {
			if (view != null) {
				gv_category = (MyGridView) view.findViewById(R.id.gv_category);
				gv_category.setOnItemClickListener(this);
				if (mListData!= null && mListData.size() > 0 && parent < mListData.size()) {
					// Seeds the grid with the subcategories of the group the row was first created
					// for.
					mChildListData.addAll(mListData.get(parent).getSubcates());
					adapter = new CategoryObjectAdapter(mContext, mChildListData);
				}
				parentPos = parent;
				gv_category.setAdapter(adapter);
			}
		}

		public void setData(List<CategoryItemEntity> listData) {
			if (mChildListData != null) {
				mChildListData.clear();
				mChildListData.addAll(listData);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped position is looked up in the outer list through parentPos, so it matches
			// the group this row was last bound to.
			if (mListData.get(parentPos) != null && mListData.get(parentPos).getSubcates() != null && mListData.get(parentPos).getSubcates().size() > 0
					&& position < mListData.get(parentPos).getSubcates().size()) {
				String titleSring = mListData.get(parentPos).getSubcates().get(position).getCatename();
				int categoryId = mListData.get(parentPos).getSubcates().get(position).getCate_id();
				Intent intent = new Intent(mContext, CategoryActivity.class);
				intent.putExtra("title", titleSring);
				intent.putExtra("categoryId", categoryId);
				// Extras passed to CategoryActivity: the subcategory name, its id, and a "from"
				// marker of "cate".
				intent.putExtra("from", "cate");
				mContext.startActivity(intent);
			}
		}
	}
}
