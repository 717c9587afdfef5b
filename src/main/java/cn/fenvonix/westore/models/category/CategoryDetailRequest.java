/*
 * Declares the category listing request with method code 0, path "/categories" and
 * CategoryDetailEntity as the entity class, built on SecureModel. The constructor adds no
 * parameters, so callers must add them using the key constants below.
 */
package cn.fenvonix.westore.models.category;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.category.CategoryDetailEntity;

public class CategoryDetailRequest extends SecureModel<CategoryDetailEntity> {
    /**
     * These key names are public but not final, so any code can reassign one and change the key
     * for every later request.
     */
    public static String CATEGORY_ID = "category_id";
    public static String PAGE_INDEX = "page_index";
    public static String FROM = "from";
    public static String SORT = "sort";
    public static String IS_INDEX_CATE = "is_index_cate";
    public static String PTYPE = "ptype";
    public static String MALL_ID = "mall_id";
    public static String KEY_LIMIT = "limit";

    public CategoryDetailRequest(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/categories";
    }

    @Override
    public Class<CategoryDetailEntity> getEntityClass() {
        return CategoryDetailEntity.class;
    }


}
