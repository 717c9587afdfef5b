package cn.fenvonix.westore.ui.views;

import android.view.MotionEvent;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Touch listener on the max handle that only starts a drag.
 */
public class GoodsScreenPopupWindow$3 implements View.OnTouchListener {
    public final GoodsScreenPopupWindow popup;

    public GoodsScreenPopupWindow$3(GoodsScreenPopupWindow popupWindow) {
        InstantFixClassMap.get(5256, 38367);
        this.popup = popupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        IncrementalChange change = InstantFixClassMap.get(5256, 38368);
        if (change != null) {
            handled = (Boolean) change._access$dispatch(38368, this, view, motionEvent);
        } else {
            switch (motionEvent.getAction()) {
                // ACTION_DOWN sets the max flag. Returning false leaves the event to the view.
                case 0:
                    GoodsScreenPopupWindow.setDraggingMax(this.popup, true);
                    break;
                default:
                    break;
            }
        }
        return handled;
    }
}
