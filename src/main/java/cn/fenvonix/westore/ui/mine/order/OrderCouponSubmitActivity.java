package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.order.UserCartInfo;
import cn.fenvonix.westore.models.coupon.CouponDetailRequest;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

/**
 * Coupon order submit screen. Most of its behaviour lives in native methods.
 */
public class OrderCouponSubmitActivity extends UserAuthenticationActivity implements View.OnClickListener {

    public TextView titleText;
    public ImageButton decreaseButton;
    public ImageButton increaseButton;
    public TextView goodsNumText;
    public TextView goodsTitleText;
    public TextView couponPriceText;
    public TextView priceOneText;

    public TextView priceTwoText;
    public TextView priceThreeText;
    public TextView priceFourText;
    public TextView priceFiveText;
    public TextView priceSixText;
    public Button submitButton;
    public TextView stockText;

    public View divider;

    public EditText remarkInput;
    public String remark;
    public boolean isChecked = false;
    public CouponDetailRequest cartModel;
    public CouponEntity coupon;
    public boolean isSubmitting;
    public UserCartInfo userCartInfo;
    public Long couponId = -1L;

    public double totalPrice = 0;
    public int mNum = 0;
    public String orderMode = "offline";

    static {
        // binds the native methods declared below
        fixHelper.fixfunc(new int[]{179, 180, 181, 182, 183, 184, 185, 186, 187, 188, 189});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Renaming any native method or changing its signature breaks its binding to the static block.
     */
    private native void refreshPrice();

    private native void initViews();

    private native void submitOrder();

    private native void setupViews();

    /**
     * These static accessors let the listener classes, which hold only the activity, read and
     * change mNum and reach the private submitOrder.
     */
    public static int getNum(OrderCouponSubmitActivity activity) {
        return activity.mNum;
    }

    /**
     * Returns the value just stored, so a caller can use it in the same expression.
     */
    public static int setNum(OrderCouponSubmitActivity activity, int num) {
        activity.mNum = num;
        return num;
    }

    public static void requestSubmitOrder(OrderCouponSubmitActivity activity) {
        activity.submitOrder();
    }

    private native void initData();

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreate(Bundle savedInstanceState);


    @Override
    public native void onFailure(SecureModel request, VolleyError error);


    @Override
    public native void onSuccess(SecureModel request, Object result);

}
