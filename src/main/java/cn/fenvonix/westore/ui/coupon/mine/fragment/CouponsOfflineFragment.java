/*
 * Shows the user's offline coupons in a list, narrowed by one of three category tabs and one of
 * four status filters, held in the category and status strings. initData creates the presenter and
 * may take the starting category and status from a CouponMyListActivity host. It then builds the
 * filter rows, restores the highlighted tab and row, runs the base setup and makes the first
 * request. Tab clicks and filter picks change category or status, reset mPageIndex to 0, show the
 * dialog and call loadData. The filter panel slides in and out over the list, and the presenter is
 * released in onDestroyView.
 */
package cn.fenvonix.westore.ui.coupon.mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.coupon.mine.MyCouponsFilterPresenter;
import cn.fenvonix.westore.ui.coupon.mine.adapter.CategoryFilterAdapter;
import cn.fenvonix.westore.ui.home.MainActivityNew;

import java.util.ArrayList;
import java.util.List;

/**
 *  线下券
 */

public class CouponsOfflineFragment extends MyCouponBaseFragment implements View.OnClickListener, MyCouponsFilterPresenter.CouponRequestCallback {

    /**
     * Category values sent as the first argument of loadCoupons; restoreSelection, deselectTab and
     * onClick each map one of them to a single tab.
     */
    public static final String TYPE_OFFLINE = "offline";
    public static final String TYPE_MERCHANT = "shanghu";
    public static final String TYPE_PARKING = "park";

    public TextView getCouponButton;
    public TextView marketTab;
    public TextView repastTab;
    public TextView parkingTab;
    public TextView filterText;

    public View marketLayout;
    public View repastLayout;
    public View parkingLayout;
    public View filterLayout;

    public View filterPanel;
    public ListView filterListView;

    public List<CategoryItemEntity> categoryList = new ArrayList<>();
    public CategoryFilterAdapter filterAdapter;
    public MyCouponsFilterPresenter presenter;

    /**
     * Should hold one of the four STATUS_ values; restoreSelection replaces any other value with
     * unused before the first request.
     */
    public String status = "unused";
    /**
     * Defaults to the TYPE_OFFLINE value; an unknown value still highlights the market tab in
     * restoreSelection but is kept and sent to the presenter as is.
     */
    public String category = "offline";

    /**
     * The order of these values matches the four rows built in initFilterData, so row indexes 0 to
     * 3 mean unused, used, lose and refund.
     */
    public static final String STATUS_UNUSED = "unused";
    public static final String STATUS_USED = "used";
    public static final String STATUS_LOST = "lose";
    public static final String STATUS_REFUND = "refund";


    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupons_offline;
    }

    @Override
    public void loadData() {
        // Every tab or filter change resets mPageIndex to 0 before calling this, so a changed
        // query always starts from the first page.
        presenter.loadCoupons(category, status, "", mPageIndex);
    }

    @Override
    public void initData() {
        // onItemClick opens the detail screen only when mType equals 1.
        setType(1);

        // The presenter reports back through this fragment's CouponRequestCallback and must exist
        // before loadData runs.
        presenter = new MyCouponsFilterPresenter(this);

        // The host's category and filter state replace the defaults only when its current tab
        // index is 0; otherwise the fragment starts with offline and unused.
        if (getActivity() instanceof CouponMyListActivity) {
            CouponMyListActivity activity = (CouponMyListActivity) getActivity();
            if (activity.getCurrentTabIndex() == 0) {
                category = activity.getCategory();
                status = activity.getFilterState();
                showDialog(true);
            }
        }
        // restoreSelection reads categoryList by index and refreshes filterAdapter, so the rows
        // must be built first; both steps need the views found in initView.
        initFilterData();
        restoreSelection();

        super.initData();

        loadData();
    }

    /**
     * 根据标签页和过滤面板当前选择,恢复面板状态
     */
    private void restoreSelection() {
        switch (category) {
            case TYPE_OFFLINE:
                marketTab.setSelected(true);
                break;
            case TYPE_MERCHANT:
                repastTab.setSelected(true);
                break;
            case TYPE_PARKING:
                parkingTab.setSelected(true);
                break;
            default:
                marketTab.setSelected(true);
                break;
        }
        // Maps status to a filter row; for example "lose" gives 2, so row 2's name is shown and
        // only row 2 is selected. An unknown value such as "expired" gives 0 and status becomes
        // unused, so the request matches the row shown.
        int categoryIndex = 0;
        switch (status) {
            case STATUS_UNUSED:
                categoryIndex = 0;
                break;
            case STATUS_USED:
                categoryIndex = 1;
                break;
            case STATUS_LOST:
                categoryIndex = 2;
                break;
            case STATUS_REFUND:
                categoryIndex = 3;
                break;
            default:
                categoryIndex = 0;
                status = STATUS_UNUSED;
                break;
        }
        // categoryList always holds the four rows from initFilterData, so index 0 to 3 is in
        // range.
        filterText.setText(categoryList.get(categoryIndex).getCatename());
        for (int i = 0; i < categoryList.size(); i++) {
            categoryList.get(i).setSelected(i == categoryIndex);
        }
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        super.initView();

        marketTab = (TextView) findViewById(R.id.tv_market);
        repastTab = (TextView) findViewById(R.id.tv_repast);
        parkingTab = (TextView) findViewById(R.id.tv_parking);
        filterText = (TextView) findViewById(R.id.tv_filter);

        marketLayout = findViewById(R.id.ll_market);
        marketLayout.setOnClickListener(this);
        repastLayout = findViewById(R.id.ll_repast);
        repastLayout.setOnClickListener(this);
        parkingLayout = findViewById(R.id.ll_parking);
        parkingLayout.setOnClickListener(this);
        filterLayout = findViewById(R.id.ll_filter);
        filterLayout.setOnClickListener(this);

        filterListView = (ListView) findViewById(R.id.filter_view);
        filterPanel = findViewById(R.id.filter_layout);
        filterPanel.setOnClickListener(this);
        getCouponButton = (TextView) findViewById(R.id.vp_get_coupon);
        getCouponButton.setOnClickListener(this);
    }


    /**
     * The panel first appears transparent while the list slides in; the dim 0x33000000 background,
     * black at alpha 0x33 (about 20%), is applied only when the slide-in ends.
     */
    private void showFilterPanel() {
        final Animation slideInAnim = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.popup_top_enter);
        filterPanel.setVisibility(View.VISIBLE);
        filterPanel.setBackgroundColor(Color.TRANSPARENT);
        filterListView.startAnimation(slideInAnim);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                filterPanel.setBackgroundColor(0x33000000);
            }
        });
    }

    private void hideFilterPanel() {
        // Does nothing when the panel is already hidden, so tab clicks can call it freely. The
        // panel becomes GONE only when the exit animation ends, so it stays visible during the
        // slide-out.
        if (filterPanel.getVisibility() == View.VISIBLE) {
            final Animation slideOutAnim = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.popup_top_exit);
            filterListView.startAnimation(slideOutAnim);
            slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    filterPanel.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * clear() keeps rows from doubling if initData runs again. Row 0 starts selected, and
     * restoreSelection then moves the selection to match status.
     */
    private void initFilterData() {
        categoryList.clear();
        CategoryItemEntity itemUnused = new CategoryItemEntity();
        itemUnused.setCatename(getString(R.string.coupon_mine_unused));
        itemUnused.setSelected(true);
        categoryList.add(itemUnused);

        CategoryItemEntity itemUsed = new CategoryItemEntity();
        itemUsed.setCatename(getString(R.string.coupon_mine_used));
        categoryList.add(itemUsed);

        CategoryItemEntity itemInvalid = new CategoryItemEntity();
        itemInvalid.setCatename(getString(R.string.coupon_mine_invalid));
        categoryList.add(itemInvalid);

        CategoryItemEntity itemRefunded = new CategoryItemEntity();
        itemRefunded.setCatename(getString(R.string.coupon_mine_refunded));
        categoryList.add(itemRefunded);

        filterAdapter = new CategoryFilterAdapter(getActivity(), categoryList);
        filterListView.setAdapter(filterAdapter);
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped row is marked selected.
                for (int i = 0; i < categoryList.size(); i++) {
                    if (i == position) {
                        categoryList.get(i).setSelected(true);
                    } else {
                        categoryList.get(i).setSelected(false);
                    }
                    // Only the first pass that sees a changed status sets this flag, since status
                    // is updated in that pass; so a pick triggers at most one reload.
                    boolean filterChanged = false;
                    if (position == 0 && !status.equals(STATUS_UNUSED)) {
                        status = STATUS_UNUSED;
                        filterChanged = true;
                    } else if (position == 1 && !status.equals(STATUS_USED)) {
                        status = STATUS_USED;
                        filterChanged = true;
                    } else if (position == 2 && !status.equals(STATUS_LOST)) {
                        status = STATUS_LOST;
                        filterChanged = true;
                    } else if (position == 3 && !status.equals(STATUS_REFUND)) {
                        status = STATUS_REFUND;
                        filterChanged = true;
                    }
                    // The panel closes on any pick; picking the row that is already active reloads
                    // nothing.
                    hideFilterPanel();
                    if (filterChanged) {
                        filterText.setText(categoryList.get(position).getCatename());
                        filterAdapter.notifyDataSetChanged();
                        // Page index goes back to 0 so the new filter starts at the first page.
                        mPageIndex = 0;
                        showDialog(true);
                        loadData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Set only when a tab for a different category is clicked; toggling the panel or tapping
        // outside the list never reloads.
        boolean shouldReloadData = false;
        // The filter button toggles the panel, while a tap on the overlay outside the list closes
        // it.
        if (view == filterLayout) {
            if (filterPanel.getVisibility() != View.VISIBLE) {
                showFilterPanel();
            } else {
                hideFilterPanel();
            }
        } else if (view == marketLayout) {
            hideFilterPanel();
            if (!category.equals(TYPE_OFFLINE)) {
                // The old tab is deselected first so only one tab stays highlighted.
                deselectTab(category);
                category = TYPE_OFFLINE;
                marketTab.setSelected(true);
                shouldReloadData = true;
            }
        } else if (view == repastLayout) {
            hideFilterPanel();
            if (!category.equals(TYPE_MERCHANT)) {
                deselectTab(category);
                category = TYPE_MERCHANT;
                repastTab.setSelected(true);
                shouldReloadData = true;
            }
        } else if (view == parkingLayout) {
            hideFilterPanel();
            if (!category.equals(TYPE_PARKING)) {
                deselectTab(category);
                category = TYPE_PARKING;
                parkingTab.setSelected(true);
                shouldReloadData = true;
            }
        } else if (view == filterPanel) {
            hideFilterPanel();
        } else if (view == getCouponButton) {
            // Opens MainActivityNew with the "cls" extra naming CouponMainFragmentNew, then
            // finishes the host activity so Back does not return to this screen.
            Intent intent = new Intent();
            intent.setClass(getActivity(), MainActivityNew.class);
            intent.putExtra("cls", CouponMainFragmentNew.class.getName());
            startActivity(intent);
            getActivity().finish();
        }
        if (shouldReloadData) {
            showDialog(true);
            mPageIndex = 0;
            loadData();
        }
    }

    /**
     * Has no default branch, so an unknown category deselects no tab.
     */
    private void deselectTab(String category) {
        switch (category) {
            case TYPE_OFFLINE:
                marketTab.setSelected(false);
                break;
            case TYPE_MERCHANT:
                repastTab.setSelected(false);
                break;
            case TYPE_PARKING:
                parkingTab.setSelected(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of mDataList and null entries are ignored.
        if (position < mDataList.size() && mDataList.get(position) != null) {
            if (mType == 1) {
                // Only the merchant category gives isStore false; the offline and park categories
                // both pass true to CouponDetailActivity.
                boolean isStore = !category.equals("shanghu");
                Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("is_store", isStore);
                intent.putExtra("id", mDataList.get(position).getCp_id());
                intent.putExtra("cp_code", mDataList.get(position).getCp_code());
                intent.putExtra("order_id", mDataList.get(position).getOrder_id());
                intent.putExtra("is_use_cnt", mDataList.get(position).getIs_used());
                intent.putExtra("is_timeout_cnt", mDataList.get(position).getTimeout());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateMy(Bundle savedInstanceState) {
        return super.onCreateMy(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // presenter is null-checked because it is created only in initData.
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
