/*
 * Opens the coupon list screen with EXTRA_FROM set. Then, if the message dot was showing, it hides
 * the dot and records the click in preferences.
 */
package cn.fenvonix.westore.ui.coupon;

import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;

class CouponListClickListener
  implements View.OnClickListener
{
  final CouponMainFragment fragment;
  
  CouponListClickListener(CouponMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.getActivity(), CouponListActivity.class);
    intent.putExtra(CouponListActivity.EXTRA_FROM, true);
    this.fragment.startActivity(intent);
    // Writing only while the dot is visible stores the flag once; the animation listener reads the
    // same key and keeps the dot hidden afterwards.
    if (this.fragment.messageDot.getVisibility() == 0)
    {
      this.fragment.messageDot.setVisibility(8);
      this.fragment.mSharedPreferencesUtil.putBoolean("coupon_message_is_click" + this.fragment.mUserId + this.fragment.getKeySuffix(), Boolean.valueOf(true));
    }
  }
}
