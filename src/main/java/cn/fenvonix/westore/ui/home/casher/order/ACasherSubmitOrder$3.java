package cn.fenvonix.westore.ui.home.casher.order;

import android.view.View;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ui.dialog.FragmentNewSelectCouponsDialog;
import cn.fenvonix.westore.models.entity.MobleTwo;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 选项优惠券
 */
public class ACasherSubmitOrder$3 implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ACasherSubmitOrder order;

    static {
        initJoinPoints();
    }

    public ACasherSubmitOrder$3(ACasherSubmitOrder order) {
        this.order = order;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ACasherSubmitOrder.java", ACasherSubmitOrder$3.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.casher.order.ACasherSubmitOrder$3", "android.view.View", "v", "", "void"), 173);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                // A tap opens the coupon picker only when coupons exist and credit is not yet
                // checked. Credit is marked checked before the dialog opens, so the next tap
                // submits even if no coupon was picked.
                if (order.couponList != null && order.couponList.getCouponlist().size() > 0 && !order.goodsAdapter.isCreditChecked()) {
                    order.goodsAdapter.setCreditCheckedState(true);
                    //选择优惠券对话框
                    FragmentNewSelectCouponsDialog couponSelectDialog = new FragmentNewSelectCouponsDialog();
                    couponSelectDialog.setCallback(new FragmentNewSelectCouponsDialog.CouponSelectCallback() {
                        @Override
                        public void onResult(MobleTwo<Double, String> result) {

                            // A carries the discount amount and B the coupon text.
                            order.goodsAdapter.applyCouponDiscount(result.getA());
                            order.goodsAdapter.setCouponTextValue(result.getB());
                            // Reads both values back from the adapter so that k sees the discount
                            // just applied.
                            order.k(order.goodsAdapter.getCouponDiscount(), order.goodsAdapter.getCreditAmount());
                            order.goodsAdapter.notifyDataSetChanged();
                        }
                    });
                    String payTotal = order.cartGoods.getTotal_sale_price() + "";
                    couponSelectDialog.setCouponData(R.layout.fragment_dialog_half_select_coupons, payTotal, order.cartGoods.getMallid(), order.couponList.getCouponlist());
                    couponSelectDialog.show(order.getSupportFragmentManager(), "cs");
                } else {
                    // The loading dialog is shown before the request is built.
                    order.mDialog.show();
                    double integralPrice = 0.00;
                    boolean useIntegral = true;
                    // Points are used only when the points info has loaded and the credit amount
                    // is above zero. Otherwise integralPrice stays 0.00 and useIntegral is false.
                    if (order.integral != null && order.goodsAdapter.getCreditAmount() > 0) {
                        integralPrice = MoneyUtils.calculateDiscount(order.goodsAdapter.getCreditAmount(), order.integral.getRate());
                    } else {
                        useIntegral = false;
                    }
                    // The request gets this screen as its callback and is kept in rateInfo.
                    order.rateInfo = ApiRequestFactory.buildSubmitOrderRequest(order, order.cartGoods.getMallid(), order.cartGoods.getGoods(),
                            order.goodsAdapter.getCouponText(), useIntegral, integralPrice);
                }
            } finally {
                // Reports the click to the analytics SDK
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable th) {
            throw ACasherSubmitOrder$3.<RuntimeException>rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
