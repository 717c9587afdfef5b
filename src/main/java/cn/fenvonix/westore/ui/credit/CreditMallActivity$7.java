package cn.fenvonix.westore.ui.credit;

import android.content.Context;
import android.view.View;

import cn.fenvonix.westore.base.adapter.BaseCouponAdapter;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.view.holder.BaseViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;

import java.util.List;

/**
 * Grid adapter for one group's coupons. The raw-typed overrides cast to CouponViewHolder and
 * CouponItem.
 */
public class CreditMallActivity$7 extends BaseCouponAdapter {
    public final CreditMallActivity activity;
    
    public CreditMallActivity$7(CreditMallActivity creditMallActivity, Context context, int layoutId, List itemList, OnItemClickListener itemClickListener) {
      super(context, layoutId, itemList, itemClickListener);
      this.activity = creditMallActivity;
    }
    
    public void bindCoupon(CreditMallActivity.CouponViewHolder holder, int position, CreditCouponResponse.CouponItem item) {
      holder.bind(item);
    }
    
    public CreditMallActivity.CouponViewHolder newViewHolder(View view) {
      // CouponViewHolder is an inner class, so it needs the activity instance to be created.
      return activity.new CouponViewHolder(view);
    }
    
    public void onCouponClick(View view, int position, CreditCouponResponse.CouponItem item) {
      // Base click handling runs first, then the coupon's details screen opens with its cpId and
      // source.
      super.onItemClick(view, position, item);
      CreditCouponDetailsActivity.start(activity, item.getCpId(), item.getSource());
    }

    @Override
    public void bindView(ToggleViewHolder holder, int position, Object item) {
      bindCoupon((CreditMallActivity.CouponViewHolder) holder, position, (CreditCouponResponse.CouponItem) item);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
      return newViewHolder(view);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
      onCouponClick(view, position, (CreditCouponResponse.CouponItem) item);
    }
  }
