package cn.fenvonix.westore.base.view.holder;

import android.view.View;

/**
 * Holder of a list row, or of the part of a page with the given id.
 */
public class BaseViewHolder extends ToggleViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(View parent, int id) {
        super(parent.findViewById(id));
    }
}
