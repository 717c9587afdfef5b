/*
 * Listener for the coupon animation of CouponMainFragment. It shows the progress image while the
 * animation runs. When the animation ends, it sets the message dot from saved preferences, reports
 * success and resets the animation helper.
 */
package cn.fenvonix.westore.ui.coupon;

import cn.fenvonix.westore.R;

import com.nineoldandroids.animation.Animator;

class CouponAnimationListener
  implements Animator.AnimatorListener
{
  final CouponMainFragment fragment;
  
  CouponAnimationListener(CouponMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onAnimationCancel(Animator animator)
  {
    this.fragment.progressImage.setVisibility(8);
    this.fragment.animationHelper.reset(this.fragment.getContext());
  }
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    // The key joins the prefix, user id and key suffix with no separator, and the coupon list
    // click listeners set it to true. A dot the user has already opened therefore stays GONE, and
    // otherwise it is shown as VISIBLE.
    if (this.fragment.mSharedPreferencesUtil.getBoolean("coupon_message_is_click" + this.fragment.mUserId + this.fragment.getKeySuffix(), Boolean.valueOf(false))) {
      if (this.fragment.messageDot != null) {
        this.fragment.messageDot.setVisibility(8);
      }
    } else if (this.fragment.messageDot != null) {
      this.fragment.messageDot.setVisibility(0);
    }
    CouponMainFragment.callShowResult(this.fragment, false, this.fragment.getString(R.string.coupon_detail_get_success));
    this.fragment.animationHelper.reset(this.fragment.getContext());
  }
  
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  @Override
  public void onAnimationStart(Animator animator)
  {
    this.fragment.progressImage.setVisibility(0);
  }
}
