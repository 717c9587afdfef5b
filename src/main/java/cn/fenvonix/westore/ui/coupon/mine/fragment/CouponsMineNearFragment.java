/*
 * Shows the user's coupons for the "shanghu" channel in a list, on top of
 * CouponsStoreBaseFragment's paging and request cycle. loadCoupons stores a status and a keyword
 * in mType and filterKeyword, resets to page 0 and asks the base to request data. createRequest
 * then reads those fields, with the saved user id and token, to build a StoreCouponsRequest2. When
 * a load ends, clearErrorState or fail hides the dialog and, for the first page, broadcasts the
 * host's dismiss action. A row tap opens CouponDetailActivity for that coupon.
 */
package cn.fenvonix.westore.ui.coupon.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.StoreCouponsRequest2;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreBaseFragment;
import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponTimeoutingActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponsResultActivity;
import cn.fenvonix.westore.ui.coupon.mine.adapter.CouponsAdapter;

public class CouponsMineNearFragment extends CouponsStoreBaseFragment {

    public static final String channel = "shanghu";

    /**
     * Status sent by createRequest. Each loadCoupons call overwrites it, so requests built after a
     * load use that load's status.
     */
    public String mType = "";

    public String filterKeyword = "";

    public UserPreference userPreferences;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupons_mine;
    }

    @Override
    public SecureModel createRequest() {
        // With no saved login, the request carries user id 0 and a null token.
        final long user_id = userPreferences.getLong("user_idv2", 0L);
        final String user_token = userPreferences.getString("access_tokenv2", null);
        SecureModel request = new StoreCouponsRequest2(this, user_id, mType, filterKeyword, channel, user_token,
            getPageIndex());
        return request;
    }

    @Override
    public BaseAdapter createAdapter() {
        BaseAdapter adapter = new CouponsAdapter(getActivity(), mDataList, 2);
        return adapter;
    }

    @Override
    public void initData() {
        // Created before any load below, because createRequest reads it.
        userPreferences = new UserPreference(getActivity());
        super.initData();
        Intent intent = getActivity().getIntent();
        // Search launches (is_search true) load nothing here. Otherwise coupon_type true loads the
        // "timeouting" list and false loads "all".
        if ((intent == null ? true : !intent.getBooleanExtra("is_search", false))) {
            if (intent.getBooleanExtra("coupon_type", false)) {
                loadCoupons("", channel, "timeouting", null, null);
            } else {
                loadCoupons("", channel, "all", null, null);
            }
        }
    }

    @Override
    public void clearErrorState() {
        showDialog(false);
        if (storeCouponsEntity != null) {
            // The adapter's tip follows the response's timeouting value, except when the host is
            // CouponTimeoutingActivity or CouponsResultActivity.
            if (!(getActivity() instanceof CouponTimeoutingActivity) && !(getActivity() instanceof CouponsResultActivity)) {
                ((CouponsAdapter) adapter).setShowTip(storeCouponsEntity.getTimeouting());
            }
        }

        // Only a first-page result with a live host sends the dismiss broadcast. Reading the
        // constant through a CouponListActivity instance yields the same static value.
        if (getPageIndex() == 0 && getActivity() != null && !getActivity().isFinishing()) {
            String action = CouponListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
            if (getActivity() instanceof CouponListActivity) {
                action = ((CouponListActivity) getActivity()).INTENT_FILTER_ACTION_DISMISS_ACTION;
            }
            Intent intent = new Intent(action);
            getActivity().sendBroadcast(intent);
        }
        super.clearErrorState();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions are used directly as mDataList indexes because this fragment adds no header
        // view. A position at or past the end of the list is ignored.
        if (position < mDataList.size()) {
            if (mDataList.get(position) == null) {
                // 对无数据的情况不做处理
                return;
            }

            Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("is_store", false);
            intent.putExtra("id", mDataList.get(position).getCp_id());
            intent.putExtra("cp_code", mDataList.get(position).getCp_code());
            intent.putExtra("order_id", mDataList.get(position).getOrder_id());
            intent.putExtra("is_use_cnt", mDataList.get(position).getIs_used());
            intent.putExtra("is_timeout_cnt", mDataList.get(position).getTimeout());
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void loadCoupons(final String baseUrl, final String channel, final String status, final Long category_id, final String productsArray) {
        // Delegates with the dialog flag off, so no dialog is shown for this load.
        this.loadCoupons(baseUrl, channel, status, category_id, productsArray, false);
    }

    @Override
    public void loadCoupons(final String baseUrl, final String channel, final String status, final Long category_id, final String productsArray, final boolean isCouponResultActivityCannotUse) {
        // baseUrl, channel and category_id are not read; createRequest always sends this class's
        // channel. Resetting page_index to 0 makes the next request the first page, which is the
        // case where clearErrorState and fail broadcast dismiss.
        mType = status;
        filterKeyword = productsArray;
        page_index = 0;
        if (isCouponResultActivityCannotUse) {
            showDialog(true);
        }
        requestData();
    }

    @Override
    public void callBack(int type, long errorId, String errorMessage) {
        // errorMessage is taken as the new status. The list reloads from page 0 with it and the
        // dialog shown, and only then does the base handle the callback.
        showDialog(true);
        loadCoupons("", CouponsMineNearFragment.channel, errorMessage, null, null);
        super.callBack(type, errorId, errorMessage);
    }

    @Override
    public void fail() {
        // The dialog is hidden before the first-page check, so it also closes when a later page
        // fails.
        showDialog(false);
        if (getPageIndex() == 0 && getActivity() != null && !getActivity().isFinishing()) {
            String action = CouponListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
            if (getActivity() instanceof CouponListActivity) {
                action = ((CouponListActivity) getActivity()).INTENT_FILTER_ACTION_DISMISS_ACTION;
            }
            Intent intent = new Intent(action);
            getActivity().sendBroadcast(intent);
        }
        super.fail();
    }

}
