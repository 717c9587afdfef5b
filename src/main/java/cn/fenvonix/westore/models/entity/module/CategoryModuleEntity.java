/*
 * Holds a category module: a list of Category entries and a mall id, plus a firstLine flag. Each
 * Category carries id, name, cover, link and size fields. genearySelf builds a sibling entity that
 * keeps this module's header fields and flags but holds a category list chosen by the caller. Each
 * method that does work first asks InstantFixClassMap for an IncrementalChange; when one is
 * returned, the call is handed to it through _access$dispatch and the method's own body is
 * skipped.
 */
package cn.fenvonix.westore.models.entity.module;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryModuleEntity extends ModuleContentEntity {
    public List<Category> data = new ArrayList<>();
    public String mall_id;
    public boolean firstLine;

    /**
     * Returns a new entity whose data is childList itself, not a copy, so later edits to that list
     * show in the result. Only module_name, module_title, more_link, firstLine and mall_id are
     * carried over; begin_time, end_time, pageEntity, isFirstModule and timestamp keep their
     * new-instance defaults.
     */
    public ModuleContentEntity genearySelf(List<Category> childList) {
        IncrementalChange change = InstantFixClassMap.get(2333, 18179);
        if (change != null) {
            return (ModuleContentEntity) change._access$dispatch(18179, this, childList);
        }
        CategoryModuleEntity entity = new CategoryModuleEntity();
        entity.module_name = module_name;
        entity.module_title = module_title;
        entity.more_link = more_link;
        entity.data = childList;
        entity.firstLine = firstLine;
        entity.mall_id = mall_id;
        return entity;
    }

    public class Category implements Serializable {
        public int width;
        public int height;
        public String category_id;
        public String data_id;
        public String title;
        public String r3_id;
        public String r3_name;
        public String r3_parent_id;
        public String r3_parent_name;
        public String cover;
        public String module_id;
        public String link_url;
        public String created_at;
        public String updated_at;
        public String sort;

        public Category() {
            InstantFixClassMap.get(2332, 18173);
        }

        public int getWidth() {
            IncrementalChange change = InstantFixClassMap.get(2332, 18174);
            if (change != null) {
                // The dispatched result comes back as an Object and is unboxed through Number, so
                // any numeric wrapper is accepted.
                return ((Number) change._access$dispatch(18174, this)).intValue();
            }
            return width;
        }

        public void setWidth(int width) {
            IncrementalChange change = InstantFixClassMap.get(2332, 18175);
            if (change != null) {
                // The int is boxed so it can travel in the dispatch call's argument list.
                change._access$dispatch(18175, this, new Integer(width));
                return;
            }
            this.width = width;
        }

        public int getHeight() {
            IncrementalChange change = InstantFixClassMap.get(2332, 18176);
            if (change != null) {
                return ((Number) change._access$dispatch(18176, this)).intValue();
            }
            return height;
        }

        public void setHeight(int height) {
            IncrementalChange change = InstantFixClassMap.get(2332, 18177);
            if (change != null) {
                change._access$dispatch(18177, this, new Integer(height));
                return;
            }
            this.height = height;
        }

    }


    public CategoryModuleEntity() {
        InstantFixClassMap.get(2333, 18178);
    }
}
