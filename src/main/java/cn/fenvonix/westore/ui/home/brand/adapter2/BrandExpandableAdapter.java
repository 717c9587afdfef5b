/*
 * Shows an expandable list whose groups are brand-street entities and whose children are either
 * each group's merchant list or its brand list, chosen once at construction by merchantMode.
 * setData replaces all groups and addGroups appends them. addChildData and setChildData change the
 * children of one group, and every change that is applied calls notifyDataSetChanged so the list
 * redraws. Subclasses only build views: getGroupView and getChildView look up the group or the
 * chosen child list and hand it to getGroupItemView or getChildItemView.
 */
package cn.fenvonix.westore.ui.home.brand.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.westore.models.entity.brand.BrandStreetEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BrandExpandableAdapter<T extends BrandStreetEntity> extends BaseExpandableListAdapter {
    /**
     * 数据源
     */
    public List<T> groups;

    public Context mContext;

    /**
     * Decides which child list every child method reads and writes: the merchant list when true,
     * the brand list when false; the one-argument constructor sets it to false.
     */
    public boolean merchantMode;

    public BrandExpandableAdapter(Context context) {
        groups = new ArrayList<T>();
        mContext = context;
        this.merchantMode = false;
    }

    public BrandExpandableAdapter(Context context, boolean mode) {
        groups = new ArrayList<T>();
        mContext = context;
        this.merchantMode = mode;
    }

    /**
     * 设置数据
     */
    public void setData(List<T> data) {
        // Empties the brand, merchant and banner lists inside the old group entities before
        // dropping them, so any entity that also appears in the new data loses those children too.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) != null && groups.get(i).getBrandlist() != null
                    && groups.get(i).getBrandlist().size() > 0) {
                groups.get(i).getBrandlist().clear();
            }
            if (groups.get(i) != null && groups.get(i).getMerchantlist() != null
                    && groups.get(i).getMerchantlist().size() > 0) {
                groups.get(i).getMerchantlist().clear();
            }
            if (groups.get(i) != null && groups.get(i).getBanners() != null && groups.get(i).getBanners().size() > 0) {
                groups.get(i).getBanners().clear();
            }


        }
        groups.clear();
        // With null or empty data the adapter ends up with no groups but still notifies, so the
        // list clears.
        if (data != null && data.size() > 0) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addGroups(List<T> data) {
        // Unlike setData, null or empty input changes nothing and triggers no redraw.
        if (data != null && data.size() > 0) {
            groups.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加子项数据
     */
    public void addChildData(int index, List data) {
        // Acts only when index names an existing, non-null group; any other call is just logged.
        if (groups.size() > 0 && index < groups.size() && groups.get(index) != null) {
            List list;
            if (merchantMode) {
                list = groups.get(index).getMerchantlist();
            } else {
                list = groups.get(index).getBrandlist();
            }
            // An existing child list is extended in place, so the entity itself gains the new
            // children.
            if (list != null) {
                if (data != null && data.size() > 0) {
                    list.addAll(data);
                }
                notifyDataSetChanged();
            } else {
                // A group with no child list takes the caller's list object as its own, but only
                // when it is non-empty; a redraw happens either way.
                if (data != null && data.size() > 0) {
                    if (merchantMode) {
                        groups.get(index).setMerchantlist(data);
                    } else {
                        groups.get(index).setBrandlist(data);
                    }
                }
                notifyDataSetChanged();
            }
        } else {
            RainbowLogger.info("addChildData error");
        }
    }

    /**
     * 设置子项数据
     */
    public void setChildData(int index, List data) {
        if (groups.size() > 0 && index < groups.size() && groups.get(index) != null) {
            List list;
            if (merchantMode) {
                list = groups.get(index).getMerchantlist();
            } else {
                list = groups.get(index).getBrandlist();
            }
            // The existing list is cleared first, so null or empty data leaves the group with an
            // empty list, while a group whose list was null keeps null.
            if (list != null) {
                list.clear();
                if (data != null && data.size() > 0) {
                    list.addAll(data);
                }
                notifyDataSetChanged();
            } else {
                if (data != null && data.size() > 0) {
                    if (merchantMode) {
                        groups.get(index).setMerchantlist(data);
                    } else {
                        groups.get(index).setBrandlist(data);
                    }
                }
                notifyDataSetChanged();
            }
        } else {
            RainbowLogger.info("setChildData error");
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List list = null;
        // Returns null for a missing group, a null child list or a child position past the end,
        // instead of throwing.
        if (groupPosition < groups.size() && groups.get(groupPosition) != null) {
            if (merchantMode) {
                list = groups.get(groupPosition).getMerchantlist();
            } else {
                list = groups.get(groupPosition).getBrandlist();
            }
            if (list != null && childPosition < list.size()) {
                return list.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one number, e.g. group 2 child 5 gives 205; ids stay distinct
        // only while every group has fewer than 100 children.
        return groupPosition * 100 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Does no range or null checks, so it relies on the list asking only for positions that
        // getChildrenCount reported; the subclass gets the whole child list and picks the item
        // itself.
        List list;
        if (merchantMode) {
            list = groups.get(groupPosition).getMerchantlist();
        } else {
            list = groups.get(groupPosition).getBrandlist();
        }
        return getChildItemView(list, groupPosition, childPosition, isLastChild, convertView, parent);
    }

    /**
     * 获取子项的ItemView
     *
     * @param data 子项的数据列表
     * @param groupPosition 父亲索引
     * @param childPosition 子项索引
     * @param isLastChild 是否为该父亲的最后一个子项
     * @param convertView 缓存View
     * @param parent 父亲View
     */
    public abstract View getChildItemView(List data, int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing group or a null child list counts as zero children, so no child views are
        // requested for it.
        List list = null;
        if (groupPosition < groups.size() && groups.get(groupPosition) != null) {
            if (merchantMode) {
                list = groups.get(groupPosition).getMerchantlist();
            } else {
                list = groups.get(groupPosition).getBrandlist();
            }
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        T group = null;
        if (groupPosition < groups.size()) {
            group = groups.get(groupPosition);
        }
        return group;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Returns null only when there are no groups; otherwise groupPosition must be in range.
        if (groups.size() > 0) {
            return getGroupItemView(groups.get(groupPosition), groupPosition, isExpanded, convertView, parent);
        }
        return null;
    }

    /**
     * 获取父亲的ItemView
     *
     * @param data 父亲的数据
     * @param groupPosition 父亲索引
     * @param isExpanded 父亲是否为展开状态
     * @param convertView 缓存View
     * @param parent 父亲View
     */
    public abstract View getGroupItemView(T data, int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent);

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they change when groups or children move and cannot
        // be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are reported as not selectable, so the list treats them as disabled.
        return false;
    }
}
