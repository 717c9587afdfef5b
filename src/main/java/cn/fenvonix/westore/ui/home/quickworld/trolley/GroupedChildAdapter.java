/*
 * Feeds an ExpandableListView from a list of group items, each exposing its own list of children
 * through getChild(). When an ItemRenderer is set, the adapter inflates the renderer's layout for
 * each new row and stores the renderer's holder in the view tag. It then asks the renderer to bind
 * that row's data. Without a renderer, the subclass's buildGroupView and buildChildView produce
 * the views. getGroup, getChild and getChildrenCount return null or 0 for a null list, a null
 * group, a null child list or a position past the end, instead of throwing.
 */
package cn.fenvonix.westore.ui.home.quickworld.trolley;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import cn.fenvonix.westore.models.entity.trolley.IChildEntity;

import java.util.List;

public abstract class GroupedChildAdapter<T extends IChildEntity, K> extends BaseExpandableListAdapter
{

	/**
	 * Optional. When it is null, the build methods below make the rows instead.
	 */
	public ItemRenderer<T, K> renderer;
	public List<T> items;
	public Context mContext = null;
	public LayoutInflater mInflater;
	
	/**
	 * This constructor sets no renderer, so rows come from buildGroupView and buildChildView
	 * unless setRenderer is called later.
	 */
	public GroupedChildAdapter(Context context, List<T> items)
	{
		this.items = items;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public GroupedChildAdapter(Context context, List<T> items, ItemRenderer<T, K> renderer)
	{
		mContext = context;
		this.items = items;
		this.renderer = renderer;
		mInflater = LayoutInflater.from(mContext);
	}


	/**
	 * The default returns convertView unchanged, which is null for a fresh row. A subclass used
	 * without a renderer must override this method and buildChildView.
	 */
	public View buildGroupView(T result, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        return convertView;
    }

    public View buildChildView(K result, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        return convertView;
    }

    /**
     * Swapping the renderer leaves existing row tags alone, so those tags still hold holders made
     * by the previous renderer.
     */
    public void setRenderer(ItemRenderer<T, K> renderer)
	{
		this.renderer = renderer;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return (items != null && groupPosition < items.size()) ? ((items.get(groupPosition) != null && items.get(groupPosition).getChild() != null && childPosition < items.get(groupPosition).getChild().size()) ? items.get(
				groupPosition).getChild().get(childPosition) : null) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids stay distinct only while each group has fewer than 1000 children. Group 2, child 5
		// gives 2005, but group 1, child 1000 gives 2000, the same id as group 2, child 0.
		return groupPosition * 1000 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View result = convertView;
		Object holder;
		if (this.renderer != null)
		{
			if (convertView == null)
			{
				// The type comes from getChildType, which BaseExpandableListAdapter leaves at 0
				// unless a subclass overrides it. It selects both the layout and the holder.
				int type = getChildType(groupPosition, childPosition);
				int layout = this.renderer.getChildLayout(type);
				if (layout != 0)
					result = this.mInflater.inflate(layout, null, false);
				holder = this.renderer.createChildHolder(result, type, groupPosition, childPosition);
				result.setTag(holder);
			}
			else
			{
				// A recycled view reuses the holder stored when it was first inflated, so the
				// renderer's holder setup runs only once per view.
				holder = convertView.getTag();
			}
			// The group and child passed here are null when their position is out of range, so
			// onChildBound must accept nulls.
			this.renderer.onChildBound(groupPosition, childPosition, isLastChild,
					(items != null && items.size() > 0 && groupPosition < items.size()) ? items.get(groupPosition) : null,
					(items != null && items.size() > 0 && groupPosition < items.size()) ? ((items.get(groupPosition) != null && items.get(groupPosition).getChild() != null && childPosition < items.get(
							groupPosition).getChild().size()) ? (K) items.get(groupPosition).getChild().get(childPosition) : null) : null, holder);
		}
		else
		{
            result = buildChildView((K) ((items != null && items.size() > 0 && groupPosition < items.size())
                            ? ((items.get(groupPosition) != null
                            && items.get(groupPosition).getChild() != null
                            && childPosition < items.get(groupPosition).getChild().size()) ? items.get(groupPosition).getChild().get(childPosition) : null) : null),
                            groupPosition, childPosition, isLastChild, convertView, parent);
		}
		return result;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return items != null ? (groupPosition < items.size() ? (items.get(groupPosition) != null && items.get(groupPosition).getChild() != null ? items.get(groupPosition).getChild().size() : 0) : 0) : 0;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return (items != null && groupPosition < items.size()) ? items.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		View result = convertView;
		Object holder;
		if (this.renderer != null)
		{
			if (convertView == null)
			{
				int type = getGroupType(groupPosition);
				int layout = this.renderer.getGroupLayout(type);
				if (layout != 0)
					result = this.mInflater.inflate(layout, null, false);
				holder = this.renderer.createGroupHolder(result, type, groupPosition);
				result.setTag(holder);
			}
			else
			{
				holder = convertView.getTag();
			}
			this.renderer.onGroupBound(groupPosition, isExpanded, (items != null && items.size() > 0 && groupPosition < items.size()) ? items.get(groupPosition) : null, holder);
		}
		else
		{
			result = buildGroupView((items != null && items.size() > 0) ? items.get(groupPosition) : null, groupPosition, isExpanded, convertView, parent);
		}
		return result;
	
	}

	public Context getContext()
	{
		return mContext;
	}

	public List<T> getList()
	{
		return items;
	}
	
	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
	
	/**
	 * Layouts are chosen by view type, and holders are created once per inflated view. The bound
	 * methods run every time a row is shown, whether it is new or recycled.
	 */
	public interface ItemRenderer<T, K>
	{
		Object createGroupHolder(View convertView, int type, int groupPosition);

		Object createChildHolder(View convertView, int type, int groupPosition, int childPosition);

		void onGroupBound(int groupPosition, boolean isExpanded, T result, Object holder);

		void onChildBound(int groupPosition, int childPosition, boolean isLastChild, T groupResult, K childResult, Object holder);
		
		int getGroupLayout(int type);

		int getChildLayout(int type);
	}

}
