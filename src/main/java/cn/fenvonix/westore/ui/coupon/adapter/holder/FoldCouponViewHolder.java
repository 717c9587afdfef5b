/*
 * Holds a coupon row that shows no item data: initData casts its argument to CouponListModel and
 * hands it to bindCoupon, which leaves the view unchanged.
 */
package cn.fenvonix.westore.ui.coupon.adapter.holder;

import android.view.View;

import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.coupon.CouponListModel;

public class FoldCouponViewHolder extends BaseViewHolder {
    public FoldCouponViewHolder(View view) {
        super(view);
    }

    // Nothing to bind for this holder.
    public void bindCoupon(CouponListModel couponListModel) {

    }

    @Override
    public void initData(Object data) {
        CouponListModel model = (CouponListModel) data;
        bindCoupon(model);
    }
}
