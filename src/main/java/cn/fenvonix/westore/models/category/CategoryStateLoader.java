/*
 * Requests the top-level category list with method code 0 through CacheableModel. Unlike
 * CategoryRequest it adds no parameters, though it declares the same CategoryTopEntity class.
 */
package cn.fenvonix.westore.models.category;

import cn.fenvonix.westore.models.callback.CacheableModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.category.CategoryTopEntity;

public class CategoryStateLoader extends CacheableModel<CategoryTopEntity> {

    public CategoryStateLoader(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/goods_category/toplist";
    }

    @Override
    public Class<CategoryTopEntity> getEntityClass() {
        return CategoryTopEntity.class;
    }

}
