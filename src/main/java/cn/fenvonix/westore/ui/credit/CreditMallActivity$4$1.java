package cn.fenvonix.westore.ui.credit;

import android.support.v7.widget.RecyclerView;

import cn.fenvonix.westore.base.adapter.BaseCouponAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.universal.UniversalListProvider;

import java.util.List;

/**
 * Supplies one pager page with its coupon adapter and page loading. Both are delegated to the
 * activity for this page's group.
 */
public class CreditMallActivity$4$1 implements UniversalListProvider<CouponListRequest, CreditCouponResponse.CouponItem, CreditMallActivity.CouponViewHolder> {
    public final CreditMallActivity$4 adapter;
    
    public final CreditCouponResponse.CouponGroup group;
    
    public CreditMallActivity$4$1(CreditMallActivity$4 pagerAdapter, CreditCouponResponse.CouponGroup couponGroup) {
      this.adapter = pagerAdapter;
      this.group = couponGroup;
    }
    
    @Override
    public BaseCouponAdapter<CreditCouponResponse.CouponItem, CreditMallActivity.CouponViewHolder> createAdapter(RecyclerView recyclerView, List<CreditCouponResponse.CouponItem> data, OnItemClickListener itemClickListener) {
      return this.adapter.activity.createCouponAdapter(this.group, data, itemClickListener);
    }
    
    @Override
    public void onList(int page, ListCallback<CouponListRequest, CreditCouponResponse.CouponItem> listCallback) {
      // Uses this page's group id, not the activity's selected groupId.
      this.adapter.activity.loadCoupons(this.group.getId(), page, listCallback);
    }
  }
