/*
 * Click listener for a folded coupon's body that always reports the bound coupon to the adapter's
 * listener through onCouponBuy, and does nothing when the adapter has no listener.
 */
package cn.fenvonix.westore.ui.coupon.adapter;

import android.view.View;

import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;

public class CouponFoldBuyListener implements View.OnClickListener {

    public final CouponListEntity.CouponListBean bean;
    public final CouponFoldAdapter.ViewHolderFoldParent holder;

    public CouponFoldBuyListener(CouponFoldAdapter.ViewHolderFoldParent holder, CouponListEntity.CouponListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (holder.getAdapter().listener != null) {
            holder.getAdapter().listener.onCouponBuy(bean);
        }
    }

}
