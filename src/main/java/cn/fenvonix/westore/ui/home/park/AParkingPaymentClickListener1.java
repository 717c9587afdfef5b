/*
 * Closes the payment page it was built with; AParkingPayment.doSetListener attaches it to the
 * title bar's back view.
 */
package cn.fenvonix.westore.ui.home.park;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * The payment page's back button.
 */
class AParkingPaymentClickListener1 implements View.OnClickListener {

    AParkingPayment owner;

    static {
        fixHelper.fixfunc(new int[]{2636,2637});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    AParkingPaymentClickListener1(AParkingPayment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
