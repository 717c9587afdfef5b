/*
 * Shows a cashier cart handed over through the intent, lets the member pick a coupon or pay part
 * with points, then submits the order and opens the payment screen. start() puts the cart into the
 * intent under DATA. doInitData reads it, fills the goods adapter, draws the prices with no
 * discounts and, unless a login redirect is pending, requests coupons and points, whose callbacks
 * fill couponList and integral. The coupon row click either opens the coupon dialog or submits the
 * order. The submit request is kept in rateInfo so onSuccess can tell its reply apart, and price
 * labels are redrawn through showPrices from the adapter listener and the dialog callback.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ui.dialog.FragmentNewSelectCouponsDialog;
import cn.fenvonix.westore.models.casher.OrderSubmitModel;
import cn.fenvonix.westore.models.casher.ValidCouponListRequest;
import cn.fenvonix.westore.models.credit.IntegralCardRequest;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.MobleTwo;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.models.entity.casher.CasherCouponList;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;

import com.ali.fixHelper;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.text.DecimalFormat;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Checkout screen for a cashier cart: the goods and prices, coupons and points, and the order
 * submit.
 */
public class ACasherSubmitOrder extends UserAuthenticationActivity {

    /**
     * Intent extra key; start() stores the cart under it and doInitData reads it back.
     */
    public static final String DATA = "data";

    public RecyclerView recycler_view;

    public CasherAdapter goodsAdapter;

    /**
     * Set once in doInitData and read by showPrices and by every request, so nothing that uses it
     * may run before doInitData.
     */
    public CasherCartGoodsEntity cartGoods;

    /**
     * Shown when the order is submitted and dismissed in onSuccess or onFailure.
     */
    public LoadingDialog mDialog;

    public TextView priceTotalView, goodsPriceView, discountView, payView, integralView;

    public LinearLayout couponLayout;

    /**
     * The submit request built by the last submit click; onSuccess compares replies by identity
     * against it.
     */
    public OrderSubmitModel rateInfo;

    /**
     * Set only by a coupon reply with code 200; while null the coupon row click skips the dialog
     * and submits.
     */
    public CasherCouponList couponList;

    /**
     * Set only by a successful points reply; while null the submit sends no points.
     */
    public MyIntegral integral;

    /** Prices as the other cart screens show them, two decimals. */
    public static final DecimalFormat MONEY = new DecimalFormat("0.00");

    // Registers the bodies of the native methods below
    static {
        fixHelper.fixfunc(new int[]{856, 857, 858, 859, 860, 861, 862, 863, 864, 865, 866, 867});
        // Never true; only keeps a reference to Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.a_casher_submit_order;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.home1_casher_submit_title);
        recycler_view = (RecyclerView) findViewById(R.id.rv_casher_submit);
        // RecyclerView lays out no rows without a layout manager, so it is set here before
        // doInitData attaches the adapter.
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        priceTotalView = (TextView) findViewById(R.id.tv_price_total);
        goodsPriceView = (TextView) findViewById(R.id.tv_goods_price);
        discountView = (TextView) findViewById(R.id.tv_discount_price);
        integralView = (TextView) findViewById(R.id.tv_integral_price);
        payView = (TextView) findViewById(R.id.tv_pay_price);
        couponLayout = (LinearLayout) findViewById(R.id.ll_casher_submit);
        // Created here because the click handler and both reply callbacks use it, so doInitView
        // must run before them.
        mDialog = LoadingDialog.create(this);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(new CloseClickListener(this));
        couponLayout.setOnClickListener(new CouponLayoutClickListener(this));
    }

    @Override
    /** The cart handed over is shown with its prices; coupons and points are asked for. */
    public void doInitData() {
        super.doInitData();
        // The screen must be started with a cart under DATA, as start() does; the next line calls
        // methods on it without a null check.
        cartGoods = (CasherCartGoodsEntity) getIntent().getSerializableExtra(DATA);
        goodsAdapter = new CasherAdapter(this, String.valueOf(cartGoods.getTotal_sale_price()), cartGoods.getMallid());
        goodsAdapter.setData(cartGoods.getGoods());
        goodsAdapter.setPriceChangeListener(new PriceChangeListener(this));
        recycler_view.setAdapter(goodsAdapter);
        // First draw with no coupon and no points, e.g. a sale total of 100 shows 100.00 to pay.
        showPrices(0, 0);
        // Coupons and points are requested only when the base class flag isGoToLogin is false.
        if (!isGoToLogin) {
            loadCoupons();
            loadIntegral();
        }
    }

    /** The coupons the member can use on this cart. */
    private void loadCoupons() {
        ValidCouponListRequest request = new ValidCouponListRequest(new CouponListCallback(this));
        request.addParam("user_id", String.valueOf(mUserId));
        request.addParam("access_token", mAccessToken);
        request.addParam("mall_id", cartGoods.getMallid());
        request.addParam("total_price", String.valueOf(cartGoods.getTotal_sale_price()));
        // The reply goes to CouponListCallback, which stores the list on this activity and the
        // adapter.
        request.buildRequest();
    }

    /** The member's points, which may pay part of the order. */
    public void loadIntegral() {
        IntegralCardRequest request = new IntegralCardRequest(new IntegralCallback(this));
        request.addParam("user_id", String.valueOf(mUserId));
        request.addParam("access_token", mAccessToken);
        // The reply goes to IntegralCallback, which stores the points on this activity and the
        // adapter.
        request.buildRequest();
    }

    /**
     * Draws the summary from the cart totals plus the given coupon discount and points amount;
     * e.g. unit total 120, sale total 100, sale discount 20, coupon 10, points 95 shows 120.00,
     * 100.00, 30.00, 95.00 and 0.00 to pay.
     */
    public void showPrices(double couponDiscount, double creditAmount) {
        double total = cartGoods.getTotal_sale_price();
        goodsPriceView.setText(MONEY.format(cartGoods.getTotal_unit_price()));
        priceTotalView.setText(MONEY.format(total));
        discountView.setText(MONEY.format(cartGoods.getTotal_sale_discount() + couponDiscount));
        integralView.setText(MONEY.format(creditAmount));
        // Clamped at zero, so in the example above 100 - 10 - 95 = -5 shows as 0.00.
        payView.setText(MONEY.format(Math.max(0, total - couponDiscount - creditAmount)));
    }

    /** The order is made: it is paid next, and the cart it came from is done. */
    public void onOrderSubmitted(OrderSubmitEntity result) {
        // Hands the order number, the pay amount as text, the order id and the pay card to the
        // payment screen.
        OrderPayActivity.launchWithAmountText(this, result.getOrder_no(), String.valueOf(result.getTotal_pay_amount()),
                result.getOrder_no(), 2, result.getOrder_id(), result.getOrder_pay_card());
        // Closing the checkout means going back from payment does not return to an already
        // submitted cart.
        finish();
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        // Dismissed before the identity check, so the dialog also closes on replies that are not
        // the submit.
        mDialog.dismiss();
        if (request == rateInfo) {
            OrderSubmitEntity order = (OrderSubmitEntity) result;
            // Code 200 means the order was made; any other code shows the server's message and
            // leaves the screen open.
            if (order.getCode() == 200) {
                onOrderSubmitted(order);
            } else {
                ThToast.showError(this, order.getMessage());
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        mDialog.dismiss();
        // Any failed request gets the same generic message.
        ThToast.showErrorMessage(this, R.string.request_fail);
    }

    public static void start(Context context, CasherCartGoodsEntity data) {
        Intent starter = new Intent(context, ACasherSubmitOrder.class);
        starter.putExtra(DATA, data);
        context.startActivity(starter);
    }

    /**
     * 价格改变监听
     */
    public static class PriceChangeListener implements CasherAdapter.OnPriceChangeListener {
        public final ACasherSubmitOrder order;

        public PriceChangeListener(ACasherSubmitOrder order) {
            this.order = order;
        }

        @Override
        public void onPriceChanged(double couponDiscount, double creditAmount) {
            // Forwards the adapter's current coupon discount and points amount so the summary
            // labels follow changes made in the list.
            order.showPrices(couponDiscount, creditAmount);
        }
    }

    /**
     * 单击关闭
     */
    public static class CloseClickListener implements View.OnClickListener {
        /**
         * Built once per class load by initJoinPoints; each click pairs it with the clicked view
         * through Factory.makeJP.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        public final ACasherSubmitOrder order;

        static {
            initJoinPoints();
        }

        public CloseClickListener(ACasherSubmitOrder order) {
            this.order = order;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ACasherSubmitOrder.java", CloseClickListener.class);
            // Describes onClick's signature so the analytics aspect can name the handler it
            // reports.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.casher.order.ACasherSubmitOrder$CloseClickListener", "android.view.View", "v", "", "void"), 165);
        }

        @Override
        public void onClick(View v) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
                // The inner try makes the click report run even when the handler body throws.
                try {
                    order.finish();
                } finally {
                    // Reports the click to the analytics SDK
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable th) {
                // The helper lets a checked throwable leave onClick, which declares none, without
                // being wrapped.
                throw CloseClickListener.<RuntimeException>rethrow(th);
            }
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * 选项优惠券
     */
    public static class CouponLayoutClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart clickJoinPoint = null;
        public final ACasherSubmitOrder order;

        static {
            initJoinPoints();
        }

        public CouponLayoutClickListener(ACasherSubmitOrder order) {
            this.order = order;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ACasherSubmitOrder.java", CouponLayoutClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.casher.order.ACasherSubmitOrder$CouponLayoutClickListener", "android.view.View", "v", "", "void"), 173);
        }

        @Override
        public void onClick(View v) {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
                try {
                    // The dialog opens only when coupons have loaded with at least one entry and
                    // the adapter's credit flag is still off; otherwise the click submits the
                    // order.
                    if (order.couponList != null && order.couponList.getCouponlist().size() > 0 && !order.goodsAdapter.isCreditChecked()) {
                        // The flag is set before the dialog opens, so the next click on this row
                        // takes the submit branch.
                        order.goodsAdapter.setCreditCheckedState(true);
                        //选择优惠券对话框
                        FragmentNewSelectCouponsDialog couponSelectDialog = new FragmentNewSelectCouponsDialog();
                        couponSelectDialog.setCallback(new FragmentNewSelectCouponsDialog.CouponSelectCallback() {
                            @Override
                            public void onResult(MobleTwo<Double, String> result) {

                                // The Double part of the result becomes the adapter's coupon
                                // discount and the String part its coupon text, sent later with
                                // the submit; showPrices then reads both amounts back from the
                                // adapter.
                                order.goodsAdapter.applyCouponDiscount(result.getA());
                                order.goodsAdapter.setCouponTextValue(result.getB());
                                order.showPrices(order.goodsAdapter.getCouponDiscount(), order.goodsAdapter.getCreditAmount());
                                order.goodsAdapter.notifyDataSetChanged();
                            }
                        });
                        // The sale total as Java prints a double, e.g. 100.0 becomes "100.0".
                        String payTotal = order.cartGoods.getTotal_sale_price() + "";
                        couponSelectDialog.setCouponData(R.layout.fragment_dialog_half_select_coupons, payTotal, order.cartGoods.getMallid(), order.couponList.getCouponlist());
                        couponSelectDialog.show(order.getSupportFragmentManager(), "cs");
                    } else {
                        // Stays up until onSuccess or onFailure dismisses it.
                        order.mDialog.show();
                        double integralPrice = 0.00;
                        boolean useIntegral = true;
                        // Points are used only when they have loaded and the adapter holds a
                        // positive points amount; the price is worked out from that amount and the
                        // points rate.
                        if (order.integral != null && order.goodsAdapter.getCreditAmount() > 0) {
                            integralPrice = MoneyUtils.calculateDiscount(order.goodsAdapter.getCreditAmount(), order.integral.getRate());
                        } else {
                            useIntegral = false;
                        }
                        // Kept in rateInfo so onSuccess can tell this reply from others.
                        order.rateInfo = ApiRequestFactory.buildSubmitOrderRequest(order, order.cartGoods.getMallid(), order.cartGoods.getGoods(),
                                order.goodsAdapter.getCouponText(), useIntegral, integralPrice);
                    }
                } finally {
                    // Reports the click to the analytics SDK
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable th) {
                // The helper lets a checked throwable leave onClick, which declares none, without
                // being wrapped.
                throw CouponLayoutClickListener.<RuntimeException>rethrow(th);
            }
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * 请求优惠券
     */
    public static class CouponListCallback implements ResponseCallback {
        public final ACasherSubmitOrder order;

        public CouponListCallback(ACasherSubmitOrder order) {
            this.order = order;
        }


        /**
         * Code 200 stores the list and hands its entries to the adapter; any other code only shows
         * the message when it is not empty, leaving couponList as it was.
         */
        public void handleCouponList(ValidCouponListRequest request, CasherCouponList result) {
            if (result.getCode() == 200) {
                order.couponList = result;
                order.goodsAdapter.setCouponList(order.couponList.getCouponlist());
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ThToast.makeText(order.mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Failures are ignored, so couponList keeps its last value and a null list makes the row
         * click submit directly.
         */
        public void handleCouponError(ValidCouponListRequest request, VolleyError error) {
        }

        @Override
        public void onFailure(THBaseRequest request, VolleyError error) {
            handleCouponError((ValidCouponListRequest) request, error);
        }

        @Override
        public void onSuccess(THBaseRequest request, Object result) {
            // The callback is declared without type arguments, so the request and result are cast
            // to the types this screen asks for.
            handleCouponList((ValidCouponListRequest) request, (CasherCouponList) result);
        }
    }

    public static class IntegralCallback implements ResponseCallback<IntegralCardRequest, MyIntegral> {
        public final ACasherSubmitOrder order;

        public IntegralCallback(ACasherSubmitOrder order) {
            this.order = order;
        }

        @Override
        public void onSuccess( IntegralCardRequest request,  MyIntegral result) {
            // Unsuccessful replies are dropped, leaving integral as it was.
            if (result.isSuccessful()) {
                order.integral = result;
                // The int cast drops any fractional part of the points toward zero before the
                // adapter sees them.
                order.integral.setIntegral((int) order.integral.getIntegral());
                order.goodsAdapter.setIntegral(result);
            }
        }

        @Override
        public void onFailure( IntegralCardRequest request,  VolleyError throwable) {
        }
    }
}
