package cn.fenvonix.westore.ui.mine.store;

import android.view.View;

import cn.fenvonix.westore.models.entity.location.MallListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles taps on the location icon of a nearby-store row. The mall is taken from the clicked
 * view's tag, and its mall id is reported to the host through onMallDetailClick.
 */
public class MallFragment$2$1 implements View.OnClickListener {

    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final MallFragment$2 adapter;

    static {
      ajc$preClinit();
    }

    public MallFragment$2$1(MallFragment$2 adapter) {
      InstantFixClassMap.get(4949, 36359);
      this.adapter = adapter;
    }

    private static void ajc$preClinit() {
      IncrementalChange change = InstantFixClassMap.get(4949, 36362);
      if (change != null) {
        change._access$dispatch(36362);
      } else {
        Factory factory = new Factory("MallFragment.java", MallFragment$2$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.store.MallFragment$2$1",
                "android.view.View", "v", "", "void"), 256);
      }
    }

    @Override
    public void onClick(View view) {
      try {
        IncrementalChange change = InstantFixClassMap.get(4949, 36360);
        if (change != null) {
          change._access$dispatch(36360, this, view);
        } else {
          JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
          try {
            // Nothing happens if the host is not a StoreSelectListener or the view carries no tag.
            if (MallFragment.getCallback(this.adapter.fragment) != null && view.getTag() != null) {
                MallListEntity.Mall mall = (MallListEntity.Mall) view.getTag();
                if (MallFragment.getCallback(this.adapter.fragment) != null) {
                    MallFragment.getCallback(this.adapter.fragment).onMallDetailClick(mall.getMall_id());
                }
            }
          } finally {
            // The analytics aspect is told about the click even if the callback throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
          }
        }
      } catch (Throwable throwable) {
        throw sneakyThrow(throwable);
      }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
}
