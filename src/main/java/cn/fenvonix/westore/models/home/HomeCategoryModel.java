/*
 * Requests the home page's categories from /home/categories with no query string, parsed into
 * HomeCategoryEntity.
 */
package cn.fenvonix.westore.models.home;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.home.HomeCategoryEntity;

public class HomeCategoryModel extends BaseModel<HomeCategoryEntity> {
    public HomeCategoryModel(RequestListener listener) {
        super(listener);
    }

    @Override
    public int getHttpMethod() {
        // Method code 0, the same value every model in this document returns.
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/home/categories";
    }

    @Override
    public Class<HomeCategoryEntity> getClazz() {
        return HomeCategoryEntity.class;
    }
}
