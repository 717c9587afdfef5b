/*
 * Shows the park's discount rules in a FareRuleDialog titled with preferential_rule, taken from
 * the order detail held by owner's payPresenter.
 */
package cn.fenvonix.westore.ui.home.park;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntity;

import com.ali.fixHelper;

/**
 * The payment page's discount line: its discount rules.
 */
class AParkingPaymentClickListener4 implements View.OnClickListener {

    AParkingPayment owner;

    static {
        fixHelper.fixfunc(new int[]{2381,2382});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    AParkingPaymentClickListener4(AParkingPayment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ParkOrderDetailEntity detail = owner.payPresenter.getParkOrderDetailEntity();
        // Nothing happens until an order detail has loaded. Unlike the fare rules, this dialog
        // gets a title string.
        if (detail != null) {
            FareRuleDialog.create(owner).show(owner.getString(R.string.preferential_rule), detail.getPark_discount_rule());
        }
    }
}
