/*
 * Base holder for rows that bind one data item of type T.
 */
package cn.fenvonix.westore.base.view.holder;

import android.view.View;

public abstract class GenericViewHolder<T> extends ToggleViewHolder {
    public GenericViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T data);
}
