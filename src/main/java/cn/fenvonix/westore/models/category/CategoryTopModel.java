/*
 * Requests the top-level category list from /goods_category/toplist with no query string, using
 * the same CategoryTopEntity type as CategoryOtherModel.
 */
package cn.fenvonix.westore.models.category;

import cn.fenvonix.westore.models.base.BaseCacheModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.category.CategoryTopEntity;

public class CategoryTopModel extends BaseCacheModel<CategoryTopEntity> {
    public CategoryTopModel(RequestListener listener) {
        // Only the listener is passed, so no query parameters are added.
        super(listener);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/goods_category/toplist";
    }

    @Override
    public Class<CategoryTopEntity> getClazz() {
        return CategoryTopEntity.class;
    }
}
