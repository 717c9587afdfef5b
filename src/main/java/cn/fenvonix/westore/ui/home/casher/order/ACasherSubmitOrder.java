package cn.fenvonix.westore.ui.home.casher.order;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.casher.OrderSubmitModel;
import cn.fenvonix.westore.models.casher.ValidCouponListRequest;
import cn.fenvonix.westore.models.credit.IntegralCardRequest;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.models.entity.casher.CasherCouponList;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;

/**
 * Checkout screen for a cashier cart: the goods and prices, coupons and points, and the order
 * submit.
 */
public class ACasherSubmitOrder extends UserAuthenticationActivity {

    /**
     * Intent extra key under which start() passes the cart entity.
     */
    public static final String DATA = "data";

    public RecyclerView recycler_view;

    public CasherAdapter goodsAdapter;

    public CasherCartGoodsEntity cartGoods;

    public LoadingDialog mDialog;

    public TextView priceTotalView, goodsPriceView, discountView, payView, integralView;

    public LinearLayout couponLayout;

    /**
     * Holds the submit-order request built when the order is submitted.
     */
    public OrderSubmitModel rateInfo;

    /**
     * Stays null until a coupon response with code 200 arrives. The coupon click checks for null
     * before using it.
     */
    public CasherCouponList couponList;

    /**
     * Stays null until the points request succeeds. Submitting then sends the order without
     * points.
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
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        priceTotalView = (TextView) findViewById(R.id.tv_price_total);
        goodsPriceView = (TextView) findViewById(R.id.tv_goods_price);
        discountView = (TextView) findViewById(R.id.tv_discount_price);
        integralView = (TextView) findViewById(R.id.tv_integral_price);
        payView = (TextView) findViewById(R.id.tv_pay_price);
        couponLayout = (LinearLayout) findViewById(R.id.ll_casher_submit);
        mDialog = LoadingDialog.create(this);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(new ACasherSubmitOrder$2(this));
        couponLayout.setOnClickListener(new ACasherSubmitOrder$3(this));
    }

    @Override
    /** The cart handed over is shown with its prices; coupons and points are asked for. */
    public void doInitData() {
        super.doInitData();
        cartGoods = (CasherCartGoodsEntity) getIntent().getSerializableExtra(DATA);
        goodsAdapter = new CasherAdapter(this, String.valueOf(cartGoods.getTotal_sale_price()), cartGoods.getMallid());
        goodsAdapter.setData(cartGoods.getGoods());
        goodsAdapter.setPriceChangeListener(new ACasherSubmitOrder$1(this));
        recycler_view.setAdapter(goodsAdapter);
        k(0, 0);
        if (!isGoToLogin) {
            MP();
            MQ();
        }
    }

    /** The coupons the member can use on this cart. */
    private void MP() {
        ValidCouponListRequest request = new ValidCouponListRequest(new ACasherSubmitOrder$4(this));
        request.addParam("user_id", String.valueOf(mUserId));
        request.addParam("access_token", mAccessToken);
        request.addParam("mall_id", cartGoods.getMallid());
        request.addParam("total_price", String.valueOf(cartGoods.getTotal_sale_price()));
        request.buildRequest();
    }

    /** The member's points, which may pay part of the order. */
    public void MQ() {
        IntegralCardRequest request = new IntegralCardRequest(new ACasherSubmitOrder$5(this));
        request.addParam("user_id", String.valueOf(mUserId));
        request.addParam("access_token", mAccessToken);
        request.buildRequest();
    }

    /**
     * Called with the adapter's coupon discount and credit amount whenever either one changes.
     */
    public void k(double couponDiscount, double creditAmount) {
        double total = cartGoods.getTotal_sale_price();
        goodsPriceView.setText(MONEY.format(cartGoods.getTotal_unit_price()));
        priceTotalView.setText(MONEY.format(total));
        discountView.setText(MONEY.format(cartGoods.getTotal_sale_discount() + couponDiscount));
        integralView.setText(MONEY.format(creditAmount));
        payView.setText(MONEY.format(Math.max(0, total - couponDiscount - creditAmount)));
    }

    /** The order is made: it is paid next, and the cart it came from is done. */
    public void a(OrderSubmitEntity result) {
        OrderPayActivity.launchWithAmountText(this, result.getOrder_no(), String.valueOf(result.getTotal_pay_amount()),
                result.getOrder_no(), 2, result.getOrder_id(), result.getOrder_pay_card());
        finish();
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        mDialog.dismiss();
        if (request == rateInfo) {
            OrderSubmitEntity order = (OrderSubmitEntity) result;
            if (order.getCode() == 200) {
                a(order);
            } else {
                ThToast.showError(this, order.getMessage());
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        mDialog.dismiss();
        ThToast.showErrorMessage(this, R.string.request_fail);
    }

    /**
     * Opens this screen with the cart as an Intent extra under DATA.
     */
    public static void start(Context context, CasherCartGoodsEntity data) {
        Intent starter = new Intent(context, ACasherSubmitOrder.class);
        starter.putExtra(DATA, data);
        context.startActivity(starter);
    }
}
