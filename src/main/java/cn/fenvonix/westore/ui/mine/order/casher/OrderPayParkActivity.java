package cn.fenvonix.westore.ui.mine.order.casher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Cashier for a parking order. It is the order cashier opened with the car's extras: order type
 * 5 makes OrderPayActivity open the parking record of car_number once the payment succeeds. The
 * WeChat pay result reaches it through the inherited resumeState.
 */
public class OrderPayParkActivity extends OrderPayActivity {

    public static Intent buildIntent(Context context, String mainOrderNo, double money, int orderType,
                                     String carNumber, String subOrderNo, int isHbPay, int isHwht) {
        Intent intent = new Intent(context, OrderPayParkActivity.class);
        intent.putExtra(EXTRA_MAIN_ORDER_NO, mainOrderNo);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_CAR_NUMBER, carNumber);
        intent.putExtra(EXTRA_SUB_ORDER_NO, subOrderNo);
        intent.putExtra(EXTRA_IS_HB_PAY, isHbPay);
        intent.putExtra(EXTRA_IS_HWHT, isHwht);
        intent.putExtra(EXTRA_PAY_SUCCESS, false);
        return intent;
    }

    /**
     * The last exit time and the car code are not read by the cashier; the record screen it opens
     * after payment looks the car up by its number.
     */
    public static void start(Context context, String mainOrderNo, double money, int orderType,
                             long lastOutTime, String carNumber, String carCode, String subOrderNo,
                             int isHbPay, int isHwht) {
        context.startActivity(buildIntent(context, mainOrderNo, money, orderType, carNumber,
                subOrderNo, isHbPay, isHwht));
    }

    /**
     * Same as start, but an Activity caller gets the cashier's result under requestCode.
     */
    public static void launch(Context context, String mainOrderNo, double money, int orderType,
                              long lastOutTime, String carNumber, String carCode, String subOrderNo,
                              int isHbPay, int isHwht, int requestCode) {
        Intent intent = buildIntent(context, mainOrderNo, money, orderType, carNumber, subOrderNo,
                isHbPay, isHwht);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
