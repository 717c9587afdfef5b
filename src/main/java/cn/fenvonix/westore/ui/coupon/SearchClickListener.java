/*
 * Click handler that opens the store coupon search screen from the fragment, passing the boolean
 * extra is_search as true; it builds the same intent as TitleSearchClickListener.
 */
package cn.fenvonix.westore.ui.coupon;

import android.content.Intent;
import android.view.View;

class SearchClickListener
  implements View.OnClickListener
{
  final CouponMainFragment fragment;
  
  SearchClickListener(CouponMainFragment fragment)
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
