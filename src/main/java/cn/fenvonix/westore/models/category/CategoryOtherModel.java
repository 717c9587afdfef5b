/*
 * Requests the sub-list of one category from /goods_category/sublist and parses it into
 * CategoryTopEntity, like CategoryTopModel; it extends BaseCacheModel rather than BaseModel.
 */
package cn.fenvonix.westore.models.category;

import cn.fenvonix.westore.models.base.BaseCacheModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.category.CategoryTopEntity;

public class CategoryOtherModel extends BaseCacheModel<CategoryTopEntity> {
    public CategoryOtherModel(RequestListener listener, String category_id) {
        // The key here is cate_id, not category_id; "12" gives "?cate_id=12".
        super(listener, "?cate_id=" + category_id);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/goods_category/sublist";
    }

    @Override
    public Class<CategoryTopEntity> getClazz() {
        return CategoryTopEntity.class;
    }
}
