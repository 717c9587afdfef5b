/*
 * Runs the credit mall screen: the user's credit score and the redeemable coupons of the mall
 * chosen in the title, one tab per coupon group. The pager starts with one placeholder group, and
 * each page is a UniversalListFragment whose CouponGroupListProvider calls back into loadCoupons.
 * Every successful response goes through showCoupons, which always updates the score and, on first
 * load, replaces the groups and rebuilds the tabs. The tabsLoaded and needReload flags are reset
 * in onActivityResult before the pager recreates its pages, and they decide whether the next
 * response rebuilds the tabs or keeps them.
 */
package cn.fenvonix.westore.ui.credit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.adapter.BaseCouponAdapter;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.view.holder.BaseViewHolder;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.base.universal.UniversalListFragment;
import cn.fenvonix.westore.common.storage.prefs.PreferenceStore;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.credit.CreditCouponResponse.CouponGroup;
import cn.fenvonix.westore.ui.credit.CreditCouponResponse.CouponItem;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;
import cn.fenvonix.westore.ui.mine.usercard.ConsumeRecordActivity;
import cn.fenvonix.westore.ui.views.TitleBar;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallalin.util.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import cn.fenvonix.westore.base.adapter.BaseCouponPagerAdapter;
import cn.fenvonix.westore.base.universal.UniversalListProvider;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;

public class CreditMallActivity extends UserAuthenticationActivity implements LoadingView, UniversalListFragment.OnViewCreatedListener {
    /**
     * Shared with the pager adapter and read by getPageTitle; showCoupons clears and refills it in
     * place rather than assigning a new list.
     */
    public List<CouponGroup> groups = new ArrayList<>();
    public TextView tvScore;
    public ViewPager viewPager;
    /**
     * Once true, later responses only update the score; onActivityResult clears it before pages
     * are recreated.
     */
    public boolean tabsLoaded;
    /**
     * When set, a response keeps the current groups and tabs and only re-runs adjustTabPadding.
     */
    public boolean needReload;
    /**
     * Follows the selected page; loadCoupons takes its group id as a parameter instead.
     */
    public int groupId;
    public AppBarLayout appBarLayout;
    public TextView mTvTitle;
    /**
     * Sent with every coupon request; read from preferences in doInitView and replaced when a mall
     * is chosen.
     */
    public String mallId;
    public PreferenceStore mPrefShare;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, CreditMallActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onActivityResult, which persists the chosen mall through it.
        mPrefShare = new PreferenceStore(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_credit_mall;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumeRecordActivity.start(CreditMallActivity.this);
            }
        });
        Drawable pic = ResourceUtils.getDrawable(getResources(), R.drawable.icon_price_selected_down);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size.
        pic.setBounds(0,0,pic.getIntrinsicWidth(),pic.getIntrinsicHeight());
        mTvTitle = titleBar.getTitleTextView();
        if (mTvTitle != null) {
            // The last chosen mall is read from application-wide preferences; with no saved values
            // both the title and mallId are empty strings.
            PreferenceStore shareStore = new PreferenceStore(WestoreApplication.getInstance());
            mallId = shareStore.getString("home_mallId", "");
            String mallTitle = shareStore.getString("home_mallName", "");
            mTvTitle.setText(mallTitle);
            mTvTitle.setCompoundDrawables(null, null, pic, null);
            mTvTitle.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, getResources().getDisplayMetrics()));
            mTvTitle.setClickable(true);
            mTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CreditMallActivity.this, ChooseActivity.class);
                    intent.putExtra("onlyChoose", true);
                    intent.putExtra("isRecord", false);
                    intent.putExtra("KEY_ONLY_MALL", false);
                    // Request code 1438 is the one onActivityResult checks for a chosen mall, the
                    // same code startChooseMall is called with.
                    startActivityForResult(intent, 1438);
                }
            });
        }

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        tvScore = (TextView) findViewById(R.id.tv_score);

        // The placeholder gives the pager one page, whose fragment issues the first load;
        // showCoupons then swaps it for the response's groups.
        groups.add(CouponGroup.createEmpty());

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing to do
            }

            @Override
            public void onPageSelected(int position) {
                CouponGroup selectedGroup = groups.get(position);
                if (selectedGroup != null) {
                    // Null entries leave groupId at its previous value.
                    groupId = selectedGroup.getId();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing to do
            }
        });
        viewPager.setAdapter(new CouponGroupPagerAdapter(this, getSupportFragmentManager(), groups));
    }


    /**
     * Builds the two-column page's adapter; the activity serves both as owner of the view holders
     * and as the context.
     */
    public BaseCouponAdapter<CouponItem, CouponViewHolder> createCouponAdapter(final CouponGroup group, List<CouponItem> data, OnItemClickListener itemClickListener) {
        return new CouponGridAdapter(this, this, R.layout.grid_item_coupon, data, itemClickListener);
    }

    /**
     * 加载积分商城优惠券
     **/
    public void loadCoupons(int groupId, int page, ListCallback<CouponListRequest, CouponItem> callback) {
        // Hooks a response view onto the list callback so that each successful
        // CreditCouponResponse also reaches showCoupons; start and failure do nothing here.
        callback.setResponseView(new RequestCallback<CouponListRequest, ListResponse<CouponItem>>() {
            public void onRequestStart(CouponListRequest requestModel) {
            }

            public void onRequestSuccess(CouponListRequest requestModel, ListResponse<CouponItem> data) {
                if (data != null && data instanceof CreditCouponResponse) {
                    showCoupons((CreditCouponResponse)data);
                }
            }

            public void onRequestFailure(CouponListRequest requestModel, VolleyError error) {

            }

            // The generic callback methods below forward to the typed onRequest* methods above.
            @Override
            public void onFailure(CouponListRequest model, VolleyError volleyError) {
                onRequestFailure((CouponListRequest) model, volleyError);
            }

            @Override
            public void onSuccess(CouponListRequest model, ListResponse<CouponItem> data) {
                onRequestSuccess((CouponListRequest) model, (ListResponse<CouponItem>)data);
            }

            @Override
            public void onStart(CouponListRequest requestHandle) {
                onRequestStart((CouponListRequest) requestHandle);
            }
        });
        // The user id comes from the "user_idv2" preference and is 0 when absent.
        CouponListRequest request = new CouponListRequest(mallId, groupId, new PreferenceStore(this).getLong("user_idv2", 0L), page, callback);
        request.buildRequest();
    }

    public void showCoupons(CreditCouponResponse response) {
        // Runs on every successful response, including later pages, so the score stays current.
        tvScore.setText(response.getUserScore());
        if (tabsLoaded) {
            return;
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // After a 1518/1049 result the existing tabs are kept; only their widths are reapplied to
        // the recreated pages.
        if (needReload) {
            adjustTabPadding(tabLayout);
            return;
        }

        // 刷新数据
        groups.clear();
        groups.addAll(response.getGroup());
        // getItemPosition returns POSITION_NONE, so every page, including the one that sent this
        // request, is destroyed and rebuilt for the new groups.
        viewPager.getAdapter().notifyDataSetChanged();
        tabLayout.removeAllTabs();
        for (CouponGroup couponGroup : groups) {
            tabLayout.addTab(tabLayout.newTab().setText(couponGroup.getText()));
        }

        // Posted, so it runs after the tabs below have been attached to the pager.
        adjustTabPadding(tabLayout);

        // The support TabLayout repopulates its tabs from the adapter's page titles here, which
        // come from the same groups list.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

        // Expands without animation so the score header is visible for the new groups.
        appBarLayout.setExpanded(true, false);
        tabsLoaded = true;
    }

    /**
     * Called with true when loading starts and false when it ends; shows or dismisses the progress
     * dialog.
     */
    @Override
    public void activeIndicator(boolean active) {
        if (active) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Inner class, so each holder is tied to an activity instance; CouponGridAdapter creates it
     * through activity.new.
     */
    public class CouponViewHolder extends BaseViewHolder {
        public TextView tvRmbSymbol;
        public TextView tvUnitSuffix;
        public TextView tvAmount;
        public TextView mTvTitle;
        public TextView tvCouponTitle;
        public SimpleDraweeView ivLogo;
        public TextView tvCreditAmount;
        public ImageView ivCouponState;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ivLogo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_logo);
            tvRmbSymbol = (TextView) itemView.findViewById(R.id.tv_rmb_symbol);
            tvUnitSuffix = (TextView) itemView.findViewById(R.id.tv_unit_suffix);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvCouponTitle = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCreditAmount = (TextView) itemView.findViewById(R.id.tv_credit_amount);
            ivCouponState = (ImageView)itemView.findViewById(R.id.iv_coupon_state);
        }

        public void bind(CouponItem item) {
            ImageLoader.load(item.getCpImg()).build().into(ivLogo);
            mTvTitle.setText(item.getCpTitle());
            tvCouponTitle.setText(item.getAmountDetail());
            tvCreditAmount.setText(String.valueOf(item.getNeedIntegral()));
            bindAmount(item);

            // Only non-hot items touch the state image; a resource id of 0 hides it.
            if (!item.isHot()) {
                int couponStateDrawableResourceId = item.getStateDrawableResourceId();
                if (couponStateDrawableResourceId != 0) {
                    ivCouponState.setImageResource(couponStateDrawableResourceId);
                    ivCouponState.setVisibility(View.VISIBLE);
                } else {
                    ivCouponState.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Chooses symbol and suffix from the coupon type: "cash" and "fullred" show the symbol
         * text, "change" shows the 倍 suffix, "discount" the 折 suffix; other types leave both views
         * as last bound.
         */
        public void bindAmount(CouponItem item) {
            tvAmount.setText(item.getAmount());
            if (item.getCpType().equals("cash")) {
                tvRmbSymbol.setVisibility(View.VISIBLE);
                tvRmbSymbol.setText("\uffe5");

                tvUnitSuffix.setVisibility(View.GONE);
            } else if (item.getCpType().equals("change")) {
                tvRmbSymbol.setVisibility(View.GONE);

                tvUnitSuffix.setText("倍");
                tvUnitSuffix.setVisibility(View.VISIBLE);
            } else if (item.getCpType().equals("fullred")) {
                tvRmbSymbol.setVisibility(View.VISIBLE);
                tvRmbSymbol.setText("\uffe5");
                tvUnitSuffix.setVisibility(View.GONE);
            } else if (item.getCpType().equals("discount")) {
                tvRmbSymbol.setVisibility(View.GONE);
                tvUnitSuffix.setText("折");
                tvUnitSuffix.setVisibility(View.VISIBLE);
            }

            // Longer amounts get a smaller size, e.g. "12.50" has 5 characters and is shown at
            // 16sp while "100" gets 21sp.
            if (tvAmount.getText().length() > 4) {
                tvAmount.setTextSize(16);
            } else {
                tvAmount.setTextSize(21);
            }

            // An empty detail hides the line instead of leaving a blank gap.
            if (!TextUtils.isEmpty(item.getAmountDetail())) {
                tvCouponTitle.setVisibility(View.VISIBLE);
                tvCouponTitle.setText(item.getAmountDetail());
            } else {
                tvCouponTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the mall chooser with the same extras as a title click; used to reopen it when a
     * result lacks a name or id.
     */
    private void startChooseMall(int requestCode) {
        Intent intent = new Intent(CreditMallActivity.this, ChooseActivity.class);
        intent.putExtra("onlyChoose", true);
        intent.putExtra("isRecord", false);
        intent.putExtra("KEY_ONLY_MALL", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Sizes each tab to its text with 10dp margins on both sides, so tabs sit close together
     * instead of keeping the default tab width.
     */
    public void adjustTabPadding(final TabLayout tabLayout) {
        // Posted so it runs after pending tab changes have been applied to the view tree.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The TabLayout's first child is the strip that holds one view per tab.
                    LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
                    int padding = DensityUtils.dp2px(tabLayout.getContext(), 10.0F);
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        View currentChild = layout.getChildAt(i);
                        // The text view is read through the tab view's private mTextView field; if
                        // the field is missing, the exception ends the loop and the remaining tabs
                        // keep their default layout.
                        Field textViewField = currentChild.getClass().getDeclaredField("mTextView");
                        textViewField.setAccessible(true);
                        TextView currentTextView = (TextView) textViewField.get(currentChild);
                        currentChild.setPadding(0, 0, 0, 0);

                        int textWidth = currentTextView.getWidth();

                        // A tab not yet laid out reports width 0, so it is measured with
                        // unspecified specs to get its natural text width.
                        if (textWidth == 0) {
                            currentTextView.measure(0, 0);
                            textWidth = currentTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentChild.getLayoutParams();
                        // For example, at a density of 2 a text 60px wide gives a tab 60px wide
                        // with 20px margins, taking 100px of the strip.
                        params.width = textWidth;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        currentChild.setLayoutParams(params);
                        currentChild.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Styles each page once its view exists: 10dp spacing between grid items and a custom empty
     * state.
     */
    @Override
    public void onViewCreated(UniversalListFragment fragment, View view, @Nullable Bundle savedInstanceState) {
        fragment.setItemSpace((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));

        TextView empty = (TextView) view.findViewById(R.id.tv_empty);
        empty.setText("没有可以兑换的哟~");
        empty.setTextSize(16);
        empty.setTextColor(ResourceUtils.getColor(getResources(),R.color.color999999));
        Drawable pic = ResourceUtils.getDrawable(getResources(),R.drawable.pic_chagrin_xiaotian);
        pic.setBounds(0, 0, pic.getIntrinsicWidth(), pic.getIntrinsicHeight());
        // The image sits above the empty text; bounds were set first so it is drawn.
        empty.setCompoundDrawables(null, pic, null, null);
        empty.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
    }

    /**
     * Takes a View so it can serve as a click handler; opens the credit record screen.
     */
    public void goHistory(View view) {
        CreditRecordActivity.start(CreditMallActivity.this);
    }

    /**
     * Both branches end by notifying the pager, which recreates all pages and thus reloads their
     * coupons.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // refresh the lists without rebuilding the tabs
        if (requestCode == 1518 && resultCode == 1049){
            tabsLoaded = false;
            needReload = true;
            // The rebuilt pages reload, and their responses take the needReload path in
            // showCoupons.
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // a mall was chosen in ChooseActivity
        if (Activity.RESULT_OK == resultCode && 1438 == requestCode) {
            if (data != null) {
                String mallName = data.getStringExtra("mall_name");

                String chosenMallId = data.getStringExtra("mall_id");

                // The result is applied only when both id and name are non-empty; a null intent
                // does nothing.
                if (!TextUtils.isEmpty(chosenMallId) && !TextUtils.isEmpty(mallName)) {
                    mallId = chosenMallId;

                    mPrefShare.putString("home_mallId", mallId);

                    mPrefShare.putString("home_mallName",mallName);
                    mPrefShare.commit();
                    mTvTitle.setText(mallName);

                    // Clearing both flags makes the next response rebuild groups and tabs for the
                    // new mall.
                    tabsLoaded = false;
                    needReload = false;
                    viewPager.getAdapter().notifyDataSetChanged();
                } else {
                    // An incomplete result reopens the chooser with the same request code.
                    startChooseMall(1438);
                }
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager provideLayoutManager() {
        // Two columns of coupons per row.
        return new GridLayoutManager(this, 2);
    }

    /**
     * Builds one list fragment per coupon group, each with the activity as listener and list host.
     */
    public static class CouponGroupPagerAdapter extends BaseCouponPagerAdapter {
        public final CreditMallActivity activity;

        public CouponGroupPagerAdapter(CreditMallActivity creditMallActivity, FragmentManager fm, List groupList) {
          super(fm, groupList);
          this.activity = creditMallActivity;
        }

        public Fragment createFragment(int position, CreditCouponResponse.CouponGroup group) {
          // The provider holds this adapter so it can reach the activity for loading and item
          // adapters.
          UniversalListFragment fragment = UniversalListFragment.newInstance(new CouponGroupListProvider(this, group), activity);
          fragment.setOnViewCreatedListener(activity);
          return fragment;
        }

        @Override
        public Fragment getItem(int position, Object group) {
          return createFragment(position, (CreditCouponResponse.CouponGroup)group);
        }

        @Override
        public int getItemPosition(Object object) {
          // Every notifyDataSetChanged destroys and recreates all
          // pages, so a new mall or new groups take effect.
          return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
          // Titles are read straight from the activity's groups by position.
          return activity.groups.get(position).getText();
        }
    }

    /**
     * Connects a page's list fragment to the activity: adapter creation and paged loading for one
     * fixed group.
     */
    public static class CouponGroupListProvider implements UniversalListProvider<CouponListRequest, CreditCouponResponse.CouponItem, CreditMallActivity.CouponViewHolder> {
        public final CouponGroupPagerAdapter adapter;

        public final CreditCouponResponse.CouponGroup group;

        public CouponGroupListProvider(CouponGroupPagerAdapter pagerAdapter, CreditCouponResponse.CouponGroup couponGroup) {
          this.adapter = pagerAdapter;
          this.group = couponGroup;
        }

        @Override
        public BaseCouponAdapter<CreditCouponResponse.CouponItem, CreditMallActivity.CouponViewHolder> createAdapter(RecyclerView recyclerView, List<CreditCouponResponse.CouponItem> data, OnItemClickListener itemClickListener) {
          return this.adapter.activity.createCouponAdapter(this.group, data, itemClickListener);
        }

        @Override
        public void onList(int page, ListCallback<CouponListRequest, CreditCouponResponse.CouponItem> listCallback) {
          // Each page always loads its own group's id, whichever page is selected.
          this.adapter.activity.loadCoupons(this.group.getId(), page, listCallback);
        }
    }

    /**
     * Raw-typed adapter whose generic callbacks cast items and holders to the coupon types before
     * delegating.
     */
    public static class CouponGridAdapter extends BaseCouponAdapter {
        public final CreditMallActivity activity;

        public CouponGridAdapter(CreditMallActivity creditMallActivity, Context context, int layoutId, List itemList, OnItemClickListener itemClickListener) {
          super(context, layoutId, itemList, itemClickListener);
          this.activity = creditMallActivity;
        }

        public void bindCoupon(CreditMallActivity.CouponViewHolder holder, int position, CreditCouponResponse.CouponItem item) {
          holder.bind(item);
        }

        public CreditMallActivity.CouponViewHolder newViewHolder(View view) {
          // CouponViewHolder is an inner class, so it needs the enclosing activity instance.
          return activity.new CouponViewHolder(view);
        }

        public void onCouponClick(View view, int position, CreditCouponResponse.CouponItem item) {
          // The base click handling runs first, then the coupon details screen opens with the
          // coupon id and source.
          super.onItemClick(view, position, item);
          CreditCouponDetailsActivity.start(activity, item.getCpId(), item.getSource());
        }

        @Override
        public void bindView(ToggleViewHolder holder, int position, Object item) {
          bindCoupon((CreditMallActivity.CouponViewHolder) holder, position, (CreditCouponResponse.CouponItem) item);
        }

        @Override
        public BaseViewHolder createViewHolder(View view) {
          return newViewHolder(view);
        }

        @Override
        public void onItemClick(View view, int position, Object item) {
          onCouponClick(view, position, (CreditCouponResponse.CouponItem) item);
        }
    }
}
