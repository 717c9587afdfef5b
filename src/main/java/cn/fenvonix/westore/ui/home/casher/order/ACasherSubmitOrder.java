package cn.fenvonix.westore.ui.home.casher.order;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.models.casher.OrderSubmitModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.models.entity.casher.CasherCouponList;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

/**
 * Checkout screen for a cashier cart. Most behaviour is in native methods that the static block
 * registers when the class loads.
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

    // Registers the bodies of the native methods below
    static {
        fixHelper.fixfunc(new int[]{856, 857, 858, 859, 860, 861, 862, 863, 864, 865, 866, 867});
        // Never true; only keeps a reference to Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native int getContentView();

    @Override
    public native void doInitView();

    @Override
    public native void doSetListener();

    @Override
    public native void doInitData();

    private native void MP();

    public native void MQ();

    /**
     * Called with the adapter's coupon discount and credit amount whenever either one changes.
     */
    public native void k(double couponDiscount, double creditAmount);

    public native void a(OrderSubmitEntity result);

    @Override
    public native void onSuccess(SecureModel request, Object result);

    @Override
    public native void onFailure(SecureModel request, VolleyError error);

    /**
     * Opens this screen with the cart as an Intent extra under DATA.
     */
    public static void start(Context context, CasherCartGoodsEntity data) {
        Intent starter = new Intent(context, ACasherSubmitOrder.class);
        starter.putExtra(DATA, data);
        context.startActivity(starter);
    }
}
