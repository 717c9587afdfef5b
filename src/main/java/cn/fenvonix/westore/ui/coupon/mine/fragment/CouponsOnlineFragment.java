/*
 * Lists the user's online coupons filtered by one of three statuses: valid, used or expired. Each
 * status has a tab, and a MyCouponsFilterPresenter fetches the pages. initView must run first,
 * because it finds the tabs and creates the presenter that initData then uses to load. A tab click
 * restarts paging at 0, moves the selection highlight and reloads. A click on a list item goes to
 * a merchant page when the client type is "bbc", and otherwise goes to the coupon's link or a
 * brand detail page.
 */
package cn.fenvonix.westore.ui.coupon.mine.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.coupon.mine.MyCouponsFilterPresenter;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

/**
 * Fragment for Online Coupons
 */
public class CouponsOnlineFragment extends MyCouponBaseFragment implements View.OnClickListener {

    /**
     * These strings are both the filter value given to the presenter and the case labels that map
     * a status to its tab.
     */
    public static final String STATUS_USED = "used";
    public static final String STATUS_VALID = "valid";
    public static final String STATUS_EXPIRED = "expired";

    /**
     * Holds the current filter. onClick calls equals on it, so it must not be null once the
     * fragment is interactive.
     */
    public String status = STATUS_VALID;

    public MyCouponsFilterPresenter presenter;
    public TextView tabUsed;
    public TextView tabExpired;
    public TextView tabUnused;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupons_online;
    }

    @Override
    public void loadData() {
        // Requests page mPageIndex of the current status. It depends on presenter, which initView
        // creates.
        presenter.applyFilter(status, mPageIndex);
    }

    @Override
    public void initData() {
        setType(2);
        super.initData();

        // The status is taken from the host only when the host is a CouponMyListActivity whose
        // current tab index is 1. Otherwise the default valid filter is kept, and the tab
        // highlight is set only inside that host.
        if (getActivity() instanceof CouponMyListActivity) {
            CouponMyListActivity activity = (CouponMyListActivity) getActivity();
            if (activity.getCurrentTabIndex() == 1) {
                status = activity.getFilterState();
                showDialog(true);
            }
            updateTabSelection();
        }
        loadData();
    }

    /**
     * Update tab selection according to class state
     */
    private void updateTabSelection() {
        // A null or empty status highlights the unused tab, the same as valid. Any other unknown
        // value leaves every tab unselected.
        if (TextUtils.isEmpty(status)) {
            tabUnused.setSelected(true);
        } else {
            switch (status) {
                case STATUS_VALID:
                    tabUnused.setSelected(true);
                    break;
                case STATUS_USED:
                    tabUsed.setSelected(true);
                    break;
                case STATUS_EXPIRED:
                    tabExpired.setSelected(true);
                    break;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        tabUnused = (TextView) findViewById(R.id.tv_unUse);
        tabUsed = (TextView) findViewById(R.id.tv_used);
        tabExpired = (TextView) findViewById(R.id.tv_timeout);
        tabUnused.setOnClickListener(this);
        tabUsed.setOnClickListener(this);
        tabExpired.setOnClickListener(this);
        presenter = new MyCouponsFilterPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already active leaves this false, so no reload or dialog
        // happens.
        boolean tab_changed = false;
        switch (v.getId()) {
            case R.id.tv_unUse:
                if (!status.equals(STATUS_VALID)) {
                    // Paging restarts at 0 for the new filter. resetTab must run before status is
                    // overwritten, because it uses the old value to find the tab to deselect.
                    mPageIndex = 0;
                    resetTab(status);
                    status = STATUS_VALID;
                    tabUnused.setSelected(true);
                    tab_changed = true;
                }
                break;
            case R.id.tv_used:
                if (!status.equals(STATUS_USED)) {
                    mPageIndex = 0;
                    resetTab(status);
                    status = STATUS_USED;
                    tabUsed.setSelected(true);
                    tab_changed = true;
                }
                break;
            case R.id.tv_timeout:
                if (!status.equals(STATUS_EXPIRED)) {
                    mPageIndex = 0;
                    resetTab(status);
                    status = STATUS_EXPIRED;
                    tabExpired.setSelected(true);
                    tab_changed = true;
                }
                break;
        }
        if (tab_changed) {
            showDialog(true);
            loadData();
        }
    }

    /**
     * Remove tab selection
     */
    private void resetTab(String tab) {
        // A value that matches no case leaves every tab unchanged.
        switch (tab) {
            case STATUS_VALID:
                tabUnused.setSelected(false);
                break;
            case STATUS_USED:
                tabUsed.setSelected(false);
                break;
            case STATUS_EXPIRED:
                tabExpired.setSelected(false);
                break;
        }
    }


    @Override
    public void onDestroy() {
        // presenter is null if the fragment is destroyed before initView ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The comparison ignores case, so "BBC" or "Bbc" also opens the merchant page. A null entity
     * or a null client type does nothing.
     */
    public void onEntityClick(CouponEntity entity) {
        if (entity != null && entity.getClientType() != null) {
            if (entity.getClientType().compareToIgnoreCase("bbc") == 0) {
                openMerchant(entity);
            } else {
                openCouponLink(entity);
            }
        }
    }

    /**
     * Open Coupon Link
     */
    private void openCouponLink(CouponEntity item) {
        // A non-empty link is handed to UrlRouter. With an empty link, a brand detail page opens
        // with fixed id and store_id "1", titled with the merchant name or, if that is empty, the
        // app name.
        if (item != null && !TextUtils.isEmpty(item.getLink_value())) {
            UrlRouter.getInstance(getActivity()).parse(item.getLink_value());
        } else {
            if (item != null && TextUtils.isEmpty(item.getLink_value())) {
                String title = TextUtils.isEmpty(item.getMerchantName()) ? getString(R.string.app_name)
                        : item.getMerchantName();
                Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("goods", true);
                intent.putExtra("title", title);
                intent.putExtra("id", "1");
                intent.putExtra("store_id", "1");
                startActivity(intent);
            }
        }
    }

    /**
     * Open Merchant page
     */
    private void openMerchant(CouponEntity item) {
        // A missing or empty merchant id gives 0. For example, "42" gives 42, which opens brand
        // detail with "42" as both id and store_id.
        long id = item != null && !TextUtils.isEmpty(item.getMerchantId()) ? Long.parseLong(item.getMerchantId()) : 0;
        if (id > 0) {
            Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
            intent.putExtra("from", "1");
            intent.putExtra("goods", true);
            intent.putExtra("title", item.getMerchantName());
            intent.putExtra("id", item.getMerchantId());
            intent.putExtra("store_id", item.getMerchantId());
            startActivity(intent);
        } else {
            // Used when the id is 0 or below: the main activity opens with a "cls" extra naming
            // ShopFragmentNew.
            Intent intent = new Intent();
            intent.setClass(getActivity(), MainActivityNew.class);
            intent.putExtra("cls", ShopFragmentNew.class.getName());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size and null entries are ignored.
        if (position < mDataList.size() && (mDataList.get(position) != null)) {
            onEntityClick(mDataList.get(position));
        }

    }
}
