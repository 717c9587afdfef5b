/*
 * Binds the nearby-mall list in MallFragment's RecyclerView to StoreChooseViewHolder rows and
 * routes its taps. The base-class hooks createViewHolder, bindView and onItemClick forward to
 * typed helpers that cast holders to StoreChooseViewHolder and items to MallListEntity.Mall, so
 * the list must hold only malls. A tap on a row selects its mall through MallFragment.selectStore,
 * while a tap on a row's location view sends the mall id to the fragment's StoreSelectListener.
 * Both paths read the recording flag through MallFragment's static accessors; while it is on,
 * malls with quick_shop 0 show as disabled and cannot be picked.
 */
package cn.fenvonix.westore.ui.mine.store;

import android.content.Context;
import android.view.View;

import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.models.entity.location.MallListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NearbyMallAdapter extends SimpleRecyclerAdapter {
    /**
     * Supplies the flags, the callback and the selection path. It is set once in the constructor.
     */
    public final MallFragment fragment;

    public NearbyMallAdapter(MallFragment mallFragment, Context context, int layoutId, List list) {
      super(context, layoutId, list);
      InstantFixClassMap.get(4950, 36363);
      this.fragment = mallFragment;
    }

    public void onMallClick(View view, int position, MallListEntity.Mall entity) {
        IncrementalChange change = InstantFixClassMap.get(4950, 36366);
        if (change != null) {
            change._access$dispatch(36366, this, view, new Integer(position), entity);
            return;
        }
        // The base-class handling runs before the selection check below.
        super.onItemClick(view, position, entity);
        // The tap is ignored when recording is on and the mall's quick_shop is 0. In every other
        // case the tapped mall becomes the selection.
        if (entity != null
            && !(MallFragment.isRecordEnabled(this.fragment)
            && entity.getQuick_shop() == 0)) {
            MallFragment.selectStore(this.fragment, entity.getName(), entity.getMall_id());
        }
    }

    /**
     * With recording on, a mall with quick_shop 0 is bound disabled and any other mall enabled;
     * with recording off every row is enabled. The enabled state is set on each bind, so a
     * recycled row never keeps the previous mall's state. A null entity leaves the row as it was.
     */
    public void bindMall(StoreChooseViewHolder holder, int position, MallListEntity.Mall entity) {
        IncrementalChange change = InstantFixClassMap.get(4950, 36365);
        if (change != null) {
            change._access$dispatch(36365, this, holder, new Integer(position), entity);
            return;
        }
        if (entity != null) {
            if (MallFragment.isRecordEnabled(this.fragment)) {
                holder.setItemEnabled(entity.getQuick_shop() == 0 ? false : true);
            } else {
                holder.setItemEnabled(true);
            }
            holder.bind(entity);
        }
    }

    /**
     * Attaches a new LocationClickListener to every holder it makes.
     */
    public StoreChooseViewHolder newHolder(View view) {
        IncrementalChange change = InstantFixClassMap.get(4950, 36364);
        if (change != null) {
            return (StoreChooseViewHolder) change._access$dispatch(36364, this, view);
        }
        StoreChooseViewHolder holder = new StoreChooseViewHolder(view);
        holder.setLocationClickListener(new LocationClickListener(this));
        return holder;
    }

    @Override
    public void bindView(ToggleViewHolder holder, int position, Object entity) {
        IncrementalChange change = InstantFixClassMap.get(4950, 36368);
        if (change != null) {
            change._access$dispatch(36368, this, holder, new Integer(position), entity);
            return;
        }
        bindMall((StoreChooseViewHolder) holder, position, (MallListEntity.Mall) entity);
    }

    @Override
    public ToggleViewHolder createViewHolder(View itemView) {
        IncrementalChange change = InstantFixClassMap.get(4950, 36369);
        if (change != null) {
            return (ToggleViewHolder) change._access$dispatch(36369, this, itemView);
        }
        return newHolder(itemView);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        IncrementalChange change = InstantFixClassMap.get(4950, 36367);
        if (change != null) {
            change._access$dispatch(36367, this, view, new Integer(position), item);
            return;
        }
        onMallClick(view, position, (MallListEntity.Mall) item);
    }

    /**
     * Handles taps on the location part of a row. The class is static, so it reaches the fragment
     * only through the adapter it was given.
     */
    public static class LocationClickListener implements View.OnClickListener {

        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final NearbyMallAdapter adapter;

        static {
          ajc$preClinit();
        }

        public LocationClickListener(NearbyMallAdapter adapter) {
          InstantFixClassMap.get(4949, 36359);
          this.adapter = adapter;
        }

        private static void ajc$preClinit() {
          IncrementalChange change = InstantFixClassMap.get(4949, 36362);
          if (change != null) {
            change._access$dispatch(36362);
          } else {
            Factory factory = new Factory("MallFragment.java", LocationClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.store.NearbyMallAdapter$LocationClickListener",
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
              // The join point is built first, so the finally block passes it to the aspect even
              // when the tag is missing or the cast throws.
              JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
              try {
                // Does nothing without a listening host or without a tag. The tag must be a
                // MallListEntity.Mall, or the cast throws.
                if (MallFragment.getCallback(this.adapter.fragment) != null && view.getTag() != null) {
                    MallListEntity.Mall mall = (MallListEntity.Mall) view.getTag();
                    if (MallFragment.getCallback(this.adapter.fragment) != null) {
                        MallFragment.getCallback(this.adapter.fragment).onMallDetailClick(mall.getMall_id());
                    }
                }
              } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
              }
            }
          } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged through the generic cast in sneakyThrow.
            throw sneakyThrow(throwable);
          }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
          throw (T) thrown;
        }
    }
}
