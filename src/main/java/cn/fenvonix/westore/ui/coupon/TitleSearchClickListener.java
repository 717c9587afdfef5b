/*
 * Click handler that starts the store coupon search screen with is_search set to true, the same
 * intent SearchClickListener builds.
 */
package cn.fenvonix.westore.ui.coupon;

import android.content.Intent;
import android.view.View;

class TitleSearchClickListener
  implements View.OnClickListener
{
  final CouponMainFragment fragment;
  
  TitleSearchClickListener(CouponMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.getActivity(), StoreCouponsSearchActivity.class);
    intent.putExtra("is_search", true);
    this.fragment.startActivity(intent);
  }
}
