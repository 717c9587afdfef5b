/*
 * Shows the user's coupons in a three-page ViewPager (left, right and online tabs) with a row of
 * category filters (all, used, timeout, refund) above it. Tab clicks and page swipes both set
 * currentTab and call updateTabState, which restyles the tab labels and indicators and hides the
 * refund filter on the online tab. Category clicks mark the chosen filter and pass currentTab and
 * the category string to up to three fragments through callBack. The pager stays invisible until
 * three broadcasts with the dismiss action reach DismissReceiver, which counts pageCounter down
 * from the 3 set in doInitView. The receiver is registered in doInitView and unregistered in
 * onDestroy.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.coupon.mine.adapter.CouponPagerAdapter;
import cn.fenvonix.westore.ui.home.category.adapter.CategoryAdapter2;
import cn.fenvonix.westore.ui.views.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CouponListActivity extends UserAuthenticationActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, FilterPopupWindow.ItemClickListener {

    /** ALL */
    public static final String TYPE_ALL = "all";
    /** UNUSED */
    public static final String TYPE_UNUSED = "unused";
    /** USED */
    public static final String TYPE_USED = "used";
    /** TIME OUT */
    public static final String TYPE_TIMEOUT = "timeout";
    /** Refund */
    public static final String TYPE_REFUND = "refund";
    /** TIME OUTING */
    public static final String TYPE_TIMEOUTING = "timeouting";
    /** 本 页面的pageCounter计数*/
    public int pageCounter = 3;
    /** 标签页：左、右、线上 */
    public static final int TAB_LEFT = 0x01, TAB_RIGHT = 0x02, TAB_ONLINE = 0x03;
    /** 当前所选TAB */
    public int currentTab = 0x00;

    public static String INTENT_FILTER_ACTION_DISMISS_ACTION = CouponListActivity.class.getSimpleName() + "_dismiss";
    public static String EXTRA_FROM = "from";


    public ImageView addImageView;
    public ViewGroup titleBackView;
    public View searchView;
    public TextView searchCancelView;
    public ViewGroup couponLayout;

    public TextView tabLeftView, tabRightView, tabOnlineView;
    public View indicatorLeft,indicatorRight,indicatorOnline;
    public CategoryAdapter2 categoryAdapter;
    public ViewGroup allLayout, usedLayout, timeoutLayout, refundLayout;
    public TextView tabLabelLeft, tabLabelRight;
    public List<CategoryItemEntity> entities = null;
    public List<CategoryItemEntity> tabEntities = new ArrayList<CategoryItemEntity>();
    public FilterPopupWindow<CategoryItemEntity, CategoryItemEntity> categoryFilterView;
    public DismissReceiver dismissReceiver = null;

    public ViewPager viewPager;
    public CouponPagerAdapter couponPagerAdapter;

    /**
     * Copies a non-empty "trace_number" extra from the calling activity's intent, if there is one;
     * with a non-Activity context nothing is copied. No "from" extra is set, so doInitView opens
     * the left tab through the default of getBooleanExtra.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        if (context instanceof Activity) {
            if(((Activity) context).getIntent() != null) {
                String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }
        }
        context.startActivity(intent);
    }

    /**
     * Instantiates a new Coupon list activity.
     */
    public CouponListActivity() {
    }

    /**
     * Create intent intent.
     *
     * @param from the from
     * @return the intent
     */
    @NonNull
    public static Intent createIntent(Context context,String from) {
        // The trace number is carried over the same way as in start(Context).
        Intent intent = new Intent(context, CouponListActivity.class);
        if (context instanceof Activity) {
            if(((Activity)context).getIntent()!=null) {
                String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }
        }
        // Maps "from" case-insensitively: "shanghu" puts EXTRA_FROM false (page 1), "online" puts
        // only is_online true (page 2), and any other non-empty value puts EXTRA_FROM true (page
        // 0). A null or empty value adds no extra, which also leads to page 0. The isEmpty check
        // runs first, so compareToIgnoreCase is never called on null.
        if (!TextUtils.isEmpty(from)) {
            if (from.compareToIgnoreCase("shanghu") == 0) {
                intent.putExtra(EXTRA_FROM, false);
            } else if (from.compareToIgnoreCase("online") == 0) {
                intent.putExtra("is_online", true);
            } else {
                intent.putExtra(EXTRA_FROM, true);
            }
        }
        return intent;
    }


    /**
     * Starts coupon list activity.
     *
     * @param context the context
     * @param from    the launch source
     */
    public static void start(Context context, String from) {

        // Builds the intent through createIntent, so both launch paths pick the starting tab by
        // the same rules.
        context.startActivity(createIntent(context,from));
    }

    /**
     * Fills tabEntities with five entries in this order: all, unused, used, timeout, refund. Each
     * entry keeps its type string in the images field. Clearing the list first means repeated
     * calls do not add duplicates. TYPE_TIMEOUTING gets no entry.
     */
    private void initTabEntities() {
        tabEntities.clear();
        CategoryItemEntity categoryItemEntity = new CategoryItemEntity();
        categoryItemEntity.setCatename(getString(R.string.all));
        categoryItemEntity.setImages(TYPE_ALL);
        tabEntities.add(categoryItemEntity);

        categoryItemEntity = new CategoryItemEntity();
        categoryItemEntity.setCatename(getString(R.string.coupon_mine_unused));
        categoryItemEntity.setImages(TYPE_UNUSED);
        tabEntities.add(categoryItemEntity);

        categoryItemEntity = new CategoryItemEntity();
        categoryItemEntity.setCatename(getString(R.string.coupon_mine_used));
        categoryItemEntity.setImages(TYPE_USED);
        tabEntities.add(categoryItemEntity);

        categoryItemEntity = new CategoryItemEntity();
        categoryItemEntity.setCatename(getString(R.string.coupon_mine_expired));
        categoryItemEntity.setImages(TYPE_TIMEOUT);
        tabEntities.add(categoryItemEntity);

        categoryItemEntity = new CategoryItemEntity();
        categoryItemEntity.setCatename(getString(R.string.coupon_mine_refunded));
        categoryItemEntity.setImages(TYPE_REFUND);
        tabEntities.add(categoryItemEntity);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, int id, long rowId) {
    }

    private void initFilter() {
    }

    @Override
    public void doInitView() {
        super.doInitView();
        initTitle();
        // Resets the count of load broadcasts to wait for, so the pager is revealed only after
        // three more arrive.
        pageCounter = 3;
        // 注册广播接收器
        if (dismissReceiver == null) {
            dismissReceiver = new DismissReceiver();
        }
        // The action is the class's simple name plus "_dismiss", i.e.
        // "CouponListActivity_dismiss". Senders must use INTENT_FILTER_ACTION_DISMISS_ACTION for
        // the counter to move.
        IntentFilter dismisFilter = new IntentFilter(INTENT_FILTER_ACTION_DISMISS_ACTION);
        registerReceiver(dismissReceiver, dismisFilter);

        couponLayout = (ViewGroup) findViewById(R.id.vg_coupon);
        if (couponLayout != null) {
            couponLayout.setVisibility(View.GONE);
        }

        tabLeftView = (TextView) findViewById(R.id.tab_btn_left);
        tabRightView = (TextView) findViewById(R.id.tab_btn_right);
        tabOnlineView = (TextView) findViewById(R.id.tab_btn_online);
        indicatorRight = findViewById(R.id.view_bottom_right);
        indicatorLeft = findViewById(R.id.view_bottom_left);
        indicatorOnline = findViewById(R.id.view_bottom_online);

        allLayout = (ViewGroup) findViewById(R.id.ll_all);
        usedLayout = (ViewGroup) findViewById(R.id.ll_used);
        timeoutLayout = (ViewGroup) findViewById(R.id.ll_timeout);
        refundLayout = (ViewGroup) findViewById(R.id.ll_refund);

        // All seven views route to onClick, which tells them apart by view id.
        tabLeftView.setOnClickListener(this);
        tabRightView.setOnClickListener(this);
        tabOnlineView.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        usedLayout.setOnClickListener(this);
        timeoutLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        // The adapter receives this activity as its context.
        couponPagerAdapter = new CouponPagerAdapter(CouponListActivity.this);
        viewPager.setAdapter(couponPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // 缓存其余页面，避免频繁加载和销毁页面
        viewPager.setOffscreenPageLimit(3);
        // Kept invisible until DismissReceiver has counted enough load broadcasts.
        viewPager.setVisibility(View.INVISIBLE);

        // A missing EXTRA_FROM defaults to true, which gives page 0 and TAB_LEFT; false gives page
        // 1 and TAB_RIGHT. The is_online check below runs afterwards and overrides both. Example:
        // createIntent(ctx, "online") sets only is_online, so this branch first picks page 0, and
        // then the check below moves to page 2 with TAB_ONLINE.
        if ((getIntent() != null)) {
            if (getIntent().getBooleanExtra(EXTRA_FROM, true)) {
                viewPager.setCurrentItem(0);
                currentTab = TAB_LEFT;
            } else {
                viewPager.setCurrentItem(1);
                currentTab = TAB_RIGHT;
            }
        } else {
            viewPager.setCurrentItem(0);
            currentTab = TAB_LEFT;
        }
        if ((getIntent() != null) && getIntent().getBooleanExtra("is_online", false)) {
            viewPager.setCurrentItem(2);
            currentTab = TAB_ONLINE;
        }
        // Syncs the labels, indicators and refund filter with the tab chosen above.
        updateTabState();

        // Only marks the "all" filter as selected; the fragments are not notified here.
        selectCategory(TYPE_ALL);
    }

    /**
     * 选中指定分类
     *
     */
    private void selectCategory(String resId) {

        // Selects exactly one of the four filter layouts when the string matches one of them.
        // TYPE_UNUSED, TYPE_TIMEOUTING, unknown strings, null and empty strings leave the current
        // selection as it is.
        if (!TextUtils.isEmpty(resId)) {
            if (resId.compareToIgnoreCase(TYPE_ALL) == 0) {
                allLayout.setSelected(true);
                usedLayout.setSelected(false);
                timeoutLayout.setSelected(false);
                refundLayout.setSelected(false);
            } else if (resId.compareToIgnoreCase(TYPE_USED) == 0) {
                allLayout.setSelected(false);
                usedLayout.setSelected(true);
                timeoutLayout.setSelected(false);
                refundLayout.setSelected(false);
            } else if (resId.compareToIgnoreCase(TYPE_TIMEOUT) == 0) {
                allLayout.setSelected(false);
                usedLayout.setSelected(false);
                timeoutLayout.setSelected(true);
                refundLayout.setSelected(false);
            } else if (resId.compareToIgnoreCase(TYPE_REFUND) == 0) {
                allLayout.setSelected(false);
                usedLayout.setSelected(false);
                timeoutLayout.setSelected(false);
                refundLayout.setSelected(true);
            }
        }
    }


    /**
     * Notify fragments.
     *
     * @param couponId the selected coupon category
     */
    public void notifyFragments(String couponId) {
        // Looks up the three coupon fragments by container id and calls callBack on each one that
        // exists, passing the current tab, 0L and the category string. Absent fragments are
        // skipped, so every page present gets the same filter.
        AbstractFragment fragment;
        fragment = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupons_store);
        if (fragment != null) {
            fragment.callBack(currentTab, 0X00L, couponId);
        }
        fragment = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupons_near);
        if (fragment != null) {
            fragment.callBack(currentTab, 0X00L, couponId);
        }

        fragment = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupons_online);
        if (fragment != null) {
            fragment.callBack(currentTab, 0X00L, couponId);
        }
    }

    /**
     * 接收关闭广播
     */
    public class DismissReceiver extends BroadcastReceiver {
        /** Each page reports its first load; once all three have, the pages show. */
        @Override
        public void onReceive(Context context, Intent intent) {
            // popPageCounter returns the value before decrementing it. Starting from 3 it returns
            // 3, 2, then 1, so the pager becomes visible on the third broadcast. Later broadcasts
            // return 0, -1 and so on, which are still ≤ 1, so the pager simply stays visible.
            if (popPageCounter(CouponListActivity.this) <= 1) {
                getViewPager(CouponListActivity.this).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getContentView() {
        // Layout inflated by the base activity; every id looked up in this class must exist in it.
        return R.layout.activity_coupon_list;
    }

    @Override
    public void onClick(View view) {
        // The tab buttons switch pages with smoothScroll false, so the page changes without
        // animation. The search view is shown for the left and right tabs and hidden for the
        // online tab. The filter rows mark their category and then notify the fragments.
        switch (view.getId()) {

            case R.id.tab_btn_left:
                if(searchView != null) {
                    searchView.setVisibility(View.VISIBLE);
                }
                viewPager.setCurrentItem(0, false);
                currentTab = TAB_LEFT;
                updateTabState();
                break;
            case R.id.tab_btn_right:
                if(searchView != null) {
                    searchView.setVisibility(View.VISIBLE);
                }
                viewPager.setCurrentItem(1, false);
                currentTab = TAB_RIGHT;
                updateTabState();
                break;
            case R.id.tab_btn_online:
                if(searchView != null) {
                    searchView.setVisibility(View.GONE);
                }
                viewPager.setCurrentItem(2, false);
                currentTab = TAB_ONLINE;
                updateTabState();
                break;
            case R.id.ll_all:
                selectCategory(TYPE_ALL);
                notifyFragments(TYPE_ALL);
                break;
            case R.id.ll_used:
                selectCategory(TYPE_USED);
                notifyFragments(TYPE_USED);
                break;
            case R.id.ll_timeout:
                selectCategory(TYPE_TIMEOUT);
                notifyFragments(TYPE_TIMEOUT);
                break;
            // This case has no break and falls into default, which only breaks, so it behaves the
            // same as the cases above.
            case R.id.ll_refund:
                selectCategory(TYPE_REFUND);
                notifyFragments(TYPE_REFUND);
            default:
                break;
        }
    }

    /**
     * The active tab is marked selected, gets text size 16 and a VISIBLE indicator. The other tabs
     * get size 14 and INVISIBLE indicators, so the row layout does not shift. When currentTab is
     * still 0x00, none of the branches run.
     */
    private void updateTabState() {
        if (currentTab == TAB_LEFT) {
            if(refundLayout != null) {
                refundLayout.setVisibility(View.VISIBLE);
            }
            if(tabLeftView != null) {
                tabLeftView.setSelected(true);
            }
            if(tabRightView != null) {
                tabRightView.setSelected(false);
            }
            if(tabOnlineView != null) {
                tabOnlineView.setSelected(false);
            }

            tabLeftView.setTextSize(16);
            tabRightView.setTextSize(14);
            tabOnlineView.setTextSize(14);

            indicatorRight.setVisibility(View.INVISIBLE);
            indicatorLeft.setVisibility(View.VISIBLE);
            indicatorOnline.setVisibility(View.INVISIBLE);
        } else if (currentTab == TAB_RIGHT) {
            if(refundLayout != null) {
                refundLayout.setVisibility(View.VISIBLE);
            }
            // If the refund filter was selected when switching to the right tab, the filter is
            // reset to "all" and the fragments are notified. currentTab is already the new tab at
            // this point, so the fragments receive that value.
            if(refundLayout.isSelected()) {
                selectCategory(TYPE_ALL);
                notifyFragments(TYPE_ALL);
            }
            if(tabLeftView != null) {
                tabLeftView.setSelected(false);
            }
            if(tabRightView != null) {
                tabRightView.setSelected(true);
            }
            if(tabOnlineView != null) {
                tabOnlineView.setSelected(false);
            }

            tabRightView.setTextSize(16);
            tabLeftView.setTextSize(14);
            tabOnlineView.setTextSize(14);

            indicatorRight.setVisibility(View.VISIBLE);
            indicatorLeft.setVisibility(View.INVISIBLE);
            indicatorOnline.setVisibility(View.INVISIBLE);
        } else if(currentTab == TAB_ONLINE) {
            // The refund filter is GONE on the online tab. A selected refund filter is reset to
            // "all" first, so no hidden filter stays active.
            if(refundLayout != null) {
                refundLayout.setVisibility(View.GONE);
            }
            if(refundLayout.isSelected()) {
                selectCategory(TYPE_ALL);
                notifyFragments(TYPE_ALL);
            }
            if(tabLeftView != null) {
                tabLeftView.setSelected(false);
            }
            if(tabRightView != null) {
                tabRightView.setSelected(false);
            }
            if(tabOnlineView != null) {
                tabOnlineView.setSelected(true);
            }

            tabRightView.setTextSize(14);
            tabLeftView.setTextSize(14);
            tabOnlineView.setTextSize(16);

            indicatorRight.setVisibility(View.INVISIBLE);
            indicatorLeft.setVisibility(View.INVISIBLE);
            indicatorOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the title bar views and sets them up: the back button finishes the activity, the edit
     * text is hidden and the add icon opens CouponExchangeActivity. The search view's listener
     * switch has no cases. searchView is stored so that onClick can show or hide it per tab.
     */
    private void initTitle() {

        titleBackView = (ViewGroup) findViewById(R.id.titlebar_back);
        titleBackView.setVisibility(View.VISIBLE);
        searchView = findViewById(R.id.titlebar_search);
        findViewById(R.id.titlebar_edit_text).setVisibility(View.GONE);
        searchCancelView = (TextView) findViewById(R.id.title_bar_search_cancel);
        addImageView = (ImageView) findViewById(R.id.iv_add);
        addImageView.setVisibility(View.VISIBLE);
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponExchangeActivity.start(CouponListActivity.this);
            }
        });
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void doInitData() {
        // The loading dialog is shown before the base class's data initialization runs.
        showDialog(true);
        super.doInitData();
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch stops that from preventing super.onDestroy.
        try {
            if (dismissReceiver != null) {
                unregisterReceiver(dismissReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Reads the counter without changing it.
     */
    public static int getPageCounter(CouponListActivity acticity) {
        return acticity.pageCounter;
    }

    /**
     * Post-decrement: returns the current value and then lowers the field by one. Example: with a
     * value of 3 it returns 3 and leaves 2.
     */
    public static int popPageCounter(CouponListActivity acticity) {
        int count = acticity.pageCounter;
        acticity.pageCounter--;
        return count;
    }

    public static ViewPager getViewPager(CouponListActivity activity) {
        return activity.viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes map page index 0, 1 and 2 to the three tabs, in the same way as the tab buttons.
        // Any other position is ignored.
        switch (position) {
            case 0:
                currentTab = TAB_LEFT;
                updateTabState();
                break;
            case 1:
                currentTab = TAB_RIGHT;
                updateTabState();
                break;
            case 2:
                currentTab = TAB_ONLINE;
                updateTabState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpScrollViewClick() {

    }

    @Override
    public void showDialog(boolean show) {
        // The dialog is created lazily, only when asked to show. Calling show while it is already
        // showing dismisses it and shows it again. Hiding before the dialog exists does nothing.
        if (mTHProgressDialog == null && show) {
            mTHProgressDialog = LoadingDialog.create(this);
            mTHProgressDialog.setMessage(R.string.loading);
        }
        if (mTHProgressDialog != null) {
            if (show) {
                if (mTHProgressDialog.isShowing()) {
                    mTHProgressDialog.dismiss();
                }
                mTHProgressDialog.show();
            } else {
                if (mTHProgressDialog != null) {
                    mTHProgressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
