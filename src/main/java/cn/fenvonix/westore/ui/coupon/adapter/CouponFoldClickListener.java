/*
 * Click listener for a folded coupon's button that sends the bound coupon to the adapter's
 * listener, choosing the callback by the coupon's get status.
 */
package cn.fenvonix.westore.ui.coupon.adapter;

import android.view.View;

import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;

public class CouponFoldClickListener implements View.OnClickListener {

    public final CouponListEntity.CouponListBean bean;
    public final CouponFoldAdapter.ViewHolderFoldParent holder;

    public CouponFoldClickListener(CouponFoldAdapter.ViewHolderFoldParent holder, CouponListEntity.CouponListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (holder.getAdapter().listener != null) {
            // Only status "1" opens the coupon; a taken or sold-out coupon, status "2" or "3", is
            // reported as a buy instead.
            if (bean.getCp_get_status().equals("1")) {
                holder.getAdapter().listener.onCouponClick(bean);
            } else {
                holder.getAdapter().listener.onCouponBuy(bean);
            }
        }
    }

}
