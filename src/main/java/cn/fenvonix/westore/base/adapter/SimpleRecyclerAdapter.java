/*
 * Adapts a list to a RecyclerView: subclasses build the view holder and bind each item, while this
 * class inflates the row layout, tags each row view with its position and item, and sends row
 * clicks to onItemClick. The layout id and data come from the constructors or the chainable data
 * and layout setters. A row is inflated only when the layout id is positive and a context was
 * given; otherwise createViewHolder receives a null view.
 */
package cn.fenvonix.westore.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T, H extends ToggleViewHolder> extends RecyclerView.Adapter<H> {

    /**
     * Tag keys that onBindViewHolder uses to store the position and item on each row view; the
     * click listener reads them back.
     */
    public static final int KEY_ITEM = R.id.goods_item;
    public static final int KEY_POSITION = R.id.goods_position;

    public int mLayoutId;
    public List<T> mData;
    public LayoutInflater mInflater;

    /**
     * 创建并返回一个ViewHolder实现类
     *
     * @param itemView 视图
     * @return 实现{@link ToggleViewHolder}的类
     */
    public abstract H createViewHolder(final View itemView);

    /**
     * 绑定对应的数据
     *
     * @param holder   {@link #createViewHolder(View)}返回的类
     * @param position item所在的位置
     * @param item     item对应的数据
     */
    public abstract void bindView(H holder, final int position, final T item);

    /**
     * With no context and a layout id of -1, nothing is inflated, so createViewHolder receives
     * null.
     */
    public SimpleRecyclerAdapter(final List<T> data) {
        this(null, -1, data);
    }

    public SimpleRecyclerAdapter(Context context, int layoutId, List<T> data) {
        super();

        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }

        mData = data;
        mLayoutId = layoutId;
    }

    /**
     * Data and layout stay unset here: getItemCount returns 0 until data is called, and nothing is
     * inflated until layout sets a positive id.
     */
    public SimpleRecyclerAdapter(final Context context) {
        super();

        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
    }

    /**
     * Only swaps the list reference; no change notification is sent from here.
     */
    public SimpleRecyclerAdapter data(final List<T> data) {
        mData = data;
        return this;
    }

    public SimpleRecyclerAdapter layout(final int resId) {
        mLayoutId = resId;
        return this;
    }

    /**
     * 响应item点击事件
     *
     * @param view 被点击的视图
     * @param pos  item所在的位置
     * @param item item对应的数据
     */
    public void onItemClick(View view, int pos, T item) {
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        if (holder == null || holder.itemView == null) { return; }
        holder.itemView.setTag(KEY_POSITION, position);

        T item = null;

        // The item tag is null when the list is null or empty, or when the position is past its
        // end: with 3 items, position 3 gets null.
        final boolean enable = (mData != null && !mData.isEmpty());

        if (enable) {
            if (position >= mData.size()) {
                holder.itemView.setTag(KEY_ITEM, null);
            } else {
                holder.itemView.setTag(KEY_ITEM, mData.get(position));
            }
        } else {
            holder.itemView.setTag(KEY_ITEM, null);
        }

        if (enable && position < mData.size()) {
            item = mData.get(position);
        }
        // bindView runs even when the item is null, so implementations must handle a null item.
        bindView(holder, position, item);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View view = (mLayoutId > 0 && mInflater != null ? mInflater.inflate(mLayoutId,
                parent, false) : null);
        final H viewHolder = createViewHolder(view);

        // A null holder or item view is returned as is, with no click listener.
        if (viewHolder == null || viewHolder.itemView == null) { return viewHolder; }
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that has not been bound yet has no position tag and yields -1, so no click
                // is reported for it; a bound row can still report a null item.
                final T item = (v.getTag(KEY_ITEM) != null ? (T) v
                        .getTag(KEY_ITEM) : null);
                final int position = (v.getTag(KEY_POSITION) != null ? (int) v
                        .getTag(KEY_POSITION) : -1);

                if (position >= 0) {
                    onItemClick(v, position, item);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return (mData != null ? mData.size() : 0);
    }
}
