/*
 * A list row holder with no views to fill, so binding it does nothing.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.view.View;

public class EmptyViewHolder extends BaseRecycleViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initData() {
    }
}
