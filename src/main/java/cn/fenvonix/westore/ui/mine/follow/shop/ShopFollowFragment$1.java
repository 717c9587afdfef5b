package cn.fenvonix.westore.ui.mine.follow.shop;

import android.content.Context;
import android.view.View;

import cn.fenvonix.westore.base.adapter.ItemAdapter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.models.entity.goods.Merchant;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Adapter that binds Merchant rows using the fragment's ItemViewHolder. Each method first asks
 * InstantFixClassMap for an IncrementalChange under its id. If one is returned, the call is
 * dispatched to it; otherwise the local body runs.
 */
public class ShopFollowFragment$1 extends ItemAdapter {
    public final ShopFollowFragment fragment;

    public ShopFollowFragment$1(ShopFollowFragment shopFollowFragment, Context context, int layoutId, List<Merchant> data) {
        super(context, layoutId, data);
        InstantFixClassMap.get(4328, 32307);
        fragment = shopFollowFragment;
    }

    public ShopFollowFragment.ItemViewHolder newViewHolder(View itemView) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4328, 32308);
        return incrementalChange != null ? (ShopFollowFragment.ItemViewHolder) incrementalChange._access$dispatch(32308, this, itemView) : fragment.new ItemViewHolder(itemView);
    }

    public void bindItem(ShopFollowFragment.ItemViewHolder itemViewHolder, int i, Merchant merchant) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4328, 32309);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32309, this, itemViewHolder, new Integer(i), merchant);
        } else if (merchant != null) {
            itemViewHolder.bindMerchant(merchant);
        }
    }

    @Override
    public void bindView(ToggleViewHolder itemViewHolder, int i, Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4328, 32310);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32310, this, itemViewHolder, new Integer(i), obj);
        } else {
            // The holder must come from createViewHolder, and the list must contain only Merchant
            // objects; anything else fails these casts.
            bindItem((ShopFollowFragment.ItemViewHolder) itemViewHolder, i, (Merchant) obj);
        }
    }

    @Override
    public ToggleViewHolder createViewHolder(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4328, 32311);
        return incrementalChange != null ? (ToggleViewHolder) incrementalChange._access$dispatch(32311, this, view) : newViewHolder(view);
    }
}
