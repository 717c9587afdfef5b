package cn.fenvonix.westore.ui.mine.order.casher;

import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.NoDoubleClickListener;
import cn.fenvonix.westore.models.entity.order.PaymentEntity;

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

    /** Selects this pay way and asks the server for its payment at once. */
    @Override
    public void onSingleClick(View v) {
        activity.clearSelectPayWay();
        activity.payWay = PaymentEntity.PAY_WAY_ZSYWT;
        activity.findViewById(R.id.cb_zhywt).setSelected(true);
        activity.requestPayment();
    }
}
