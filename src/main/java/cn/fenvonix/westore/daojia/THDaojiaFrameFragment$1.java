package cn.fenvonix.westore.daojia;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Forwards bottom sheet state changes to the fragment's sheetListener. The listener is looked up
 * on every event, so one set later still receives later events. While it is null, events are
 * dropped.
 */
public class THDaojiaFrameFragment$1 extends BottomSheetBehavior.BottomSheetCallback {
    public final THDaojiaFrameFragment fragment;

    public THDaojiaFrameFragment$1(THDaojiaFrameFragment this$0) {
        super();
        InstantFixClassMap.get(1921, 14390);
        this.fragment = this$0;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        IncrementalChange change = InstantFixClassMap.get(1921, 14391);
        if (change != null) {
            change._access$dispatch(14391, this, bottomSheet, new Integer(newState));
        } else if (THDaojiaFrameFragment.getSheetListener(this.fragment) != null) {
            THDaojiaFrameFragment.getSheetListener(this.fragment).onBottomSheetStateChanged(newState);
        }
    }

    /**
     * Slide progress is ignored unless a replacement is dispatched.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        IncrementalChange change = InstantFixClassMap.get(1921, 14392);
        if (change != null) {
            change._access$dispatch(14392, this, bottomSheet, new Float(slideOffset));
        }
    }
}
