/*
 * Coupon detail update section: initView finds the container, and setData hides it when it
 * receives a null coupon.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;

/**
 * desc:卡券详情更新信息
 */
public class UpdateInfoFragment extends AbstractFragment {

    public ViewGroup containerLayout;

    @Override
    public void setData(Object data) {
        super.setData(data);
        // A non-null argument that is not a CouponEntity throws ClassCastException here.
        hideWhenEmpty((CouponEntity) data);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupon_detail_update;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        containerLayout = (ViewGroup) getView().findViewById(R.id.ll_vg);
    }

    private void hideWhenEmpty(CouponEntity entity) {
        // Only null hides the container; a later non-null entity never makes a hidden container
        // visible again.
        if (entity == null) {
            containerLayout.setVisibility(View.GONE);
        }
    }
}
