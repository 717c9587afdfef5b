/*
 * Lists the user's expired coupons. initData reads the user id and access token from
 * UserPreference and calls loadData, which stores a new "history" request in couponRequest so the
 * base fragment accepts only its response. The base class's loading and error paths reach
 * dismissLoading and fail, which both broadcast the dismiss action to CouponListActivity.
 * cancelRequest cancels the stored request.
 */
package cn.fenvonix.westore.ui.coupon.mine.fragment;

import android.content.Intent;
import android.util.Log;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.coupon.StoreCouponsRequest2;
import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;

public class CouponsExpireFragment extends CouponsBaseFragment {

  /**
   * The constant TAG.
   */
  public static final String TAG = "CouponsExpireFragment";
  /**
   * The M access token.
   */
  public String mAccessToken;
  /**
   * The user id.
   */
  public long userId;

  /**
   * Instantiates a new coupons expire fragment.
   */
  public CouponsExpireFragment() {
    super();
  }

  @Override
  public void cancelRequest() {
    if (this.couponRequest != null) {
      this.couponRequest.cancel();
    }
        refreshListView.onHeaderReset();
  }

  @Override
  public void loadData() {
    // request
    couponRequest = new StoreCouponsRequest2(this, userId, "history", mAccessToken, 1);
    // Each call replaces couponRequest, so a response to an older request fails the identity check
    // in onSuccess.
    couponRequest.buildRequest();

  }

  @Override
  public void dismissLoading() {
    Log.d("tomreed", "success:" + this);

    // The broadcast needs a live activity; if there is none, or it is finishing, nothing is sent.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
        }

    Intent intent = new Intent(CouponListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION);
    getActivity().sendBroadcast(intent);
  }

  @Override
  public void fail() {
    Log.d("tomreed", "fail:" + this);

    if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

    Intent intent = new Intent(CouponListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION);
    getActivity().sendBroadcast(intent);
  }

  @Override
  public int getType() {
    return TYPE_EXPIRED;
  }

  @Override
    public void initData() {
    UserPreference pref = new UserPreference(getActivity());
    // Missing preferences give a user id of 0 and a null token, and loadData still sends the
    // request with them.
    userId = pref.getLong("user_idv2", 0L);
    mAccessToken = pref.getString("access_tokenv2", null);

    loadData();
  }

}
