package cn.fenvonix.westore.ui.mine.order.casher;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.order.PaymentRequest;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OrderPayActivity$10 extends PaymentRequest {

    public OrderPayActivity$10(OrderPayActivity activity, ResultCallback callback, long userId, String accessToken, int payWay, int isBatch, String mainOrderNo, String subOrderNo, int isHwht) {
        super(callback, userId, accessToken, payWay, isBatch, mainOrderNo, subOrderNo, isHwht);
        InstantFixClassMap.get(4526, 33554);
        this.activity = activity;
    }

    @Override
    public String getRequestUrl() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4526, 33555);
        if (localIncrementalChange != null) {
            return (String) localIncrementalChange._access$dispatch(33555, this);
        }
        if (OrderPayActivity.orderType == 2) {
            return AppConfig.OS_HOST;
        }
        return super.getRequestUrl();
    }

    public final OrderPayActivity activity;
}
