package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click listener that holds the activity it acts on. The reference keeps that activity alive for
 * as long as the listener is registered.
 */
public class OrderCouponSubmitActivity$1 implements View.OnClickListener {
    
    public final OrderCouponSubmitActivity capturedActivity;

    static {
        fixHelper.fixfunc(new int[]{1377, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    public OrderCouponSubmitActivity$1(OrderCouponSubmitActivity capturedActivity){this.capturedActivity = capturedActivity;}
    
    /** The submit button sends the order. */
    @Override
    public void onClick(View v) {
        OrderCouponSubmitActivity.requestSubmitOrder(capturedActivity);
    }
    
}
