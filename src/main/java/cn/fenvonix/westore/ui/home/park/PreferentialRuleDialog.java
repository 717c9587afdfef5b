/*
 * Shows parking discount rules as a bottom sheet list. show builds a two-row list, member discount
 * and store discount, from a PreferentialRule and passes it with a title to a
 * BottomSheetListDialog through the activity's support fragment manager. A null rule shows
 * nothing. Instances come only from create.
 */
package cn.fenvonix.westore.ui.home.park;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.dialog.BottomSheetListDialog;
import cn.fenvonix.westore.models.entity.park.PreferentialRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreferentialRuleDialog {
    public FragmentActivity mActivity;

    private PreferentialRuleDialog(FragmentActivity activity) {
        mActivity = activity;
    }

    public static PreferentialRuleDialog create(FragmentActivity activity) {
        return new PreferentialRuleDialog(activity);
    }

    public void show(PreferentialRule rule) {
        if (rule != null) {

            // Typed as ArrayList so it can go into the Bundle through putSerializable; each row is
            // a HashMap of icon, title and subtitle.
            ArrayList<Map> data = new ArrayList<>();

            Map item1 = new HashMap<>();
            item1.put("KEY_ITEM_ICON", R.drawable.icon_parking_discount);
            item1.put("KEY_ITEM_TITLE", "会员优惠");
            item1.put("KEY_ITEM_SUBTITLE", rule.getVipPreferential());

            data.add(item1);
            Map item2 = new HashMap<>();
            item2.put("KEY_ITEM_ICON", R.drawable.icon_parking_charge);
            item2.put("KEY_ITEM_TITLE", "门店消费优惠");
            item2.put("KEY_ITEM_SUBTITLE", rule.getStorePreferential());
            data.add(item2);
            showBottomListDialog("优惠规则", data, false);
        }
    }

    /**
     * An exact match with the member coupon text picks the discount icon; otherwise, if the fare
     * rule text contains the title as a substring, the charge icon is picked; any other title
     * gives 0.
     */
    private int pickIconRes(String title) {
        int resId = 0;
        if (title.equals(mActivity.getString(R.string.member_coupon))) {
            resId = R.drawable.icon_parking_discount;
        } else if (mActivity.getString(R.string.fare_rule).contains(title)) {
            resId = R.drawable.icon_parking_charge;
        }
        return resId;
    }

    private void showBottomListDialog(String title, ArrayList<Map> data, boolean isMemberRule) {
        BottomSheetListDialog dialog = new BottomSheetListDialog();
        Bundle arg = new Bundle();

        arg.putString("KEY_TITLE", title);
        arg.putSerializable("KEY_DATA", data);
        // show always passes false here, so the footer divider is off for these rules.
        arg.putBoolean("KEY_FOOTER_DIVIDER", isMemberRule);
        arg.putBoolean("KEY_ENABLE_DIVIDER", false);
        dialog.setArguments(arg);
        // The title also serves as the fragment tag.
        dialog.show(mActivity.getSupportFragmentManager(), title);
    }
}
