package cn.fenvonix.westore.ui.mine.order.casher;

import android.os.Handler;
import android.os.Message;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OrderPayActivity$1 extends Handler {

    static {
        fixHelper.fixfunc(new int[]{5037, 1});
    }

    public OrderPayActivity$1(OrderPayActivity activity) {
        InstantFixClassMap.get(4517, 33525);
        this.activity = activity;
    }

    // Body is supplied natively by the hot-fix runtime.
    @Override
    public native void handleMessage(Message msg);

    public final OrderPayActivity activity;
}
