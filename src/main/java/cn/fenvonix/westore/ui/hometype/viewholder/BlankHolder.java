/*
 * Binds an empty row: the holder wraps its view and binds no data.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.view.View;

/**
 * @describe 空holder
 */
public class BlankHolder extends BaseRecycleViewHolder {

    public BlankHolder(View mView) {
        super(mView);
    }

    @Override
    public void initData() {
    }
}
