/*
 * Backs an expandable list whose groups are brand-street entities and whose children are the brand
 * items in each group's brand list. Callers load groups through setData or addData and fill a
 * group's children through setChildData or addChildData, and each change that alters data ends
 * with notifyDataSetChanged so the list redraws. Group and child lookups check positions against
 * mListData and return null or zero instead of throwing for positions past the end. Subclasses
 * build the actual rows through the two abstract getChildView and getGroupView hooks, which
 * receive the entity data rather than positions alone.
 */
package cn.fenvonix.westore.ui.home.brand.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.models.entity.brand.BrandItemEntity;
import cn.fenvonix.westore.models.entity.brand.BrandStreetEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableAdapter<T extends BrandStreetEntity>
        extends BaseExpandableListAdapter {

    /**
     * Group list owned by the adapter; setData and addData copy entries into it with addAll, but
     * the entity objects themselves are shared with the caller.
     */
    protected List<T> mListData = new ArrayList<T>();
    protected Context mContext;

    public AbstractExpandableAdapter(Context context) {
        mContext = context;
    }

    /**
     * Empties the brand and banner lists of every group it held that is not in the new list before
     * dropping them. Those lists
     * belong to the entity objects, so anyone else holding the same entities sees them emptied.
     * Null or empty input leaves the adapter with no groups.
     */
    public void setData(List<T> listData) {
        // Membership is decided by List.contains, so it follows the entity's equals; a group still
        // present in the new list keeps its brand and banner lists.
        for(int i=0;i<mListData.size();i++){
            if(mListData.get(i)!=null
                    &&(listData==null||!listData.contains(mListData.get(i)))){
                if(mListData.get(i).getBrandlist()!=null
                        &&mListData.get(i).getBrandlist().size()>0){
                    mListData.get(i).getBrandlist().clear();
                }
                if(mListData.get(i).getBanners()!=null
                        &&mListData.get(i).getBanners().size()>0){
                    mListData.get(i).getBanners().clear();
                }
            }
        }
        // Cleared only after the loop, because the loop has to read the old groups.
        mListData.clear();
        if (listData != null && listData.size() > 0) {
            mListData.addAll(listData);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends groups after the existing ones; a null or empty list is ignored and no redraw is
     * requested.
     */
    public void addData(List<T> listData) {
        if (listData != null && listData.size() > 0) {
            mListData.addAll(listData);
            notifyDataSetChanged();
        }

    }

    /**
     * If the group already has a brand list, its contents are replaced in place so the same list
     * object stays attached; otherwise the caller's list is handed to setBrandlist. A position at
     * or past the end, or a null group, only logs and changes nothing.
     */
    public void setChildData(int groupPosition, List<BrandItemEntity> listData) {
        if (mListData.size() > 0 && groupPosition < mListData.size()
                && null != mListData.get(groupPosition)) {
            List<BrandItemEntity> itemlist = mListData.get(groupPosition).getBrandlist();
            if (null != itemlist) {
                itemlist.clear();
                if (listData != null && listData.size() > 0) {
                    itemlist.addAll(listData);
                }
                notifyDataSetChanged();
            } else {
                // With no existing list and empty input, the group keeps a null brand list, which
                // getChildrenCount reports as zero children.
                if (listData != null && listData.size() > 0) {
                    mListData.get(groupPosition).setBrandlist(listData);
                }
                notifyDataSetChanged();
            }
        } else {
            THLog.i("setChildData error");
        }
    }

    /**
     * Same checks and fallbacks as setChildData, but new items are appended after the current ones
     * instead of replacing them.
     */
    public void addChildData(int groupPosition, List<BrandItemEntity> listData) {
        if (mListData.size() > 0 && groupPosition < mListData.size()
                && null != mListData.get(groupPosition)) {
            List<BrandItemEntity> itemlist = mListData.get(groupPosition).getBrandlist();
            if (null != itemlist) {
                if (listData != null && listData.size() > 0) {
                    itemlist.addAll(listData);
                }
                notifyDataSetChanged();
            } else {
                if (listData != null && listData.size() > 0) {
                    mListData.get(groupPosition).setBrandlist(listData);
                }
                notifyDataSetChanged();
            }
        } else {
            THLog.i("addChildData error");
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        BrandItemEntity entity = null;
        if (groupPosition < mListData.size() && null != mListData.get(groupPosition)){
            List<BrandItemEntity> itemList = mListData.get(groupPosition).getBrandlist();
            if (null != itemList && childPosition < itemList.size()) {
                entity = itemList.get(childPosition);
            }
        }

        return entity;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id; for example group 3, child 7 gives 3 * 100 + 7 = 307.
        return groupPosition * 100 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The group's brand list goes straight to the subclass hook; the list view only asks for
        // children counted by getChildrenCount, which is zero when that list is null.
        return getChildView(mListData.get(groupPosition).getBrandlist(), groupPosition,
                childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (groupPosition < mListData.size() && null != mListData.get(groupPosition)) {
            List<BrandItemEntity> itemList = mListData.get(groupPosition).getBrandlist();

            if (null != itemList) {
                count = itemList.size();
            }
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        T ret = null;
        if (groupPosition < mListData.size()) {
            ret = mListData.get(groupPosition);
        }
        return ret;
    }

    @Override
    public int getGroupCount() {
        return mListData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // With no groups this returns null instead of calling the hook.
        return mListData.size() <= 0 ? null : getGroupView(
                (T) mListData.get(groupPosition), groupPosition,
                isExpanded, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they shift whenever groups are added or removed.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * 获取子项布局
     *
     * @param treatyChild
     *            不能为null
     * @param groupPosition
     *            父项的位置
     * @param childPosition
     *            子项的位置
     * @param isLastChild
     * @param convertView
     *            可能为null
     * @param parent
     * @return
     */
    protected abstract View getChildView(List<BrandItemEntity> treatyChild,
                                         int groupPosition, int childPosition, boolean isLastChild,
                                         View convertView, ViewGroup parent);

    /**
     * 获取父项布局
     *
     * @param treaty
     * @param groupPosition
     *            父项的位置
     * @param isExpanded
     * @param convertView
     *            可能为null
     * @param parent
     * @return
     */
    public abstract View getGroupView(T treaty, int groupPosition,
                                      boolean isExpanded, View convertView, ViewGroup parent);

}
