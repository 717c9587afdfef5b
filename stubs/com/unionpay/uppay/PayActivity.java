// Stand-in for UnionPay's payment screen (com.unionpay.uppay.PayActivity). No payment can happen here: it
// finishes at once, handing back UnionPay's own result extra "pay_result" = "fail".
// It needs an <activity android:name="com.unionpay.uppay.PayActivity"/> entry in the manifest.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}
