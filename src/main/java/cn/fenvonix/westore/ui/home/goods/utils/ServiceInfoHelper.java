package cn.fenvonix.westore.ui.home.goods.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.fenvonix.westore.R;

/**
 * Fills the goods page's service row: who sells, who ships, the return period, and the phone icon
 * that shows the row can be tapped to call the service.
 */
public class ServiceInfoHelper {

    /**
     * exchange is the number of days for returns without reason; 0 or less leaves it out.
     */
    public static void bindServiceInfo(Context context, int iconRes, String sale, String inventory,
                                       TextView serviceView, int exchange) {
        StringBuilder text = new StringBuilder(sale);
        if (!TextUtils.isEmpty(inventory)) {
            text.append("  ").append(inventory);
        }
        if (exchange > 0) {
            text.append("  ").append(context.getString(R.string.goods_service_exchange, exchange));
        }
        serviceView.setText(text);
        Drawable icon = context.getResources().getDrawable(iconRes);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        serviceView.setCompoundDrawables(null, null, icon, null);
    }
}
