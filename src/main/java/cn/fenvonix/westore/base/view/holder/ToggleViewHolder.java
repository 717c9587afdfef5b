/*
 * Adds hide and show to a RecyclerView holder by changing the row's layout height rather than its
 * visibility.
 */
package cn.fenvonix.westore.base.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * description: affect list item visibility
 *
 */

public class ToggleViewHolder extends RecyclerView.ViewHolder {
    public ToggleViewHolder(View itemView) {
        super(itemView);
    }

    public void hide() {
        View itemView = this.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Zero height keeps the row in the adapter while it takes no space; itemView must already
        // have layout params.
        params.height = 0;
        itemView.setLayoutParams(params);
    }

    public void show() {
        View itemView = this.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Restores WRAP_CONTENT, not any fixed height the layout declared.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(params);
    }
}
