/*
 * Describes a category listing request: each constructor folds its arguments into a query string
 * for the base model, while the overrides report the path /categories, the method code 0 and
 * CategoryDetailEntity as the response type. The three constructors differ only in which keys they
 * include; category_id always comes first and page_index always comes last.
 */
package cn.fenvonix.westore.models.category;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.category.CategoryDetailEntity;

public class CategoryModel extends BaseModel<CategoryDetailEntity> {
    public static String PARAM_CATEGORY_ID = "category_id";
    public static String PARAM_PAGE_INDEX = "page_index";
    public static String PARAM_FROM = "from";
    public static String PARAM_SORT = "sort";
    public static String PARAM_IS_INDEX_CATE = "is_index_cate";

    public CategoryModel(RequestListener listener, int category_id, int page_index) {
        // Example: category_id 5 and page_index 2 give "?category_id=5&page_index=2".
        super(listener, "?" + PARAM_CATEGORY_ID + "=" + category_id + "&" + PARAM_PAGE_INDEX + "=" + page_index);
    }

    public CategoryModel(RequestListener listener, int category_id, String from, int is_index_cate, String sort, int page_index) {
        // Key order here is category_id, from, sort, is_index_cate, page_index.
        super(listener, "?" + PARAM_CATEGORY_ID + "=" + category_id + "&" + PARAM_FROM + "=" + from + "&" + PARAM_SORT + "=" + sort + "&" + PARAM_IS_INDEX_CATE + "=" + is_index_cate + "&" + PARAM_PAGE_INDEX + "=" + page_index);
    }

    public CategoryModel(RequestListener listener, int category_id, int is_index_cate, String sort, int page_index) {
        // Same string as the six-argument form but without the from key.
        super(listener, "?" + PARAM_CATEGORY_ID + "=" + category_id + "&" + PARAM_SORT + "=" + sort + "&" +PARAM_IS_INDEX_CATE + "=" + is_index_cate + "&" + PARAM_PAGE_INDEX + "=" + page_index);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/categories";
    }

    @Override
    public Class<CategoryDetailEntity> getClazz() {
        return CategoryDetailEntity.class;
    }

}
