package cn.fenvonix.westore.ui.home.search;

import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.coupon.SearchCouponEntity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Handles a tap on a coupon in the search results. A null item does nothing.
 */
public class SearchCouponActivity$3 implements SearchKeywordCouponAdapter.OnCouponClickListener {

    public final SearchCouponActivity activity;

    public SearchCouponActivity$3(SearchCouponActivity activity) {
        InstantFixClassMap.get(3848, 29329);
        this.activity = activity;
    }

    @Override
    public void onCouponClick(int position, SearchCouponEntity.CouponListBean item) {
        IncrementalChange change = InstantFixClassMap.get(3848, 29330);
        if (change != null) {
            change._access$dispatch(29330, this, new Integer(position), item);
            return;
        }
        UserPreference prefs = new UserPreference(activity);
        // -1 is the default when "user_idv2" is unset. Every branch treats it as not logged in and
        // opens UserLoginActivity.
        long userIdv2 = prefs.getLong("user_idv2", Long.valueOf(-1L));
        if (item != null) {
            // A cash coupon that needs buying goes to selectCoupon. The type match ignores case
            // and requires is_need_buy == 1. The method returns here, so the later branches handle
            // only other coupons.
            if (!TextUtils.isEmpty(item.getCp_type()) && 0 == item.getCp_type().compareToIgnoreCase("cash") && item.getIs_need_buy() == 1) {
                if (userIdv2 == -1) {
                    activity.startActivity(new Intent(activity, UserLoginActivity.class));
                } else {
                    SearchCouponActivity.selectCoupon(activity, item);
                }
                return;
            }
            if (userIdv2 == -1) {
                Intent intent1 = new Intent(activity, UserLoginActivity.class);
                activity.startActivity(intent1);
            } else if (!TextUtils.isEmpty(item.getCp_type()) && 0 == item.getCp_type().compareToIgnoreCase("cash") && item.getIs_need_buy() == 1) {
                boolean islogin = prefs.getLong("user_idv2", Long.valueOf(-1L)) == -1;

                if (islogin) {
                    Intent intent1 = new Intent(activity, UserLoginActivity.class);
                    activity.startActivity(intent1);
                } else {
                    SearchCouponActivity.selectCoupon(activity, item);
                }
            } else {
                // The login state is read again from preferences. The requested id is this fresh
                // value.
                long user_idv2 = prefs.getLong("user_idv2", Long.valueOf(-1L));
                if (user_idv2 == -1) {

                    Intent intent1 = new Intent(activity, UserLoginActivity.class);

                    activity.startActivity(intent1);
                } else {

                    SearchCouponActivity.setSelectedBean(activity, item);
                    // The ids are sent as decimal strings, for example cp_id 1024 becomes "1024".
                    SearchCouponActivity.getPresenter(activity).requestCoupon(Long.toString(item.getCp_id()), Long.toString(user_idv2), item.getSource());
                }
            }
        }
    }
}
