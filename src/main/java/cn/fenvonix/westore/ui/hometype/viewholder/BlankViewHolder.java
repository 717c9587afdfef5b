/*
 * Row holder for a module that needs no data: initData fills nothing, so the row keeps its
 * inflated layout, and binding only stores the module and content.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class BlankViewHolder extends BaseRecycleViewHolder{

    public BlankViewHolder(View itemView) {
        super(itemView);
        InstantFixClassMap.get(4129, 31139);
    }

    @Override
    public void initData() {
        IncrementalChange change = InstantFixClassMap.get(4129, 31140);
        if (change != null) {
            change._access$dispatch(31140, this);
            return;
        }
    }

}
