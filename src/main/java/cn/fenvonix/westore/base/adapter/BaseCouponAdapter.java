package cn.fenvonix.westore.base.adapter;

import android.content.Context;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import java.util.List;

/**
 * List adapter of the coupon screens; behaves as {@link BaseListAdapter}.
 */
public abstract class BaseCouponAdapter<E, V extends ToggleViewHolder> extends BaseListAdapter<E, V> {

    public BaseCouponAdapter(Context context, int layoutId, List<E> dataList, OnItemClickListener listener) {
        super(context, layoutId, dataList, listener);
    }
}
