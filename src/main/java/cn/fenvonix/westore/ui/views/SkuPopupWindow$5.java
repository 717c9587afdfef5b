package cn.fenvonix.westore.ui.views;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Wraps dismiss() as a Runnable so closing the popup can be posted or delayed instead of run
 * inline.
 */
public class SkuPopupWindow$5 implements Runnable {
    public final SkuPopupWindow this$0;

    public SkuPopupWindow$5(SkuPopupWindow skuPopupWindow) {
        InstantFixClassMap.get(5318, 38800);
        this.this$0 = skuPopupWindow;
    }

    @Override
    public void run() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5318, 38801);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(38801, this);
            return;
        }
        this.this$0.dismiss();
    }
}
