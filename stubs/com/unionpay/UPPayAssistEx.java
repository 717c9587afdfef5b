// Stand-in for UnionPay's payment launcher (com.unionpay.UPPayAssistEx). It opens the given payment activity
// for result (request code 10, as UnionPay does); the stand-in PayActivity answers "pay_result" = "fail",
// never a payment.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /** Returns 0 when the payment screen was started. */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        intent.putExtra("spId", spId);
        intent.putExtra("sysProvider", sysProvider);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
