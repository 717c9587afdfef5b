package cn.fenvonix.westore.ui.mine.order.casher;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.fenvonix.westore.models.entity.element.ZhiFuAppPayResult;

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

    /** The Alipay result that the pay thread posts (what 1): 9000 paid, 8000 still being confirmed, else not paid. */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            String resultStatus = new ZhiFuAppPayResult((String) msg.obj).getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                activity.paySuccess();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                activity.showMessage("支付结果确认中");
            } else {
                activity.onPayStarted();
            }
        }
    }

    public final OrderPayActivity activity;
}
