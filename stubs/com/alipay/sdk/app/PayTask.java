// Stand-in for Alipay's payment call (com.alipay.sdk.app.PayTask). Alipay can't be had and no payment can
// happen here: pay() answers, in Alipay's own result form, that the order was not paid: resultStatus 4000
// ("order payment failed").
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String NOT_PAID = "resultStatus={4000};memo={订单支付失败};result={}";

    public PayTask(Activity activity) {
    }

    /** Called off the main thread by the app, as with the real SDK; returns at once. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return NOT_PAID;
    }
}
