/*
 * Same effect as CouponListClickListener, but it clears the message dot and saves the flag before
 * launching the coupon list.
 */
package cn.fenvonix.westore.ui.coupon;

import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;

class CouponListMessageClickListener
  implements View.OnClickListener
{
  final CouponMainFragment fragment;
  
  CouponListMessageClickListener(CouponMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.fragment.messageDot.getVisibility() == 0)
    {
      this.fragment.messageDot.setVisibility(8);
      // Key format matches the one CouponAnimationListener reads: prefix, user id and key suffix,
      // with no separators.
      this.fragment.mSharedPreferencesUtil.putBoolean("coupon_message_is_click" + this.fragment.mUserId + this.fragment.getKeySuffix(), Boolean.valueOf(true));
    }
    Intent intent = new Intent(this.fragment.getActivity(), CouponListActivity.class);
    intent.putExtra(CouponListActivity.EXTRA_FROM, true);
    this.fragment.startActivity(intent);
  }
}
