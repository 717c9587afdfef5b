package cn.fenvonix.westore.daojia;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import cn.fenvonix.westore.daojia.cart.data.Cart2;

import java.util.List;

/**
 * Cart change listener. It resets select-all, switches every shop to edit mode, then redraws.
 */
public class THDaojiaFrameFragment$7 implements CartListAdapter.CartChangeListener {
    public final THDaojiaFrameFragment fragment;

    public THDaojiaFrameFragment$7(THDaojiaFrameFragment this$0) {
        InstantFixClassMap.get(1927, 14410);
        this.fragment = this$0;
    }

    @Override
    public void onCartChanged(List<Cart2> changedData) {
        IncrementalChange change = InstantFixClassMap.get(1927, 14411);
        if (change != null) {
            change._access$dispatch(14411, this, changedData);
            return;
        }

        THDaojiaFrameFragment.getCartAdapter(this.fragment).setAllShopsChecked(false);
        THDaojiaFrameFragment.getCartAdapter(this.fragment).setAllShopsEditMode(true);
        THDaojiaFrameFragment.setAllChecked(this.fragment, false);
        // The redraw uses the adapter's list, not changedData.
        THDaojiaFrameFragment.updateGoods(this.fragment, THDaojiaFrameFragment.getCartAdapter(this.fragment).getCartList());
        THDaojiaFrameFragment.refreshAll(this.fragment);
    }
}
