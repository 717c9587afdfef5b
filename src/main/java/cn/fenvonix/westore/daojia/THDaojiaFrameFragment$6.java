package cn.fenvonix.westore.daojia;

import android.view.View;

import cn.fenvonix.westore.base.view.holder.SwipeDeleteViewHolder;
import cn.fenvonix.westore.daojia.cart.data.Cart2;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Swipe-to-delete listener for one goods row.
 */
public class THDaojiaFrameFragment$6 implements SwipeDeleteViewHolder.SwipeListener<Cart2.Goods> {
    public final THDaojiaFrameFragment fragment;

    public THDaojiaFrameFragment$6(THDaojiaFrameFragment this$0) {
        InstantFixClassMap.get(1926, 14407);
        this.fragment = this$0;
    }

    @Override
    public void onSwipe(View view, Cart2.Goods item, int position) {
        IncrementalChange change = InstantFixClassMap.get(1926, 14408);
        if (change != null) {
            change._access$dispatch(14408, this, view, item, new Integer(position));
            return;
        }
        // Sync needs a presenter and a position no greater than getItemCount(). A position equal
        // to the count still passes.
        if (THDaojiaFrameFragment.getPresenter(this.fragment) != null && position <= THDaojiaFrameFragment.getCartAdapter(this.fragment).getItemCount()) {
            THDaojiaFrameFragment.getPresenter(this.fragment).syncCart();
        }
        // Select-all is cleared in both the adapter and the fragment after every swipe, whether or
        // not sync ran.
        THDaojiaFrameFragment.getCartAdapter(this.fragment).setAllShopsChecked(false);
        THDaojiaFrameFragment.setAllChecked(this.fragment, false);
        THDaojiaFrameFragment.updateGoods(this.fragment, THDaojiaFrameFragment.getCartAdapter(this.fragment).getCartList());
        THDaojiaFrameFragment.refreshAll(this.fragment);
    }
}
