/*
 * Plain holder exposing its item view.
 */
package cn.fenvonix.westore.base.view.holder;

import android.view.View;

public class ItemViewHolder extends ToggleViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public ItemViewHolder(View itemView, int layoutId) {
        // Uses the child found by this id inside itemView as the holder's view.
        this(itemView.findViewById(layoutId));
    }

    public View getItemView() {
        return itemView;
    }
}
