/*
 * Placeholder row holder whose initData binds nothing, so the item shows only its inflated layout.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.view.View;

/**
 * <b>功能描述：</b>占位View<br>
 **/

public class EmptyViewHolder2 extends BaseRecycleViewHolder {
    public EmptyViewHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public void initData() {

    }

}
