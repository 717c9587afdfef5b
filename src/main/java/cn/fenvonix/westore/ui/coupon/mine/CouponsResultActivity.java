/*
 * Search screen for the user's own coupons, built on the inherited store-coupon search page with
 * its own layout and an Enter-key handler on the search box. The static accessors let
 * CouponsResultKeyListener, in the same package, reach the inherited search box, type value and
 * three result containers. Twin accessors return the same field, so the store, near and online
 * variants of a container getter are interchangeable.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import android.view.ViewGroup;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.coupon.StoreCouponsSearchActivity;

/***
 * 我的优惠券 基层的搜索页面
 */
public class CouponsResultActivity extends StoreCouponsSearchActivity {
    public CouponsResultActivity() {
    }

    // Accessors used by CouponsResultKeyListener to reach the inherited views and search type
    public static EditText getSearchEditForKeyword(CouponsResultActivity activity) {

        return activity.searchEdit;
    }

    /**
     * Both type getters read the same mType. The listener uses this one to test for 1 (store) and
     * getTypeForNearCheck to test for 2 (near).
     */
    public static int getTypeForStoreCheck(CouponsResultActivity activity) {

        return activity.mType;
    }

    public static ViewGroup getStoreContainerForStore(CouponsResultActivity activity) {

        return activity.storeContainer;
    }

    public static ViewGroup getNearContainerForStore(CouponsResultActivity activity) {

        return activity.nearContainer;
    }

    public static ViewGroup getOnlineContainerForStore(CouponsResultActivity activity) {

        return activity.onlineContainer;
    }

    public static int getTypeForNearCheck(CouponsResultActivity activity) {

        return activity.mType;
    }

    public static ViewGroup getStoreContainerForNear(CouponsResultActivity activity) {

        return activity.storeContainer;
    }

    public static ViewGroup getNearContainerForNear(CouponsResultActivity activity) {

        return activity.nearContainer;
    }

    public static ViewGroup getOnlineContainerForNear(CouponsResultActivity activity) {

        return activity.onlineContainer;
    }

    public static ViewGroup getStoreContainerForOnline(CouponsResultActivity activity) {

        return activity.storeContainer;
    }

    public static ViewGroup getNearContainerForOnline(CouponsResultActivity activity) {

        return activity.nearContainer;
    }

    public static ViewGroup getOnlineContainerForOnline(CouponsResultActivity activity) {

        return activity.onlineContainer;
    }

    public static EditText getSearchEditForKeyboard(CouponsResultActivity activity) {

        return activity.searchEdit;
    }

    @Override
    public int getContentView() {
        // Swaps in this screen's layout for the parent's. The inherited view fields are then read
        // from this layout.
        return R.layout.activity_coupons_result;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // A View keeps only one key listener, so this replaces any the parent set on searchEdit.
        // It is attached only after the inherited data setup has run.
        searchEdit.setOnKeyListener(new CouponsResultKeyListener(this));
    }
}
