package cn.fenvonix.westore.ui.coupon;

import android.view.View;

import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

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
    // Opens the download page through UrlRouter, passing the coupon type as a query parameter.
    UrlRouter.getInstance(this.fragment.getActivity()).parse("downloadPage/view/download.html?type=ex_coupon");
  }
}
