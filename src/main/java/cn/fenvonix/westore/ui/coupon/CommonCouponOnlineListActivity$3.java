package cn.fenvonix.westore.ui.coupon;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that reloads the list by calling start() on the list presenter.
 */
public class CommonCouponOnlineListActivity$3
  implements View.OnClickListener
{
  public static JoinPoint.StaticPart ajc$tjp_0 = null;
  public final CommonCouponOnlineListActivity this$0;

  static
  {
    ajc$preClinit();
  }

  public CommonCouponOnlineListActivity$3(CommonCouponOnlineListActivity this$0)
  {
    InstantFixClassMap.get(2770, 21341);
    this.this$0 = this$0;
  }

  private static void ajc$preClinit()
  {
    IncrementalChange change = InstantFixClassMap.get(2770, 21344);
    if (change != null) {
      change._access$dispatch(21344);
    } else {
      Factory factory = new Factory("CommonCouponOnlineListActivity.java", CommonCouponOnlineListActivity$3.class);
      ajc$tjp_0 = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "onClick",
          "cn.fenvonix.westore.ui.coupon.CommonCouponOnlineListActivity$3", "android.view.View", "v", "",
          "void"), 264);
    }
  }

  @Override
  public void onClick(View view)
  {
    try {
      IncrementalChange change = InstantFixClassMap.get(2770, 21342);
      if (change != null) {
        change._access$dispatch(21342, this, view);
      } else {
        // The join point is built first so the analytics aspect in finally sees every click, even
        // when start() throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
          CommonCouponOnlineListActivity.getListPresenter(this.this$0).start();
        } finally {
          ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Throws the caught Throwable unchanged. The erased cast lets checked exceptions pass through
   * onClick undeclared.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
