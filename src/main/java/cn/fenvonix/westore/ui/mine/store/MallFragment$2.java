package cn.fenvonix.westore.ui.mine.store;

import android.content.Context;
import android.view.View;

import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.models.entity.location.MallListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Adapter for the nearby-store RecyclerView, backed by the fragment's nearbyMalls list. Changes to
 * that list take effect only after notifyDataSetChanged.
 */
public class MallFragment$2 extends SimpleRecyclerAdapter {
    public final MallFragment fragment;

    public MallFragment$2(MallFragment mallFragment, Context context, int layoutId, List list) {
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
        super.onItemClick(view, position, entity);
        // The tap is ignored when recording is on and the mall's quick_shop is 0. In every other
        // case the tapped mall becomes the selection.
        if (entity != null
            && !(MallFragment.isRecordEnabled(this.fragment)
            && entity.getQuick_shop() == 0)) {
            MallFragment.selectStore(this.fragment, entity.getName(), entity.getMall_id());
        }
    }

    public void bindMall(StoreChooseViewHolder holder, int position, MallListEntity.Mall entity) {
        IncrementalChange change = InstantFixClassMap.get(4950, 36365);
        if (change != null) {
            change._access$dispatch(36365, this, holder, new Integer(position), entity);
            return;
        }
        // With recording enabled, malls whose quick_shop is 0 are shown disabled. With recording
        // off, every row is enabled.
        if (entity != null) {
            if (MallFragment.isRecordEnabled(this.fragment)) {
                holder.setItemEnabled(entity.getQuick_shop() == 0 ? false : true);
            } else {
                holder.setItemEnabled(true);
            }
            holder.bind(entity);
        }
    }

    public StoreChooseViewHolder newHolder(View view) {
        IncrementalChange change = InstantFixClassMap.get(4950, 36364);
        if (change != null) {
            return (StoreChooseViewHolder) change._access$dispatch(36364, this, view);
        }
        StoreChooseViewHolder holder = new StoreChooseViewHolder(view);
        // Every holder gets the location-icon listener, which reads the mall from the clicked
        // view's tag.
        holder.setLocationClickListener(new MallFragment$2$1(this));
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
    public void onItemClick(View view, int i, Object obj) {
        IncrementalChange change = InstantFixClassMap.get(4950, 36367);
        if (change != null) {
            change._access$dispatch(36367, this, view, new Integer(i), obj);
            return;
        }
        onMallClick(view, i, (MallListEntity.Mall) obj);
    }
}
