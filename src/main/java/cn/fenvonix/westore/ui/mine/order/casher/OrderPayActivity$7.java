package cn.fenvonix.westore.ui.mine.order.casher;

import android.view.View;

import cn.fenvonix.westore.common.utils.NoDoubleClickListener;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OrderPayActivity$7 extends NoDoubleClickListener {
    public final OrderPayActivity activity;

    static {
        fixHelper.fixfunc(new int[]{5150, 1});
    }
    public OrderPayActivity$7(OrderPayActivity activity) {
        InstantFixClassMap.get(4523, 33546);
        this.activity = activity;

    }

    // Body is supplied natively by the hot-fix runtime.
    @Override
    public native void onSingleClick(View v);
}
