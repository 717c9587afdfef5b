package cn.fenvonix.westore.ui.coupon;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Search-button listener that shows the search layout. Nothing in this class hides it again.
 */
public class CommonCouponOnlineListActivity$6
  implements View.OnClickListener
{
  public static JoinPoint.StaticPart ajc$tjp_0 = null;
  public final CommonCouponOnlineListActivity this$0;

  static
  {
    ajc$preClinit();
  }

  public CommonCouponOnlineListActivity$6(CommonCouponOnlineListActivity this$0)
  {
    InstantFixClassMap.get(2775, 21356);
    this.this$0 = this$0;
  }

  private static void ajc$preClinit()
  {
    IncrementalChange change = InstantFixClassMap.get(2775, 21359);
    if (change != null) {
      change._access$dispatch(21359);
    } else {
      Factory factory = new Factory("CommonCouponOnlineListActivity.java", CommonCouponOnlineListActivity$6.class);
      ajc$tjp_0 = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "onClick",
          "cn.fenvonix.westore.ui.coupon.CommonCouponOnlineListActivity$6", "android.view.View", "v", "",
          "void"), 313);
    }
  }

  @Override
  public void onClick(View view)
  {
    try {
      IncrementalChange change = InstantFixClassMap.get(2775, 21357);
      if (change != null) {
        change._access$dispatch(21357, this, view);
      } else {
        // The join point is created before the visibility change so the aspect in finally logs the
        // click even if that change throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
          CommonCouponOnlineListActivity.getSearchLayout(this.this$0).setVisibility(View.VISIBLE);
        } finally {
          ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Throws the caught Throwable as is. The erased generic cast avoids wrapping checked exceptions.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
