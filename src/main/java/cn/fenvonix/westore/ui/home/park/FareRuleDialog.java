/*
 * Shows parking fare rules as a bottom-sheet list. show turns each rule into a title and subtitle
 * map. showBottomListDialog then packs the rows and display options into the dialog's arguments
 * and shows it on the activity's support fragment manager. The one-argument show uses the
 * fare_rule string as the title.
 */
package cn.fenvonix.westore.ui.home.park;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.dialog.BottomSheetListDialog;
import cn.fenvonix.westore.models.entity.park.ParkDistance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 展示收费规则相关的弹层 */
public class FareRuleDialog {

    public FragmentActivity mActivity;

    private FareRuleDialog(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * The only way to obtain an instance. The activity is kept for string lookups and for its
     * fragment manager.
     */
    public static FareRuleDialog create(FragmentActivity activity) {
        return new FareRuleDialog(activity);
    }

    /**
     * Returns 0 when nothing matches. The first two checks need an exact match. The last one
     * checks whether the fare_rule string contains the name, so any part of that string, even an
     * empty name, picks the charge icon.
     */
    private int pickIconRes(String ruleName) {
        int result = 0;
        if (ruleName.equals(mActivity.getString(R.string.car_park))) {
            result = R.drawable.icon_parking_lot;
        } else if (ruleName.equals(mActivity.getString(R.string.member_coupon))) {
            result = R.drawable.icon_parking_discount;
        } else if (mActivity.getString(R.string.fare_rule).contains(ruleName)) {
            result = R.drawable.icon_parking_charge;
        }
        return result;
    }

    /**
     * 显示 BottomList 弹窗
     *
     * @param dialogTitle 弹窗的标题
     * @param data        弹窗的数据
     */
    private void showBottomListDialog(String dialogTitle, ArrayList<Map> data, boolean needFooterDivider) {
        BottomSheetListDialog dialog = new BottomSheetListDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CONTENT_VIEW", R.layout.dialog_bottom_sheet_of_list2);
        bundle.putString("KEY_TITLE", dialogTitle); // 弹窗的标题
        bundle.putSerializable("KEY_DATA", data); // 弹窗的数据
        bundle.putBoolean("KEY_FOOTER_DIVIDER", needFooterDivider);
        bundle.putBoolean("KEY_ENABLE_DIVIDER", false); // 取消自带的分割线
        dialog.setArguments(bundle);
        // The title also serves as the fragment tag.
        dialog.show(mActivity.getSupportFragmentManager(), dialogTitle);
    }

    public void show(String dialogTitle, List<ParkDistance.Park.FareRule> fareRules) {
        // A null list shows nothing, while an empty list still opens the dialog with no rows.
        if (fareRules != null) {
            ArrayList<Map> data = new ArrayList<>();
            for (ParkDistance.Park.FareRule fareRule : fareRules) {
                // Each rule becomes one row, with its name as the title and its message as the
                // subtitle; no icon is set here.
                Map<String, Object> stringItemMap = new HashMap<>();
                stringItemMap.put("KEY_ITEM_TITLE", fareRule.getName());
                stringItemMap.put("KEY_ITEM_SUBTITLE", fareRule.getMsg());
                data.add(stringItemMap);
            }
            showBottomListDialog(dialogTitle, data, false);
        }
    }

    public void show(List<ParkDistance.Park.FareRule> fareRules) {
        show(mActivity.getString(R.string.fare_rule), fareRules);
    }
}
