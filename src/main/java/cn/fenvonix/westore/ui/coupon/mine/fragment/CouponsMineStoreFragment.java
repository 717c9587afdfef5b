/*
 * Runs the coupon load cycle on CouponsStoreBaseFragment for the "offline" channel. loadCoupons
 * records a status and a keyword, resets to page 0 and requests data, and createRequest turns
 * those fields plus the saved user id and token into a StoreCouponsRequest2. On a first-page
 * result, clearErrorState sets the adapter's timeouting tip, broadcasts the host's dismiss action
 * and pushes the response into the banner; a first-page failure clears the banner with null. The
 * header view added in initData shifts list positions, which onItemClick subtracts before opening
 * CouponDetailActivity.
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
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreBaseFragment;
import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponTimeoutingActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponsResultActivity;
import cn.fenvonix.westore.ui.coupon.mine.adapter.CouponsAdapter;

/**
 * Lists the user's "offline" coupons through StoreCouponsRequest2 and CouponsAdapter TYPE_STORE. It
 * adds a store title header and feeds the store banner fragment.
 */
public class CouponsMineStoreFragment extends CouponsStoreBaseFragment {
    public static final String channel = "offline";

    public UserPreference userPreferences;

    /**
     * Status read by createRequest. Every loadCoupons call replaces it.
     */
    public String mType = "";

    public String filterKeyword = "";

    public View headerView;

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
        BaseAdapter adapter = new CouponsAdapter(getActivity(), mDataList, CouponsAdapter.TYPE_STORE);
        return adapter;
    }

    @Override
    public void initData() {
        // Created before super.initData and before any load, because createRequest reads it.
        userPreferences = new UserPreference(getActivity());
        super.initData();
        Intent intent = getActivity().getIntent();
        // Search launches load nothing here. Otherwise coupon_type true loads "timeouting" with no
        // header, and the default path adds the store title header and loads "all".
        if ((intent == null ? true : !intent.getBooleanExtra("is_search", false))) {
            if (intent.getBooleanExtra("coupon_type", false)) {
                loadCoupons("", channel, "timeouting", null, null);
            } else {
                headerView = getActivity().getLayoutInflater().inflate(R.layout.view_coupon_title_store, null);
                mListView.addHeaderView(headerView);
                loadCoupons("", channel, "all", null, null);
            }
        }

    }

    @Override
    public void clearErrorState() {
        showDialog(false);
        if (storeCouponsEntity != null) {
            // The tip follows the response's timeouting value, unless the host is
            // CouponTimeoutingActivity or CouponsResultActivity.
            if (!(getActivity() instanceof CouponTimeoutingActivity) && !(getActivity() instanceof CouponsResultActivity)) {
                ((CouponsAdapter) adapter).setShowTip(storeCouponsEntity.getTimeouting());
            }
        }

        // Applies only to a first-page result with a live host. It broadcasts dismiss and gives
        // the banner the response entity. A CouponListActivity instance yields the same static
        // constant as the class.
        if (getPageIndex() == 0 && getActivity() != null && !getActivity().isFinishing()) {
            String action = CouponListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
            if (getActivity() instanceof CouponListActivity) {
                action = ((CouponListActivity) getActivity()).INTENT_FILTER_ACTION_DISMISS_ACTION;
            }
            Intent intent = new Intent(action);
            getActivity().sendBroadcast(intent);
            refreshBannerFragment(storeCouponsEntity);
        }
        super.clearErrorState();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position counts the list's header rows; a header row or a position past the end of
        // mDataList is ignored, and null entries are skipped.
        position -= mListView.getHeaderViewsCount();
        // For example, with the title header present, a tap at 0 becomes -1 and is ignored, and a
        // tap at 3 reads mDataList index 2.
        if (position >= 0 && position < mDataList.size()) {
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
        // baseUrl, channel and category_id are not read; createRequest always uses this class's
        // channel. page_index 0 marks the load as a first page, which turns on the broadcast and
        // the banner update in clearErrorState and fail.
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
        // errorMessage is reused as the status: the list reloads from page 0 with it and the
        // dialog shown, and then the base handles the callback.
        showDialog(true);
        loadCoupons("", CouponsMineStoreFragment.channel, errorMessage, null, null);
        super.callBack(type, errorId, errorMessage);
    }

    @Override
    public void fail() {
        showDialog(false);
        // On first-page failure, the banner is cleared with null (nothing happens without a host),
        // then the host is told to dismiss.
        if (getPageIndex() == 0) {
            refreshBannerFragment(null);
            if (getActivity() != null && !getActivity().isFinishing()) {
                String action = CouponListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
                if (getActivity() instanceof CouponListActivity) {
                    action = ((CouponListActivity) getActivity()).INTENT_FILTER_ACTION_DISMISS_ACTION;
                }
                Intent intent = new Intent(action);
                getActivity().sendBroadcast(intent);
            }
        }
        super.fail();
    }

    private void refreshBannerFragment(StoreCouponsEntity couponsEntity) {
        // Looks up the banner by frag_banner_store. If there is no host or the host has no banner,
        // nothing happens.
        AbstractFragment storeBannerFragment = getActivity() == null ? null : (AbstractFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_banner_store);
        // setData receives null after a failed first page and the response entity after a
        // successful one.
        if (storeBannerFragment != null) {
            storeBannerFragment.setData(couponsEntity);
        }
    }

}
