/*
 * Coupon list fragment that pages coupon cards in a ViewPager and handles page changes, clicks and
 * request callbacks. Most of its behaviour lives in native methods whose bodies are registered
 * when the class loads, so only the wiring shown here is plain Java. Package-private fields and
 * getKeySuffix are shared with the listener classes of this package, which toggle the message dot
 * and progress image and read the click flag from preferences. An inner broadcast receiver counts
 * down pending dismissals and closes the loading dialog once none remain.
 */
package cn.fenvonix.westore.ui.coupon;

import stub.does.not.Exists2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.model.ApiRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.loader.CouponListLoader;
import cn.fenvonix.westore.models.loader.CouponLoader;
import cn.fenvonix.westore.models.request.RequestCallback;
import cn.fenvonix.westore.models.request.RequestError;
import cn.fenvonix.westore.ui.coupon.adapter.CouponPagerAdapter;
import cn.fenvonix.westore.ui.coupon.anim.CouponAnimationHelper;
import cn.fenvonix.westore.ui.coupon.card.CouponCardAdapter;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

public class CouponMainFragment
  extends CouponBaseMainFragment
  implements ViewPager.OnPageChangeListener, View.OnClickListener, RequestCallback
{
  /**
   * Broadcast action that CouponStatusReceiver treats as one dismissal; initStaticFields sets it,
   * together with emptyExtraKey, when the class loads.
   */
  public static String dismissAction;
  /**
   * Boolean extra on a dismiss broadcast; when it is true, emptyCount is also lowered.
   */
  public static String emptyExtraKey;
  private Button actionButton;
  private CouponCardAdapter couponCardAdapter;
  private CouponLoader couponLoader;
  private LoadingDialog progressDialog;
  private View emptyView;
  private TextView emptyText;
  private ViewGroup emptyContainer;
  private TextView titleText;
  private TextView countText;
  private View footerView;
  private View headerView;
  private View loadingView;
  private boolean hasMore;
  /**
   * emptyCount and maxCount are decremented by CouponStatusReceiver, and maxCount reaching zero or
   * below closes progressDialog.
   */
  private int emptyCount;
  private int maxCount;
  private boolean isLoading;
  private Integer selectedPage;
  private ViewPager viewPager;
  private CouponPagerAdapter pagerAdapter;
  private boolean isVisibleToUser;
  /**
   * messageDot, animationHelper and progressImage stay package-private so CouponAnimationListener
   * and the click listeners can reach them.
   */
  ImageView messageDot;
  CouponAnimationHelper animationHelper;
  ImageView progressImage;
  private String storeCode;
  private String couponCode;
  private String messageText;
  private int[] startLocation;
  private CouponEntity selectedCoupon;
  private CouponListLoader couponListLoader;
  private CouponStatusReceiver statusReceiver;
  
  // Native method bodies are registered by the hot-fix helper
  static
  {
    fixHelper.fixfunc(new int[] { 2841, 2842, 2843, 2844, 2845, 2846, 2847, 2848, 2849, 2850, 2851, 2852, 2853, 2854,
        2855, 2856, 2857, 2858, 2859, 2860, 2861, 2862, 2863, 2864, 2865, 2866, 2867, 2868, 2869, 2870, 2871 });
    // Filled in during class loading, so both action strings exist before any instance is created.
    initStaticFields();
    // Never true; keeps the stub class referenced
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }
  
  public CouponMainFragment() {}
  
  static void initStaticFields()
  {
    dismissAction = "StoreCouponsListActivity_dismiss";
    emptyExtraKey = "StoreCouponsListActivity_empty";
  }
  
  private native void updateCoupon(CouponEntity coupon);
  
  // Gives the listener classes access to showResult
  static void callShowResult(CouponMainFragment fragment, boolean success, String message)
  {
    fragment.showResult(success, message);
  }
  
  private native void showResult(boolean success, String message);
  
  private native void receiveCoupon(String first, String second, String third);
  
  private native boolean canReceive(boolean force);
  
  /**
   * Native, but package-private and final, so the listeners can append it to the per-user
   * preference key.
   */
  final native String getKeySuffix();
  
  private native void initViews();
  
  @SuppressLint({"NewApi"})
  private native void playAnimation();
  
  private native void registerStatusReceiver();
  
  @Override
  public native void onPositionChanged(int first, int second, int third);
  
  @Override
  public native void handleIntent(Intent intent);
  
  @Override
  public native void bindCouponItem(View view, CouponEntity coupon, int position, String tag);
  
  @Override
  public native void onRequestFailure(RequestError request, VolleyError error);
  
  @Override
  public native void onRequestSuccess(RequestError request, Object result);
  
  @Override
  public native void onSearch(String keyword);
  
  public native void loadCoupons(String first, String second, String third);
  
  @Override
  public native void refresh();
  
  public native void onCouponReceive(View view, CouponEntity coupon, int position, String tag);
  
  @Override
  public native void loadMore();
  
  @Override
  public native boolean isPageVisible();
  
  @Override
  public native int getLayoutId2();
  
  @Override
  public native void onActivityResult(int requestCode, int resultCode, Intent data);
  
  @Override
  public native void onClick(View view);
  
  @Override
  public native void onCreate(Bundle savedInstanceState);
  
  @Override
  public native void onDestroy();
  
  @Override
  public native void onFailure(ApiRequest request, VolleyError error);
  
  @Override
  public native void onPageScrollStateChanged(int state);
  
  @Override
  public native void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
  
  @Override
  public native void onPageSelected(int position);
  
  @Override
  public native void onResume();
  
  @Override
  public native void onSuccess(ApiRequest request, Object result);
  
  /**
   * Inner, non-static class, so it can update the fragment's counters and dialog directly.
   */
  class CouponStatusReceiver
    extends BroadcastReceiver
  {
    CouponStatusReceiver() {}
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // A compareTo result of zero means plain string equality with the action; any other action
      // skips the counters but still reaches the logging and the dialog check.
      if (intent.getAction().compareTo(CouponMainFragment.dismissAction) == 0)
      {
        if (intent.getBooleanExtra(CouponMainFragment.emptyExtraKey, false)) {
          CouponMainFragment.this.emptyCount -= 1;
        }
        // Example: with maxCount 2 and emptyCount 1, a dismiss carrying true leaves 1 and 0, and a
        // second dismiss brings maxCount to 0 and closes the dialog.
        CouponMainFragment.this.maxCount -= 1;
      }
      Log.d("devtrace", "mMaxCount:" + CouponMainFragment.this.maxCount);
      Log.d("devtrace", "mEmptyCount:" + CouponMainFragment.this.emptyCount);
      // Because the test is <= rather than ==, every broadcast received once the count is at or
      // below zero calls dismiss again; the null check covers a dialog that was never created.
      if ((CouponMainFragment.this.maxCount <= 0) && (CouponMainFragment.this.progressDialog != null)) {
        CouponMainFragment.this.progressDialog.dismiss();
      }
    }
  }
}
