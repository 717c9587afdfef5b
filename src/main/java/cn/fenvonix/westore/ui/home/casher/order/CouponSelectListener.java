/*
 * Carries the coupon dialog's result into CasherAdapter: the pair's first value becomes the coupon
 * discount and the second the coupon text. totalAmount is reset to that discount, the listener
 * gets the discount with the current credit, and every row rebinds.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import cn.fenvonix.westore.common.ui.dialog.FragmentNewSelectCouponsDialog;
import cn.fenvonix.westore.models.entity.MobleTwo;

public class CouponSelectListener implements FragmentNewSelectCouponsDialog.CouponSelectCallback {
    private final CasherAdapter adapter;

    public CouponSelectListener(CasherAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(MobleTwo<Double, String> two) {
        adapter.setCouponDiscount(two.getA());
        adapter.setCouponTextValue(two.getB());
        // Reads the discount stored just above, so it must come after setCouponDiscount.
        adapter.setTotalAmount(adapter.getCouponDiscount());
        if(adapter.getPriceChangeListener()!=null){
            adapter.getPriceChangeListener().onPriceChanged(adapter.getCouponDiscount(),adapter.getCreditAmount());
        }
        adapter.notifyDataSetChanged();
    }
}
