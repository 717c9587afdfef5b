package cn.fenvonix.westore.life.queue.model.entity;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.views.sortlistview.SortableItem;

import com.ali.fixHelper;

import java.util.List;

/**
 * Holds the area list returned for a city query. Its lookup methods are native.
 */
public class GetCityListEntity extends BaseEntity {

    /* 市 */
    public static final int LEVEL_CITY = 2;
    /* 区县 */
    public static final int LEVEL_AREA = 3;
    /* 省 */
    public static final int LEVEL_PROVINCE = 1;
    public List<AreaItem> data;

    // Hotfix runtime hook for the native methods of this class
    static {
        fixHelper.fixfunc(new int[]{1367, 1368, 1369, 1370});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public List<AreaItem> getData() {
        return data;
    }

    public void setData(List<AreaItem> data) {
        this.data = data;
    }

    /**
     * The item of that id: the parent itself or one of its children, at any depth; null when none.
     */
    private AreaItem find(AreaItem parent, int id) {
        if (parent.getId() == id) {
            return parent;
        }
        if (parent.getChildren() != null) {
            for (AreaItem child : parent.getChildren()) {
                AreaItem found = find(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The province, city or district whose id the code is; null for a code that names none.
     */
    public AreaItem findAreaItemByCode(String code) {
        int id;
        try {
            id = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return null;
        }
        if (data != null) {
            for (AreaItem item : data) {
                AreaItem found = find(item, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Nested through children, and each item also carries a pid. The fields are public, so they
     * can be set without going through the getters.
     */
    public static class AreaItem extends SortableItem {

        public int id;
        public int pid;
        public int level;
        public List<AreaItem> children;
        /** Marks a row the screen adds itself (the located city), not one from the list. */
        public boolean isNative;


        public List<AreaItem> getChildren() {
            return children;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public int getPid() {
            return pid;
        }

    }

}
