package cn.fenvonix.westore.ui.home.park;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * The payment page's pay button.
 */
class AParkingPaymentClickListener2 implements View.OnClickListener {

    AParkingPayment owner;

    static {
        fixHelper.fixfunc(new int[]{2345,2346});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    AParkingPaymentClickListener2(AParkingPayment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Asks the server for the payment order of this car's fee.
        owner.payPresenter.requestParkPay(0);
    }
}
