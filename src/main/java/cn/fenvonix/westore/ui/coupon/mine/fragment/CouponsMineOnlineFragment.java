/*
 * Lists the user's online coupons and routes a tapped coupon either to a shop page or to its link.
 * Tab statuses such as "all", "used" and "timeout" pass through normalizeStatus into the server
 * values kept in mType. loadCoupons then resets to page 0 and asks CouponsStoreBaseFragment to
 * request data, and createRequest builds a UserCouponsRequest from mType, page_index and the saved
 * user id and token. onClick is registered as the adapter's external click listener; it resolves a
 * view's Integer tag to a CouponEntity and passes it to onCouponClick. A first-page result
 * broadcasts the host's dismiss action and pushes the response into the banner fragment, or null
 * on failure.
 */
package cn.fenvonix.westore.ui.coupon.mine.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.UserCouponsRequest;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.adapter.StoreCouponListAdapter;
import cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreBaseFragment;
import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponTimeoutingActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponsResultActivity;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

public class CouponsMineOnlineFragment extends CouponsStoreBaseFragment implements View.OnClickListener, StoreCouponListAdapter.ItemClickListener {
    public static final String STATUS_VALID = "valid";
    public static final String STATUS_EXPIRED = "expired";
    public static final String STATUS_USED = "used";
    public static final String channel = "online";

    public UserPreference userPreferences;

    /**
     * Starts as "valid", so a request built before any loadCoupons call asks for valid coupons.
     */
    public String mType = STATUS_VALID;

    public String filterKeyword = "";

    public View titleHeaderView;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupons_mine_online;
    }

    @Override
    public SecureModel createRequest() {
        final long user_id = userPreferences.getLong("user_idv2", 0L);
        final String user_token = userPreferences.getString("access_tokenv2", null);
        // The user id goes out as a decimal string, "0" when none is saved. page_index is passed
        // as the raw field.
        SecureModel request = new UserCouponsRequest(this, "" + user_id, user_token, mType, page_index);
        return request;
    }

    @Override
    public BaseAdapter createAdapter() {
        // Built with type 4. The adapter reports to this fragment both through its item listener
        // and through its external click listener.
        StoreCouponListAdapter adapter = new StoreCouponListAdapter(getActivity(), mDataList, 4);
        adapter.setItemListener(this);
        adapter.setExternalClickListener(this);
        return adapter;
    }

    @Override
    public void initData() {
        userPreferences = new UserPreference(getActivity());
        final Intent intent = getActivity().getIntent();
        // Search launches load nothing here. coupon_type true loads "timeouting", which
        // normalizeStatus leaves as it is. Otherwise the title header is added and "all" is
        // loaded, which becomes "valid".
        if ((intent == null ? true : !intent.getBooleanExtra("is_search", false))) {
            if (intent.getBooleanExtra("coupon_type", false)) {
                loadCoupons("", channel, "timeouting", null, null);
            } else {
                titleHeaderView = getActivity().getLayoutInflater().inflate(R.layout.view_coupon_title_online, null);
                // The header is added only in this branch, so a timeouting list has no title row.
                mListView.addHeaderView(titleHeaderView);
                loadCoupons("", channel, "all", null, null);
            }
        }
        super.initData();
    }

    @Override
    public void clearErrorState() {
        showDialog(false);
        if (storeCouponsEntity != null && !(getActivity() instanceof CouponTimeoutingActivity) && !(getActivity() instanceof CouponsResultActivity)) {
        }

        if (getPageIndex() == 0 && getActivity() != null && !getActivity().isFinishing()) {
            String action = CouponListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
            if (getActivity() instanceof CouponListActivity) {
                action = ((CouponListActivity) getActivity()).INTENT_FILTER_ACTION_DISMISS_ACTION;
            }
            Intent intent = new Intent(action);
            getActivity().sendBroadcast(intent);
            // On a first page, the banner receives the response entity.
            refreshBannerFragment(storeCouponsEntity);
        }
        super.clearErrorState();
    }

    @Override
    public void onClick(final View view) {
        // Clicks on the iv_add view are ignored. Any other view must carry its row position as an
        // Integer tag; a missing tag, a position past the end of mDataList or a null entry does
        // nothing.
        if (view.getId() != R.id.iv_add) {
            final Integer position = (Integer) view.getTag();
            if (position != null && mDataList != null && position < mDataList.size() && mDataList.get(position) != null) {
                onCouponClick(mDataList.get(position));
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
    }

    @Override
    public void onItemSelected(final View view, final int position) {

    }

    @Override
    public void loadCoupons(final String source, final String shopId, final String status, final Long requestId, final String filter) {
        // Only this overload normalizes the status; the six-argument form stores it as given.
        // source, shopId and requestId are not read in either form.
        loadCoupons(source, shopId, normalizeStatus(status), requestId, filter, false);
    }

    @Override
    public void loadCoupons(final String source, final String shopId, final String status, final Long requestId, final String filter,
                            final boolean forceRefresh) {
        mType = status;
        filterKeyword = filter;
        // Resetting page_index to 0 makes the next request the first page, which is the case where
        // clearErrorState and fail broadcast dismiss and update the banner.
        page_index = 0;
        if (forceRefresh) {
            showDialog(true);
        }
        requestData();
    }

    @Override
    public void callBack(final int type, final long errorId, final String errorMessage) {
        showDialog(true);
        // errorMessage is treated as a status. For example, "timeout" becomes "expired", the list
        // reloads from page 0 with it, and the base receives the normalized value rather than the
        // raw text. Normalizing it again inside loadCoupons leaves it unchanged.
        final String status = normalizeStatus(errorMessage);
        loadCoupons("", channel, status, null, null);
        super.callBack(type, errorId, status);
    }

    @Override
    public void fail() {
        showDialog(false);
        // On first-page failure, the banner is cleared with null (nothing happens without a host),
        // and then the dismiss broadcast goes out.
        if (getPageIndex() == 0) {
            refreshBannerFragment(null);
            if (getActivity() != null && !getActivity().isFinishing()) {
                String action = CouponListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
                if (getActivity() instanceof CouponListActivity) {
                    action = ((CouponListActivity) getActivity()).INTENT_FILTER_ACTION_DISMISS_ACTION;
                }
                final Intent intent = new Intent(action);
                getActivity().sendBroadcast(intent);
            }
        }
        super.fail();
    }

    // Maps tab types to the status values of the online coupon request
    private String normalizeStatus(final String status) {
        // The comparison ignores case but must match the whole word. "ALL" gives "valid" and
        // "Timeout" gives "expired", while "timeouting", any other value and null come back
        // unchanged.
        String normalized = status;
        if (normalized != null) {
            if (normalized.compareToIgnoreCase("all") == 0) {
                normalized = STATUS_VALID;
            } else if (normalized.compareToIgnoreCase("used") == 0) {
                normalized = STATUS_USED;
            } else if (normalized.compareToIgnoreCase("timeout") == 0) {
                normalized = STATUS_EXPIRED;
            }
        }
        return normalized;
    }

    public void onCouponClick(final CouponEntity couponEntity) {
        // A null entity or a null client type does nothing. Client type "bbc", in any case, opens
        // the merchant's shop; every other type follows the coupon's link.
        if (couponEntity != null && couponEntity.getClientType() != null) {
            if (couponEntity.getClientType().compareToIgnoreCase("bbc") == 0) {
                openMerchantShop(couponEntity);
            } else {
                openCouponLink(couponEntity);
            }
        }
    }

    private void openCouponLink(final CouponEntity couponEntity) {
        // A non-empty link_value is handed to UrlRouter. An empty one opens BrandDetailActivity
        // with id and store_id fixed to "1", titled with the merchant name, or the app name if
        // that name is empty.
        if (couponEntity != null && !TextUtils.isEmpty(couponEntity.getLink_value())) {
            UrlRouter.getInstance(getActivity()).parse(couponEntity.getLink_value());
        } else if (couponEntity != null && TextUtils.isEmpty(couponEntity.getLink_value())) {
            String title = TextUtils.isEmpty(couponEntity.getMerchantName()) ? getString(R.string.app_name) : couponEntity.getMerchantName();
            Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
            intent.putExtra("from", "1");
            intent.putExtra("goods", true);
            intent.putExtra("title", title);
            intent.putExtra("id", "1");
            intent.putExtra("store_id", "1");
            startActivity(intent);
        }
    }

    private void openMerchantShop(CouponEntity couponEntity) {
        // The shop page needs a merchant id, which is used as both id and store_id. Without one,
        // an error toast is shown instead.
        if(couponEntity != null && !TextUtils.isEmpty(couponEntity.getMerchantId())){
            Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
            intent.putExtra("from", "1");
            intent.putExtra("goods", true);
            intent.putExtra("title", couponEntity.getMerchantName());
            intent.putExtra("id", couponEntity.getMerchantId());
            intent.putExtra("store_id", couponEntity.getMerchantId());
            startActivity(intent);
        } else {
            ThToast.showErrorMessage(getActivity(), R.string.goods_shop_none);
        }
    }

    private void refreshBannerFragment(StoreCouponsEntity couponsEntity) {
        // Looks up the banner by frag_banner_online in the host. If there is no host or the host
        // has no banner, nothing happens.
        AbstractFragment onlineBannerFragment = getActivity() == null ? null : (AbstractFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_banner_online);
        if(onlineBannerFragment != null){
            onlineBannerFragment.setData(couponsEntity);
        }
    }
}
