// Stand-in for Alipay's payment call (com.alipay.sdk.app.PayTask). Alipay can't be had and no payment can
// happen here: pay() records the order string and answers, in Alipay's own result form, that the order was
// not paid: resultStatus 4000 ("order payment failed").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayTask {

    public static final String NOT_PAID = "resultStatus={4000};memo={订单支付失败};result={}";

    private static final List<String> sOrders = Collections.synchronizedList(new ArrayList<String>());

    public PayTask(Activity activity) {
    }

    /** Called off the main thread by the app, as with the real SDK; returns at once. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        sOrders.add(orderInfo);
        return NOT_PAID;
    }

    /** Order strings handed to pay() so far. */
    public static List<String> getRequestedOrders() {
        synchronized (sOrders) {
            return new ArrayList<String>(sOrders);
        }
    }
}
