package cn.fenvonix.westore.ui.views;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Runnable that calls resetPosition, and through it XL, on the popup.
 */
public class GoodsScreenPopupWindow$5 implements Runnable {
    public final GoodsScreenPopupWindow popup;

    public GoodsScreenPopupWindow$5(GoodsScreenPopupWindow popupWindow) {
        InstantFixClassMap.get(5258, 38371);
        this.popup = popupWindow;
    }

    @Override
    public void run() {
        IncrementalChange change = InstantFixClassMap.get(5258, 38372);
        if (change != null) {
            change._access$dispatch(38372, this);
        } else {
            GoodsScreenPopupWindow.resetPosition(this.popup);
        }
    }
}
