/*
 * Requests the sub-categories under one category through CacheableModel. The constructor stores
 * cateId under "cate_id", and the call uses method code 1, the sublist path and CategoryTopEntity
 * as its entity class.
 */
package cn.fenvonix.westore.models.category;

import cn.fenvonix.westore.models.callback.CacheableModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.category.CategoryTopEntity;

public class CategoryRequest extends CacheableModel<CategoryTopEntity> {


    public CategoryRequest(ResultCallback callback, String cateId) {
        super(callback);
        addParam("cate_id", cateId);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/goods_category/sublist";
    }

    @Override
    public Class<CategoryTopEntity> getEntityClass() {
        return CategoryTopEntity.class;
    }

}
