/*
 * Subclass of CouponsFilterFragment whose filter popup is built from the inherited categories
 * list, with null as the second constructor argument.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.ui.views.FilterPopupWindow;

public class CouponsFilterExFragment extends CouponsFilterFragment {
    @Override
    public FilterPopupWindow<CategoryItemEntity, CategoryItemEntity> createFilterPopup() {
        return new FilterPopupWindow<CategoryItemEntity, CategoryItemEntity>(getActivity(), null, categories);
    }
}
