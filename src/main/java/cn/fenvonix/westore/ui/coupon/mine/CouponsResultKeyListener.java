/*
 * Runs a coupon search when Enter is pressed in the result screen's search box. It reads the
 * keyword, shows only the container that matches the activity's type, and asks that container's
 * fragment to load coupons for the stored mall id with a source string, the "all" category and the
 * keyword. Type 1 maps to the store fragment with "offline", type 2 to the near fragment with
 * "shanghu", and any other value to the online fragment with "online". The soft keyboard is hidden
 * afterwards.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreBaseFragment;

/***
 * 列表搜索监听
 */
public class CouponsResultKeyListener implements View.OnKeyListener {
    /**
     * The activity supplies the views, the fragment manager, the preferences context and the
     * input-method service.
     */
    public final CouponsResultActivity activity;

    public CouponsResultKeyListener(CouponsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter acts, so the matching key-up does nothing and one press runs
        // one search.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            String keyword = CouponsResultActivity.getSearchEditForKeyword(activity).getText().toString();
            // An empty box skips the search but still reaches the keyboard hiding below.
            if (keyword != null && !"".equals(keyword)) {
                // Null when no mall id is stored. It is passed to the fragment unchanged.
                String mallId = new UserPreference(activity).getString("mall_id", null);
                if (CouponsResultActivity.getTypeForStoreCheck(activity) == 1) {
                    CouponsResultActivity.getStoreContainerForStore(activity).setVisibility(View.VISIBLE);
                    CouponsResultActivity.getNearContainerForStore(activity).setVisibility(View.GONE);
                    CouponsResultActivity.getOnlineContainerForStore(activity).setVisibility(View.GONE);
                    // The fragment may be missing from the layout. In that case the container is
                    // still switched, but nothing loads.
                    CouponsStoreBaseFragment fragment = (CouponsStoreBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_coupons_store);
                    if (fragment != null) {
                        fragment.loadCoupons(mallId, "offline", "all", Long.valueOf(0L), keyword, true);
                    }
                } else if (CouponsResultActivity.getTypeForNearCheck(activity) == 2) {
                    CouponsResultActivity.getStoreContainerForNear(activity).setVisibility(View.GONE);
                    CouponsResultActivity.getNearContainerForNear(activity).setVisibility(View.VISIBLE);
                    CouponsResultActivity.getOnlineContainerForNear(activity).setVisibility(View.GONE);
                    CouponsStoreBaseFragment fragment = (CouponsStoreBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_coupons_near);
                    if (fragment != null) {
                        fragment.loadCoupons(mallId, "shanghu", "all", Long.valueOf(0L), keyword, true);
                    }
                } else {
                    // Reached for any type but 1 and 2, for example 0 or 3, so the online list is
                    // the fallback.
                    CouponsResultActivity.getStoreContainerForOnline(activity).setVisibility(View.GONE);
                    CouponsResultActivity.getNearContainerForOnline(activity).setVisibility(View.GONE);
                    CouponsResultActivity.getOnlineContainerForOnline(activity).setVisibility(View.VISIBLE);
                    CouponsStoreBaseFragment fragment = (CouponsStoreBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_coupons_online);
                    if (fragment != null) {
                        fragment.loadCoupons(mallId, "online", "all", Long.valueOf(0L), keyword, true);
                    }
                }
            }
            // Runs on every Enter key-down, whether or not a search was started.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(CouponsResultActivity.getSearchEditForKeyboard(activity).getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the EditText still gets its own Enter
        // handling.
        return false;
    }
}
