package cn.fenvonix.westore.ui.coupon;

import android.view.View;

import cn.fenvonix.westore.ui.hometype.common.PageNavigator;

class DownloadClickListener
  implements View.OnClickListener
{
  final CouponMainFragment fragment;
  
  DownloadClickListener(CouponMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // Opens the download page through PageNavigator, passing the coupon type as a query parameter.
    PageNavigator.from(this.fragment.getActivity()).open("downloadPage/view/download.html?type=ex_coupon");
  }
}
