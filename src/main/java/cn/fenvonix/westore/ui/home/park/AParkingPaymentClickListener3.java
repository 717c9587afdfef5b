/*
 * Shows the park's fare rules in a FareRuleDialog, taken from the order detail that owner's
 * payPresenter holds.
 */
package cn.fenvonix.westore.ui.home.park;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntity;

import com.ali.fixHelper;

/**
 * The payment page's fare rules.
 */
class AParkingPaymentClickListener3 implements View.OnClickListener {

    AParkingPayment owner;

    static {
        fixHelper.fixfunc(new int[]{2364,2365});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    AParkingPaymentClickListener3(AParkingPayment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ParkOrderDetailEntity detail = owner.payPresenter.getParkOrderDetailEntity();
        // Until an order detail has loaded this is null, and the tap does nothing.
        if (detail != null) {
            FareRuleDialog.create(owner).show(detail.getPark_rule());
        }
    }
}
