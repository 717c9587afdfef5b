/*
 * Holds a tabbed module. Its tabs are a list of PageInfo, each a title and group id exposed as a
 * SlidingEntity. A map from group id holds each tab's modules. currentGroupId selects which list
 * getCurrentListModules and addModulesList work on, so it should be set before modules are added
 * for a tab. getSlidingList turns pages into the tab strip's list once and then keeps returning
 * that same list.
 */
package cn.fenvonix.westore.models.entity.module;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.SlidingEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabModuleEntity extends ModuleContentEntity {


    public String currentTitle;
    public String currentGroupId;


    public List<PageInfo> pages = new ArrayList<>();
    /**
     * Keyed by group id; HashMap accepts a null key, which is where modules land while
     * currentGroupId is null.
     */
    public Map<String, List<ModulesEntity>> modulesHashMap = new HashMap<>();

    /**
     * Null until getSlidingList is first called, then cached.
     */
    public List<SlidingEntity> slidingList;

    static {
        fixHelper.fixfunc(new int[]{66, 67, 68, 69, 70, 71, 72, 73});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TabModuleEntity() {
        super();
        InstantFixClassMap.get(2361, 18306);
    }

    public PageInfo createPageInfo() {
        return new PageInfo();
    }


    /**
     * getTitle yields name and getValue yields group_id, so a tab's label and value come from
     * these two fields.
     */
    public class PageInfo implements SlidingEntity<String> {

        public String name;
        public String group_id;

        public PageInfo() {
            InstantFixClassMap.get(2360, 18302);
        }

        @Override
        public String getTitle() {

            final IncrementalChange incrementalChange = InstantFixClassMap.get(2360, 18303);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18303, this) : name;
        }

        @Override
        public String getValue() {

            final IncrementalChange incrementalChange = InstantFixClassMap.get(2360, 18304);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18304, this) : group_id;
        }
    }


    public String getCurrentGroupId() {
        return currentGroupId;
    }

    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    /** The tabs (pages) as the tab strip's entries, made once from pages. */
    public List<SlidingEntity> getSlidingList() {
        // The list is copied from pages only on the first call; tabs added to pages later do not
        // appear, since the cached copy keeps being returned.
        if (slidingList == null) {
            slidingList = new ArrayList<SlidingEntity>(pages);
        }
        return slidingList;
    }

    /** The modules of the current tab, kept in modulesHashMap so that added modules stay there. */
    public List<ModulesEntity> getCurrentListModules() {
        // Creates and stores an empty list on first use, so later calls for the same group id
        // return the same list object.
        List<ModulesEntity> modules = modulesHashMap.get(currentGroupId);
        if (modules == null) {
            modules = new ArrayList<>();
            modulesHashMap.put(currentGroupId, modules);
        }
        return modules;
    }


    public void addModulesList(List<ModulesEntity> modules) {
        // Appends to the current tab's list in order; an empty argument changes nothing, and a
        // null one makes addAll throw NullPointerException.
        getCurrentListModules().addAll(modules);
    }
}
