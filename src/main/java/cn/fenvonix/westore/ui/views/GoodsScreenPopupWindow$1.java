package cn.fenvonix.westore.ui.views;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class GoodsScreenPopupWindow$1 implements PopupWindow.OnDismissListener {
    public final GoodsScreenPopupWindow popup;

    public GoodsScreenPopupWindow$1(GoodsScreenPopupWindow popupWindow) {
        InstantFixClassMap.get(5254, 38363);
        this.popup = popupWindow;
    }

    @Override
    public void onDismiss() {
        // The returned hook is checked first; only when it is null is the host window restored.
        IncrementalChange change = InstantFixClassMap.get(5254, 38364);
        if (change != null) {
            change._access$dispatch(38364, this);
        } else {
            // Sets the host activity's window back to fully opaque, whatever alpha it had while
            // the popup showed.
            WindowManager.LayoutParams params = GoodsScreenPopupWindow.getContext(this.popup).getWindow().getAttributes();
            params.alpha = 1.0f;
            GoodsScreenPopupWindow.getContext(this.popup).getWindow().setAttributes(params);
        }
    }
}
