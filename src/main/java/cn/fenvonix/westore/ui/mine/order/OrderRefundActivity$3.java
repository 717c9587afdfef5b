package cn.fenvonix.westore.ui.mine.order;

import android.view.KeyEvent;
import android.view.View;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/* OrderRefundActivity$3 */
public class OrderRefundActivity$3 implements View.OnKeyListener {
    public final OrderRefundActivity activity;

    public OrderRefundActivity$3(OrderRefundActivity paramOrderRefundActivity) {
        InstantFixClassMap.get(4783, 35282);
        this.activity = paramOrderRefundActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4783, 35283);
        if(localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(35283, this, view, new Integer(keyCode), keyEvent)).booleanValue();
        }
        boolean bool = false;
        // Acts only on key-down (ACTION_DOWN is 0) of Enter (KEYCODE_ENTER is 66), so one press
        // submits once rather than on both down and up.
        if((0 == keyEvent.getAction()) && (66 == keyCode)){
            // Same rule as the submit button: with no reason picked (-1), only the toast is shown.
            if(-1 != OrderRefundActivity.getReasonId(activity)) {
                String localTrim = OrderRefundActivity.getReasonEditText(activity).getText().toString().trim();
                OrderRefundActivity.submitRefund(activity, OrderRefundActivity.getOrderId(activity), OrderRefundActivity.getReasonId(activity), localTrim);
                // Uses the same progress dialog as the button path, through its own accessor.
                OrderRefundActivity.getSecondaryProgressDialog(activity).show();
            } else {
                ThToast.makeTextById(activity, R.string.refund_reson_toast, 0).show();
            }
        }
        // Always false, so the key event also reaches the view's default handling.
        return (bool);
    }
}
