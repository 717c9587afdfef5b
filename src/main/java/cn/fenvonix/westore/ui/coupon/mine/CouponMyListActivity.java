/*
 * Shows the user's coupons on a two-page ViewPager switched by a two-button RadioGroup, with a
 * search overlay and a button that opens the online coupon listing. The static launchers put
 * "isOnline", "filter" and "openSource" extras on the Intent. doInitView reads them back into
 * fields after building the views, and doSetListener then uses isOnline to pick the starting tab
 * and page. The public getters derive category and filter strings from those same fields. While
 * the search overlay is visible, the back key only closes it.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.coupon.CommonCouponOnlineListActivity;
import cn.fenvonix.westore.ui.coupon.mine.adapter.CouponPagerAdapter2;
import cn.fenvonix.westore.ui.home.search.SearchCouponLayout;

/**
 * 我的优惠券列表
 */

public class CouponMyListActivity extends UserAuthenticationActivity implements View.OnClickListener {

    public CouponPagerAdapter2 pagerAdapter;

    public SearchCouponLayout searchLayout;
    public ImageButton searchButton;
    public RadioGroup titleTab;
    public ViewPager viewPager;
    public TextView couponButton;
    public boolean isOnline;// 线上优惠券还是线下优惠券
    public String filter;// 根据券类型筛选列表
    public String openSource;// 打开我的优惠券列表的来源

    public static void start(Context context) {
        Intent intent = new Intent(context, CouponMyListActivity.class);
        context.startActivity(intent);
    }

    public static void startOnline(Context context, String filter) {
        Intent intent = new Intent(context, CouponMyListActivity.class);
        intent.putExtra("isOnline", true);
        intent.putExtra("filter", filter);
        context.startActivity(intent);
    }

    public static void startWithSource(Context context, String source, String filter) {
        Intent intent = new Intent(context, CouponMyListActivity.class);
        intent.putExtra("isOnline", false);
        intent.putExtra("openSource", source);
        intent.putExtra("filter", filter);
        context.startActivity(intent);
    }


    /**
     * Matching ignores case. "shanghu", "park" and any other non-empty source all store isOnline
     * false together with the source. Only "online" stores isOnline true, with no source. A null
     * or empty source adds no extras, so the activity falls back to isOnline false.
     */
    public static Intent createIntent(Context context, String source) {
        Intent intent = new Intent(context, CouponMyListActivity.class);
        if (!TextUtils.isEmpty(source)) {
            if (source.compareToIgnoreCase("shanghu") == 0) {
                intent.putExtra("isOnline", false);
                intent.putExtra("openSource", source);
            } else if (source.compareToIgnoreCase("park") == 0) {
                intent.putExtra("isOnline", false);
                intent.putExtra("openSource", source);
            } else if (source.compareToIgnoreCase("online") == 0) {
                intent.putExtra("isOnline", true);
            } else {
                intent.putExtra("isOnline", false);
                intent.putExtra("openSource", source);
            }
        }
        return intent;
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CouponMyListActivity.class);
        return intent;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_common_list_new;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        titleTab = (RadioGroup) findViewById(R.id.title_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        searchButton = (ImageButton) findViewById(R.id.titlebar_search);
        // The adapter receives this activity and is attached before setCurrentItem, so the pager
        // has pages to select.
        pagerAdapter = new CouponPagerAdapter2(this);
        viewPager.setAdapter(pagerAdapter);
        // 设置预加载的view数量，默认加载1个，也就是一左一右
        viewPager.setOffscreenPageLimit(2);
        // 设置当前展示的view
        viewPager.setCurrentItem(1);
        searchLayout = (SearchCouponLayout) findViewById(R.id.search_coupon);
        searchLayout.enableFilterMode();
        couponButton = (TextView) findViewById(R.id.vp_get_coupon);
        // doSetListener branches on isOnline, so these fields must be filled before it runs.
        Intent intent = getIntent();
        isOnline = intent.getBooleanExtra("isOnline", false);
        filter = intent.getStringExtra("filter");
        openSource = getIntent().getStringExtra("openSource");
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // The offline tab is checked before the listener is attached, so this initial check does
        // not switch pages or change button visibility.
        titleTab.check(R.id.title_tab_offline);
        titleTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each tab selects a page without animation: offline selects page 0 and shows
                // search instead of the get-coupon button; online selects page 1 and does the
                // reverse.
                switch (checkedId) {
                    case R.id.title_tab_offline:
                        viewPager.setCurrentItem(0, false);
                        couponButton.setVisibility(View.GONE);
                        searchButton.setVisibility(View.VISIBLE);
                        break;
                    case R.id.title_tab_online:
                        viewPager.setCurrentItem(1, false);
                        couponButton.setVisibility(View.VISIBLE);
                        searchButton.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // The listener is attached by now, so checking the online tab also moves to page 1 and
        // toggles the buttons. The offline branch only moves the pager and leaves the button
        // visibilities untouched.
        if (isOnline) {
            titleTab.check(R.id.title_tab_online);
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        couponButton.setOnClickListener(this);
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        searchButton.setOnClickListener(this);
        findViewById(R.id.vp_get_coupon).setOnClickListener(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.titlebar_search:
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.vp_get_coupon:
                // Opens the online coupon list with all five string arguments empty.
                CommonCouponOnlineListActivity.start(this, "", "", "", "", "");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while the search overlay is visible only hides the overlay and consumes the
        // event. Any other key, or back with the overlay hidden, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns 0 for the offline page and 1 for the online page, matching the tab listener.
     */
    public int getCurrentTabIndex() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void showDialog(boolean isShow) {
        // The dialog is created lazily on the first show request, so a hide request before any
        // show does nothing. A show request while it is already showing dismisses it and then
        // shows it again.
        if (mTHProgressDialog == null && isShow) {
            mTHProgressDialog = LoadingDialog.create(this);
            mTHProgressDialog.setMessage(R.string.loading);
        }
        if (mTHProgressDialog != null) {
            if (isShow) {
                if (mTHProgressDialog.isShowing()) {
                    mTHProgressDialog.dismiss();
                }

                mTHProgressDialog.show();
            } else {
                mTHProgressDialog.dismiss();
            }
        }
    }

    /**
     * openSource wins when non-empty: "park" returns "park". Otherwise an online list returns ""
     * and an offline list returns "offline".
     */
    public String getCategory() {
        return TextUtils.isEmpty(openSource) ? (isOnline ? "" : "offline") : openSource;
    }

    /**
     * A non-empty filter is returned unchanged. A null or empty filter gives "valid" for online
     * and "unused" for offline.
     */
    public String getFilterState() {
        return TextUtils.isEmpty(filter) ? (isOnline ? "valid" : "unused") : filter;
    }
}
