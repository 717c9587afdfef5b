package cn.fenvonix.westore.ui.views;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * On dismiss, writes val$lp back to the activity window with alpha set to 1.0, undoing any
 * dimming. Every other field held in val$lp is applied as well.
 */
public class SkuPopupWindow$2 implements PopupWindow.OnDismissListener {
    public final SkuPopupWindow this$0;
    public final WindowManager.LayoutParams val$lp;

    public SkuPopupWindow$2(SkuPopupWindow skuPopupWindow, WindowManager.LayoutParams layoutParams) {
        InstantFixClassMap.get(5315, 38794);
        this.this$0 = skuPopupWindow;
        this.val$lp = layoutParams;
    }

    @Override
    public void onDismiss() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5315, 38795);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(38795, this);
            return;
        }
        this.val$lp.alpha = 1.0f;
        SkuPopupWindow.getActivity(this.this$0).getWindow().setAttributes(this.val$lp);
    }
}
