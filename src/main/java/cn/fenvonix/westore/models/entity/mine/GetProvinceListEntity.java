/*
 * Holds a tree of AreaItem nodes under data and looks a node up by its numeric id, given as a
 * string. findAreaItemByCode parses the code once, then runs find, a recursive depth-first search,
 * on each top-level item in list order and returns the first match. The search goes down through
 * children only; pid and level play no part in it.
 */
package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Iterator;
import java.util.List;

public class GetProvinceListEntity extends BaseEntity {
    public List<AreaItem> data;
    /**
     * None of the three LEVEL_ constants is referenced by the search, and AreaItem.level is
     * returned as stored without being checked against them.
     */
    public static final int LEVEL_PROVINCE = 1;
    public static final int LEVEL_CITY = 2;
    public static final int LEVEL_AREA = 3;

    public GetProvinceListEntity() {
        InstantFixClassMap.get(2304, 17923);
    }

    public List<AreaItem> getData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2304, 17924);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(17924, this) : this.data;
    }

    public void setData(List<AreaItem> data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2304, 17925);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17925, this, data);
        } else {
            this.data = data;
        }
    }

    /**
     * Returns null for an unparseable code, a null data list or an id that is not found. For
     * example, code "12" gives id 12. With data [A(id 1, children [B(id 12)]), C(id 12)], A does
     * not match, its child B does, and B is returned before C is reached.
     */
    public AreaItem findAreaItemByCode(String code) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2304, 17926);
        if (incrementalChange != null) {
            return (AreaItem) incrementalChange._access$dispatch(17926, this, code);
        } else {
            int id;
            try {
                // Parsing into an int means a code with non-digit characters, or one outside int
                // range such as "3000000000", throws, and the method returns null even though
                // AreaItem ids are long. Integer.parseInt also throws NumberFormatException for a
                // null code.
                id = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }

            if (this.data != null) {
                Iterator iterator = this.data.iterator();

                while (iterator.hasNext()) {
                    AreaItem item = (AreaItem) iterator.next();
                    AreaItem itemFinded = this.find(item, id);
                    if (itemFinded != null) {
                        return itemFinded;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Pre-order search: each node is checked before its children, and children are tried in list
     * order, so with duplicate ids the first one met wins. A null node or a null children list
     * just ends that branch, and the recursion goes as deep as the tree.
     */
    private AreaItem find(AreaItem item, int id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2304, 17927);
        if (incrementalChange != null) {
            return (AreaItem) incrementalChange._access$dispatch(17927, this, item, new Integer(id));
        } else {
            if (item != null) {
                // Widening the int to long keeps the comparison exact for every int value.
                if ((long) id == item.getId()) {
                    return item;
                }

                List<AreaItem> list = item.getChildren();
                if (list != null) {
                    Iterator iterator = list.iterator();

                    while (iterator.hasNext()) {
                        AreaItem itemCurrent = (AreaItem) iterator.next();
                        AreaItem itemFined = this.find(itemCurrent, id);
                        if (itemFined != null) {
                            return itemFined;
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * A node has only getters; its public fields are the only way to set its values.
     */
    public static class AreaItem {
        public long id;
        public String name;
        public long pid;
        public int level;
        public List<AreaItem> children;

        public AreaItem() {
            InstantFixClassMap.get(2303, 17917);
        }

        public String getName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2303, 17918);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17918, this) : this.name;
        }

        public long getPid() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2303, 17919);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17919, this)).longValue() : this.pid;
        }

        public long getId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2303, 17920);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17920, this)).longValue() : this.id;
        }

        public int getLevel() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2303, 17921);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17921, this)).intValue() : this.level;
        }

        public List<AreaItem> getChildren() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2303, 17922);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(17922, this) : this.children;
        }
    }
}
