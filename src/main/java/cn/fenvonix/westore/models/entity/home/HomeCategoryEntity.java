package cn.fenvonix.westore.models.entity.home;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.List;

/**
 * The categories of the home page, each with a title, an id that opens its category page and a
 * cover.
 */
public class HomeCategoryEntity extends BaseEntity {

    public List<CategoryItem> categories;

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public static class CategoryItem {

        public int category_id;
        public String title;
        public String cover_url;

        public int getCategory_id() {
            return category_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_url() {
            return cover_url;
        }
    }
}
