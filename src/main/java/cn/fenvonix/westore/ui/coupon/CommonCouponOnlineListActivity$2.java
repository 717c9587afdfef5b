package cn.fenvonix.westore.ui.coupon;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Back-button listener that closes the activity.
 */
public class CommonCouponOnlineListActivity$2
  implements View.OnClickListener
{
  public static JoinPoint.StaticPart ajc$tjp_0 = null;
  public final CommonCouponOnlineListActivity this$0;

  static
  {
    ajc$preClinit();
  }

  public CommonCouponOnlineListActivity$2(CommonCouponOnlineListActivity this$0)
  {
    InstantFixClassMap.get(2769, 21337);
    this.this$0 = this$0;
  }

  private static void ajc$preClinit()
  {
    IncrementalChange change = InstantFixClassMap.get(2769, 21340);
    if (change != null) {
      change._access$dispatch(21340);
    } else {
      Factory factory = new Factory("CommonCouponOnlineListActivity.java", CommonCouponOnlineListActivity$2.class);
      ajc$tjp_0 = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "onClick",
          "cn.fenvonix.westore.ui.coupon.CommonCouponOnlineListActivity$2", "android.view.View", "v", "",
          "void"), 256);
    }
  }

  @Override
  public void onClick(View view)
  {
    try {
      IncrementalChange change = InstantFixClassMap.get(2769, 21338);
      if (change != null) {
        change._access$dispatch(21338, this, view);
      } else {
        // The join point is made before finish() so that the analytics aspect in finally records
        // the click even if finish() throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
          this.this$0.finish();
        } finally {
          ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * The cast to T is erased, so the original Throwable is thrown unwrapped. Checked exceptions can
   * then leave onClick without being declared, and the return value is never produced.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
