/*
 * Variant of the coupon filter bar whose popup is built with the three-argument FilterPopupWindow
 * constructor, without the trailing 1 that the base class passes.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.ui.views.FilterPopupWindow;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponsFilterOnLineFragment extends CouponsFilterFragment {
    public CouponsFilterOnLineFragment() {
        InstantFixClassMap.get(2826, 21718);
    }

    @Override
    public FilterPopupWindow<CategoryItemEntity, CategoryItemEntity> createFilterPopup() {
        // When InstantFixClassMap returns a change object, the popup comes from its dispatch
        // instead of the constructor.
        IncrementalChange change = InstantFixClassMap.get(2826, 21719);

        if (change != null) {
            return ((FilterPopupWindow) change._access$dispatch(21719, this));
        } else {
            return new FilterPopupWindow<>(getActivity(), null, this.categories);
        }
    }
}
