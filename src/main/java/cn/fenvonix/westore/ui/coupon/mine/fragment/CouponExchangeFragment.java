/*
 * Shows one tappable layout that opens the coupon exchange screen: initView looks up the layout
 * and registers this fragment as its click listener, and onClick starts CouponExchangeActivity.
 */
package cn.fenvonix.westore.ui.coupon.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.mine.CouponExchangeActivity;

public class CouponExchangeFragment extends AbstractFragment implements View.OnClickListener {

    public ViewGroup exchangeLayout;

  /**
   * Instantiates a new coupon exchange fragment.
   */
  public CouponExchangeFragment() {
    super();

  }

    @Override
    public void initView() {
        exchangeLayout = (ViewGroup) findViewById(R.id.ll_exchange);
        exchangeLayout.setOnClickListener(this);
    }

  @Override
  public int getLayoutId2() {
    return R.layout.item_coupon_exchange;
  }

  @Override
  public void initData() {

  }

    @Override
    public void onClick(View v) {
        // Compares by identity, so clicks from any other view that shares this listener are
        // ignored.
        if (v == exchangeLayout) {
            Intent intent = new Intent(getActivity(), CouponExchangeActivity.class);
            startActivity(intent);
        }
    }

}
