package cn.fenvonix.westore.daojia;

import cn.fenvonix.westore.base.view.holder.SwipeDeleteViewHolder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Swipe action listener. A cancelled swipe does nothing unless a replacement is dispatched.
 */
public class THDaojiaFrameFragment$8 implements SwipeDeleteViewHolder.SwipeActionListener {
    public final THDaojiaFrameFragment fragment;

    public THDaojiaFrameFragment$8(THDaojiaFrameFragment this$0) {
        InstantFixClassMap.get(1928, 14412);
        this.fragment = this$0;
    }

    @Override
    public void onSwipeCancelled() {
        IncrementalChange change = InstantFixClassMap.get(1928, 14413);
        if (change != null) {
            change._access$dispatch(14413, this);
        }
    }

    @Override
    public void onSwipeDeleted() {
        IncrementalChange change = InstantFixClassMap.get(1928, 14414);
        if (change != null) {
            change._access$dispatch(14414, this);
            return;
        }
        if (THDaojiaFrameFragment.getInputField(this.fragment) != null) {
            // setFocusable(true) must come first, because requestFocus does not give focus to a
            // view that is not focusable. requestFocusFromTouch also covers touch mode.
            THDaojiaFrameFragment.getInputField(this.fragment).setFocusable(true);
            THDaojiaFrameFragment.getInputField(this.fragment).requestFocus();
            THDaojiaFrameFragment.getInputField(this.fragment).requestFocusFromTouch();
        }
    }
}
