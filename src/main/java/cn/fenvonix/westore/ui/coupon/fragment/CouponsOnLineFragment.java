/*
 * Shows a scrollable list of online store coupons, built on a shared store-coupon list base that
 * this class feeds with a paging request, an adapter and callbacks. initData registers with a
 * shared coupon notifier and, outside search mode, adds a title header and filter bar before
 * starting the first load. Filter and sort callbacks reload with a loading dialog that
 * clearErrorState or fail later closes. On the first page, clearErrorState or fail broadcasts a
 * dismiss action to the host. Row taps either open order submission for cash coupons that must be
 * bought, or hand the coupon to a host activity or fragment to claim it. update applies claim
 * results pushed by the notifier to the matching row, and onDestroy unregisters.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.OnlineCouponsRequest;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.CouponBaseMainFragment;
import cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew;
import cn.fenvonix.westore.ui.coupon.StoreCouponsBaseActivity;
import cn.fenvonix.westore.ui.coupon.StoreCouponsListActivity;
import cn.fenvonix.westore.ui.coupon.StoreCouponsSearchActivity;
import cn.fenvonix.westore.ui.coupon.adapter.StoreCouponListAdapter;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;

import java.util.Observable;

/**
 * store online coupons
 */
public class CouponsOnLineFragment extends CouponsStoreBaseFragment implements View.OnClickListener,StoreCouponListAdapter.ItemClickListener {
    /**
     * Passed as the type to loadCoupons and bindCouponItem, and compared against a notification's
     * source in update, so only results for this list are applied.
     */
    public static final String ONLINE_TYPE = "online";
    public View onlineTitleView;
    public UserPreference preferenceStore;
    /**
     * Sent with every request built in createRequest; replaced whenever the sort callback fires.
     */
    public String sortType = "sort_time_desc";
    /**
     * filterId is passed to loadCoupons, while filterValue is what createRequest puts into the
     * request; the filter callback sets both together.
     */
    public long filterId = 0;
    public String filterValue = "";
    /**
     * Stays null in search mode, which makes clearErrorState and fail skip their first-page
     * handling there.
     */
    public ViewGroup filterLayout;
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupons_online_filter;
    }

    @Override
    public void initData() {
        // Paired with deleteObserver in onDestroy so the notifier stops calling update once the
        // fragment is gone.
        CouponNotifier.getInstance().addObserver(this);
        preferenceStore = new UserPreference(getActivity());
        Intent inte = getActivity().getIntent();
        boolean isSearch = false;
        // A missing intent is treated as non-search mode.
        if(inte!=null)
            isSearch = inte.getBooleanExtra("is_search",false);
        // Mode 3 is the same number getType returns; the cast assumes the fragment under that id
        // is a CouponsFilterFragment.
        CouponsFilterFragment filterFragmentLeft = (CouponsFilterFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_coupon_filter_online);
        if (filterFragmentLeft != null)
            filterFragmentLeft.setMode(3);

        if (!isSearch) {
            // Inflated with no parent; the header and visible filter bar are set up before
            // super.initData runs, and the first load starts only after it.
            onlineTitleView = getActivity().getLayoutInflater().inflate(R.layout.view_coupon_title_online, null);
            mListView.addHeaderView(onlineTitleView);
            filterLayout = (ViewGroup)getView().findViewById(R.id.rl_filter);
            filterLayout.setVisibility(View.VISIBLE);
            super.initData();
            // mall_id is null when never stored; the trailing null is passed through to
            // loadCoupons unchanged.
            loadCoupons(preferenceStore.getString("mall_id", null), ONLINE_TYPE, sortType, filterId,null);
        } else {
            super.initData();
        }
    }


    @Override
    public SecureModel createRequest() {
        // A new local preference is read here rather than the field, so this works even if
        // initData has not set the field. A missing user id becomes -1 and is sent as the string
        // "-1", and a missing token is sent as an empty string.
        UserPreference preferenceStore = new UserPreference(getActivity());
        String access_token = preferenceStore.getString("access_tokenv2", "");
        long user_id = preferenceStore.getLong("user_idv2", -1L);
        // Kept in the base request field as well as returned; page_index comes from the base class
        // and drives paging.
        request = new OnlineCouponsRequest(this, sortType, filterValue, user_id + "", access_token, page_index);
        return request;
    }

    @Override
    public BaseAdapter createAdapter() {
        // getType's value 3 goes to the adapter, and this fragment receives both item selections
        // (onItemSelected) and view clicks (onClick).
        StoreCouponListAdapter couponAdapter = new StoreCouponListAdapter(getActivity(), mDataList,getType());
        couponAdapter.setItemListener(this);
        couponAdapter.setExternalClickListener(this);
        return couponAdapter;
    }

    @Override
    public void clearErrorState() {
        // The dialog is closed on every completed load, not only the first page; the base handler
        // always runs last.
        showDialog(false);
        // Only the first page of a non-search list refreshes the header fragments and notifies the
        // host.
        if(getPageIndex()==0 && filterLayout!=null) {

            if (getActivity() != null && !getActivity().isFinishing()) {
                String action = StoreCouponsListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
                Intent intent = new Intent(action);
                // The empty extra is added only when there are no rows; otherwise the broadcast
                // carries just the action.
                if (mDataList == null || mDataList.size() == 0) {
                    intent.putExtra(StoreCouponsListActivity.INTENT_FILTER_ACTION_EMPTY, true);
                }
                getActivity().sendBroadcast(intent);
            }
            // Visibility follows the host activity type, not the intent flag read in initData.
            if(getActivity() instanceof StoreCouponsSearchActivity){
                filterLayout.setVisibility(View.GONE);
            }else {
                filterLayout.setVisibility(View.VISIBLE);
            }
            // storeCouponsEntity is the base class's latest response and may be null.
            updateHeaderFragments(storeCouponsEntity);
        }
        super.clearErrorState();
    }

    private void updateHeaderFragments(StoreCouponsEntity storeCouponsEntity){

        // The banner receives the entity even when it is null, while the filter fragment is
        // updated only with a non-null entity.
        AbstractFragment bannerFragment = (AbstractFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_banner_online);
        if(bannerFragment!=null){
            bannerFragment.setData(storeCouponsEntity);
        }
        AbstractFragment filterFragmentLeft = (AbstractFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_coupon_filter_online);
        if(filterFragmentLeft!=null && storeCouponsEntity!=null){
            filterFragmentLeft.setData(storeCouponsEntity.getCoupon_type());
        }


    }

    @Override
    public void onItemSelected(View v, int position) {
        CouponEntity couponEntity = null;
        if (mDataList != null && mDataList.get(position) != null)
            couponEntity = mDataList.get(position);
        if (couponEntity != null) {
            // Case-insensitive type check. For example, type "CASH" with is_need_buy 1 goes to
            // order submission, while "cash" with is_need_buy 0 goes to the claim path.
            if (!TextUtils.isEmpty(couponEntity.getType()) && couponEntity.getType().compareToIgnoreCase("cash") == 0
                    && couponEntity.getIs_need_buy() == 1) {//直接下单
                UserPreference preferenceStore = new UserPreference(getActivity());
                long userId = preferenceStore.getLong("user_idv2", -1L);
                // -1 is the default for a missing user id, meaning not logged in; the login screen
                // opens and the coupon is not acted on.
                if (userId == -1) {
                    Intent intentL = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intentL);
                } else {
                    //cp_id为空时用cpid代替
                    if (couponEntity.getCp_id() <= 0)
                        couponEntity.setCp_id(couponEntity.getCpid());
                    // The cp_id fallback writes into the list item itself, so the row keeps the
                    // copied value afterwards.
                    openOrderSubmit(couponEntity);
                }
            } else {
                // 领券
                UserPreference preferenceStore = new UserPreference(getActivity());
                long userId = preferenceStore.getLong("user_idv2", -1L);

                if (userId == -1) {
                    Intent intentL = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intentL);
                } else {
                    // Claiming is delegated to the host activity when it is a
                    // StoreCouponsBaseActivity, otherwise to the fragment tagged with
                    // CouponMainFragmentNew's class name; if neither exists, nothing happens.
                    if (getActivity() instanceof StoreCouponsBaseActivity) {
                        StoreCouponsBaseActivity activity = (StoreCouponsBaseActivity)getActivity();
                        if (activity != null) {
                            activity.bindCouponItem(v, couponEntity, position, ONLINE_TYPE);
                        }
                    } else {
                        CouponBaseMainFragment fragment = (CouponBaseMainFragment) getActivity().getSupportFragmentManager().findFragmentByTag(CouponMainFragmentNew.class.getName());
                        if (fragment != null) {
                            fragment.bindCouponItem(v, couponEntity, position, ONLINE_TYPE);
                        }
                    }
                }
            }
        }
    }

    private void openOrderSubmit(CouponEntity couponEntity) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderCouponSubmitActivity.class);
        // Sent as an extra, so CouponEntity must fit a putExtra overload, meaning Serializable or
        // Parcelable.
        intent.putExtra("order", couponEntity);
        getActivity().startActivity(intent);

    }

    /**
     * Jumps the list to its first row; does nothing before the pull-to-refresh view exists.
     */
    public View.OnClickListener scrollToTopListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (refreshListView != null && refreshListView.getRefreshableView() != null) {
                ((ListView) refreshListView.getRefreshableView()).setSelection(0);
            }
        }
    };


    @Override
    public void callBack(int position, long filterId, String value) {
        // The clicked position is ignored; only the id and value are kept for the next request.
        this.filterId = filterId;
        this.filterValue = value;
        String mall_id = preferenceStore.getString("mall_id", null);
        // The dialog shown here is closed by clearErrorState or fail when the load ends.
        showDialog(true);
        loadCoupons(mall_id, ONLINE_TYPE, sortType, this.filterId, null);
    }

    @Override
    public void callBack(String value) {
        // The current filter is kept; only the sort order changes.
        sortType = value;
        String mall_id = preferenceStore.getString("mall_id", null);
        showDialog(true);
        loadCoupons(mall_id, ONLINE_TYPE, sortType, filterId, null);
    }

    @Override
    public void fail() {
        showDialog(false);
        // Unlike clearErrorState, the failure broadcast never carries the empty extra.
        if (getPageIndex() == 0 && filterLayout != null && getActivity() != null && !getActivity().isFinishing()) {
            String action = StoreCouponsListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
            Intent intent = new Intent(action);
            getActivity().sendBroadcast(intent);
        }
        super.fail();
    }

    private void openMerchantDetail(CouponEntity couponEntity) {
        // A null coupon or one without a merchant id shows an error toast instead of navigating.
        if (couponEntity == null || TextUtils.isEmpty(couponEntity.getMerchantId())) {
            ThToast.showErrorMessage(getActivity(), R.string.goods_shop_none);
            return;
        }
        Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
        intent.putExtra("from", "1");
        intent.putExtra("goods", true);
        intent.putExtra("title", couponEntity.getMerchantName());
        intent.putExtra("id", couponEntity.getMerchantId());
        // The merchant id is sent as both id and store_id.
        intent.putExtra("store_id", couponEntity.getMerchantId());
        startActivity(intent);

    }

    private void openLinkEntity(CouponEntity couponEntity) {
        // A link value is handed to UrlRouter; without one, a brand page opens with id "1" and the
        // app name as the title when the merchant name is empty.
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
    /**
     * 处理优惠券的点击事件
     *
     */
    public void handleCouponClick(CouponEntity couponEntity) {
        if (couponEntity != null) {
            // A null client type does nothing. "bbc", compared case-insensitively, opens the
            // merchant page, and any other value follows the link.
            if(couponEntity.getClientType()!=null){
                if (couponEntity.getClientType().compareToIgnoreCase("bbc") == 0) {
                    openMerchantDetail(couponEntity);
                } else {
                    openLinkEntity(couponEntity);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on the add button are ignored here; other views must carry their row index as an
        // Integer tag.
        if (v.getId() != R.id.iv_add) {
            Integer index = (Integer)v.getTag();
            // The index is bounds-checked against the current list before use.
            if (index != null && mDataList != null && index < mDataList.size()) {
                if (mDataList.get(index) != null) {
                    handleCouponClick(mDataList.get(index));
                }
            }
        }
    }

    /**
     * Intentionally empty; row taps reach onItemSelected through the adapter's item listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 服务器type转换
     */
    @Override
    public int getType() {
        // Numeric list type sent to the adapter, matching the filter mode set in initData.
        return 3;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The notifier's argument is cast directly, and a null argument or merchant id ends the
        // update.
        ReceiveCouponEntity receiveCouponEntity = (ReceiveCouponEntity) arg;
        if (receiveCouponEntity == null) return;
        int position = receiveCouponEntity.getPos();
        String source = receiveCouponEntity.getSource();
        String merchantId = receiveCouponEntity.getMerchant_id();
        if (merchantId == null) return;
        // A row is updated only for an in-range position, a source exactly equal to "online"
        // (case-sensitive), and a case-insensitive merchant match. For example, pos 2, source
        // "online", merchant "M1" updates a row whose merchant is "m1", but source "Online" is
        // ignored.
        if (position != -1 && position < mDataList.size() && !TextUtils.isEmpty(source) && source.compareTo(ONLINE_TYPE) == 0) {
            CouponEntity couponEntity = mDataList.get(position);
            if (couponEntity != null && couponEntity.getMerchantId() != null && couponEntity.getMerchantId().compareToIgnoreCase(merchantId) == 0) {
                couponEntity.setGetstatus(receiveCouponEntity.getGetstatus());
                couponEntity.setCp_geted_number(receiveCouponEntity.getCp_geted_number());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before base teardown so no update reaches this list afterwards.
        CouponNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void showDialog(boolean show) {
        if (getActivity() == null) return;
        // The dialog is created lazily on the first show; hiding before it exists does nothing.
        if (mTHProgressDialog == null && show) {
            mTHProgressDialog = LoadingDialog.createDialog(getActivity());
            mTHProgressDialog.setMessage(R.string
                    .loading);
        }
        if (mTHProgressDialog != null) {
            if (show) {
                // Showing is skipped while the activity finishes, but dismissing always runs.
                if (!getActivity().isFinishing()) {
                    mTHProgressDialog.show();
                }
            } else {
                mTHProgressDialog.dismiss();

            }
        }
    }



}
