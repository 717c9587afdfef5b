package cn.fenvonix.westore.ui.coupon;

import android.view.View;

import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Message-icon listener that opens the user's valid coupons or the login screen.
 */
public class CommonCouponOnlineListActivity$5
  implements View.OnClickListener
{
  public static JoinPoint.StaticPart ajc$tjp_0 = null;
  public final CommonCouponOnlineListActivity this$0;

  static
  {
    ajc$preClinit();
  }

  public CommonCouponOnlineListActivity$5(CommonCouponOnlineListActivity this$0)
  {
    InstantFixClassMap.get(2774, 21352);
    this.this$0 = this$0;
  }

  private static void ajc$preClinit()
  {
    IncrementalChange change = InstantFixClassMap.get(2774, 21355);
    if (change != null) {
      change._access$dispatch(21355);
    } else {
      Factory factory = new Factory("CommonCouponOnlineListActivity.java", CommonCouponOnlineListActivity$5.class);
      ajc$tjp_0 = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "onClick",
          "cn.fenvonix.westore.ui.coupon.CommonCouponOnlineListActivity$5", "android.view.View", "v", "",
          "void"), 294);
    }
  }

  @Override
  public void onClick(View view)
  {
    try {
      IncrementalChange change = InstantFixClassMap.get(2774, 21353);
      if (change != null) {
        change._access$dispatch(21353, this, view);
      } else {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
          UserSession us = UserSession.getInstance();
          // Without a restorable session, only the login screen is opened, and the icon and the
          // flag stay untouched.
          if (us.restoreSession()) {
            // Only a click while the icon is visible hides it and stores the flag. The key is
            // "coupon_message_is_click" + userId + channel key, so user 42 with key "abc" gets
            // "coupon_message_is_click42abc", and each user and channel has its own flag.
            if (CommonCouponOnlineListActivity.getMessageView(this.this$0).getVisibility() == View.VISIBLE) {
              CommonCouponOnlineListActivity.getMessageView(this.this$0).setVisibility(View.GONE);
              us.getPrefShare().putBoolean("coupon_message_is_click" + us.getUserId()
                  + CommonCouponOnlineListActivity.getChannelKey(this.this$0), true);
            }
            // Runs on every click with a session, whether or not the icon was showing.
            CouponMyListActivity.startOnline(this.this$0, "valid");
          } else {
            UserLoginActivity.start(this.this$0.mContext);
          }
        } finally {
          ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Rethrows the original Throwable unwrapped. The erased cast lets checked exceptions leave
   * onClick.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
