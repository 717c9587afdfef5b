/*
 * Base holder for RecyclerView rows that bind one item of type T through initData.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void initData(T data);
}
