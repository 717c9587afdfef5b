/*
 * Shows the coupon list for the mall chosen in the host MainActivityNew, with a badge on the
 * my-coupons entry and pull-to-refresh and load-more paging. initView must run before initData and
 * setListener, because both use the widgets it assigns; initData then builds the adapter and both
 * presenters and starts the list if the activity already has a mall. The list presenter calls back
 * into the show, append and error methods, which replace or extend the adapter's contents and
 * switch load-more on the pagination's has_next flag. onResume reloads the count and restarts the
 * list when the activity's mall differs from the presenter's, or opens the mall chooser when no
 * mall is set. A coupon opened through the detail screen is kept in selectedCoupon until a
 * CouponNotifier event updates or clears it.
 */
package cn.fenvonix.westore.ui.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.PathView;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.base.ViewStateManager;
import cn.fenvonix.westore.ui.coupon.adapter.CouponAdapter;
import cn.fenvonix.westore.ui.coupon.contract.CouponCountContract;
import cn.fenvonix.westore.ui.coupon.contract.CouponListContract;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;
import cn.fenvonix.westore.ui.coupon.presenter.CouponCountPresenterImpl;
import cn.fenvonix.westore.ui.coupon.presenter.CouponListPresenterImpl;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.search.SearchCouponLayout;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import com.andview.refreshview.XRefreshView;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CouponMainFragmentNew extends MyTHBaseFragment implements CouponCountContract.CouponCountView, CouponListContract.CouponListView {
    public TextView titlebar_title;

    public CouponListPresenterImpl listPresenter;
    public CouponCountPresenterImpl homePresenter;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SearchCouponLayout searchCouponLayout;
    public CouponAdapter couponAdapter;
    public ViewStateManager loadingView;
    public XRefreshView refreshView;
    public View searchIcon;
    public ImageView couponHaveIcon;
    public RadioGroup radioGroup;

    /**
     * Coupon last opened through onCouponBuy. The couponObserver updates it from a matching
     * receive event and then clears it, so it holds at most one pending coupon.
     */
    public CouponListEntity.CouponListBean selectedCoupon;

    public MainActivityNew mainActivity;
    public UserSession mTokenInfo;
    /**
     * User id the list was last loaded for, 0 until initData or onResume records one. onResume
     * reloads the list when the session's id no longer matches, for example after a different user
     * logs in.
     */
    public long mUserId;

    /**
     * Set when the mall chooser is launched. The onResume that runs after the chooser returns,
     * still with no mall, sees it and clears it instead of opening the chooser again. A later
     * resume with no mall opens the chooser again.
     */
    public boolean chooseStarted;

    /**
     * Request code for the mall chooser. onActivityResult accepts results only with this code, and
     * onResume passes the same value as a literal.
     */
    public static final int REQUEST_CHOOSE_MALL = 9999;
    /**
     * Overlay added to the activity's decor view in initData. onReceived animates it toward the
     * my-coupons entry.
     */
    public PathView pathView;

    public CouponMainFragmentNew() {
        this.mTokenInfo = UserSession.getInstance();
        this.mUserId = 0L;
        this.chooseStarted = false;
        // Kept in a field so the adapter data observer in initData can detach it while it checks a
        // button from code, and then attach it again.
        this.checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int n) {

            }
        };
        // Handles CouponNotifier updates. Updates that are not a ReceiveCouponEntity, or that
        // arrive while no coupon is selected, are ignored. In every other case the adapter is
        // redrawn and the selection is cleared, so an event for a different coupon also drops the
        // pending one.
        this.couponObserver = new Observer() {
            public void update(final Observable observable, final Object o) {
                final CouponListEntity.CouponListBean selectedCoupon = CouponMainFragmentNew.this.getSelectedCoupon(CouponMainFragmentNew.this);
                if (selectedCoupon == null || !(o instanceof ReceiveCouponEntity)) {
                    return;
                }
                final ReceiveCouponEntity received = (ReceiveCouponEntity)o;
                // The received id is compared through toString against the bean's string cp_id. A
                // received id 42 matches a bean whose cp_id is "42", and only then are its get
                // status and received count copied.
                if (received.getCp_id() != null && received.getCp_id().toString().equals(CouponMainFragmentNew.this.getSelectedCoupon(CouponMainFragmentNew.this).getCp_id())) {
                    CouponMainFragmentNew.this.getSelectedCoupon(CouponMainFragmentNew.this).setCp_get_status(received.getStatus());
                    CouponMainFragmentNew.this.getSelectedCoupon(CouponMainFragmentNew.this).setCp_geted(received.getCp_geted_number());
                }
                CouponMainFragmentNew.this.getCouponAdapter(CouponMainFragmentNew.this).notifyDataSetChanged();
                CouponMainFragmentNew.this.setSelectedCoupon(CouponMainFragmentNew.this, null);
            }
        };
    }

    /**
     * Static join point descriptors, built once in the static block. Each tracked method makes a
     * JoinPoint from one and passes it to the matching analytics aspect in a finally block, so the
     * aspect runs even when the body throws.
     */
    private static final JoinPoint.StaticPart joinPoint;
    private static final JoinPoint.StaticPart searchClickJoinPoint;
    private static final JoinPoint.StaticPart titleClickJoinPoint;
    private static final JoinPoint.StaticPart couponClickJoinPoint;

    @Override
    public void onResume() {
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, this);

        try{
            super.onResume();
            this.homePresenter.loadCount();
            // Restarts when the presenter holds a non-empty id that differs from the activity's,
            // or holds none while the activity holds one. For example, presenter "12" and activity
            // "15" restarts with "15", and presenter empty with activity "15" also restarts. The
            // same id, or both empty, falls to the else branch.
            if((!TextUtils.isEmpty(this.listPresenter.getMallId())&&!this.listPresenter.getMallId().equals(this.mainActivity.mallId))||(TextUtils.isEmpty(this.listPresenter.getMallId())&&!TextUtils.isEmpty(this.mainActivity.mallId))){
                this.listPresenter.setMallId(this.mainActivity.mallId);
                this.titlebar_title.setText(this.mainActivity.mallName);
                this.listPresenter.start();
            }else{
                // With no mall and no chooser launched by the previous step, the chooser opens.
                // Any other case resets the flag.
                if(TextUtils.isEmpty(this.listPresenter.getMallId())&&!this.chooseStarted){
                    this.startChooseActivity(9999);
                }
                else{
                    this.chooseStarted = false;
                }
                // The user check runs only when the mall is unchanged, because a restart already
                // reloads the list. restoreSession is called before getUserId is read and compared
                // with the id the list was last loaded for.
                this.mTokenInfo.restoreSession();
                if(this.mUserId!=this.mTokenInfo.getUserId()) {
                    this.listPresenter.loadList();
                    this.mUserId = this.mTokenInfo.getUserId();
                }
            }
        }finally{
            FragmentAspectj.aspectOf().onResumeMethod(makeJP);
        }
    }

    private void startChooseActivity(int requestCode){
        // The flag is set before launching, so the onResume that runs when the chooser returns
        // already sees it.
        this.chooseStarted = true;
        Intent intent = new Intent((Context)this.getActivity(), (Class)ChooseActivity.class);
        intent.putExtra("onlyChoose", true);
        intent.putExtra("isRecord", false);
        intent.putExtra("KEY_ONLY_MALL", true);
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        this.getActivity();
        // A cancelled or data-less result leaves the mall unchanged. The
        // mall is written to the activity first, so the next onResume finds both ids equal and
        // does not restart the list a second time.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CHOOSE_MALL && intent != null) {
            final String mallName = intent.getStringExtra("mall_name");
            final String mallId = intent.getStringExtra("mall_id");
            this.mainActivity.setMall(mallId, mallName);
            this.listPresenter.setMallId(this.mainActivity.mallId);
            this.titlebar_title.setText(this.mainActivity.mallName);
            this.listPresenter.start();
        }
    }

    /**
     * The cast means this fragment can attach only to MainActivityNew; any other host throws
     * ClassCastException here. mainActivity supplies mallId and mallName to the rest of the class.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivityNew)context;
    }
    public RadioGroup.OnCheckedChangeListener checkedChangeListener;
    public Observer couponObserver;
    @Override
    public View onCreateMy(final Bundle bundle) {
        // The observer is registered here and removed in onDestroyView. The view is inflated only
        // the first time, and later calls return the cached view.
        CouponNotifier.getInstance().addObserver(this.couponObserver);
        if (this.view == null) {
            this.view = this.setContentView(R.layout.f_coupon_main);
        }
        return this.view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        CouponNotifier.getInstance().deleteObserver(this.couponObserver);
        // The cached view is removed from its old parent so it can be returned again by
        // onCreateMy. Android throws if a view that still has a parent is added to a new
        // container.
        if (this.view.getParent() != null) {
            ((ViewGroup)this.view.getParent()).removeView(this.view);
        }
    }

    @Override
    public boolean onFragmentBackPress() {
        // Back first hides an open search layout and returns false. Otherwise the base class
        // decides.
        if (this.searchCouponLayout != null && this.searchCouponLayout.getVisibility() == View.VISIBLE) {
            this.searchCouponLayout.setVisibility(View.GONE);
            return false;
        }
        return super.onFragmentBackPress();
    }

    @Override
    public void onListError() {
        // Ends the refresh with afA and shows the error state. It also disables pull-to-refresh
        // until a later list callback turns it back on.
        this.refreshView.afA();
        this.loadingView.showError();
        this.refreshView.setPullRefreshEnable(false);
    }

    @Override
    public void onMoreError() {
        // Only ends the load-more with afC; the list keeps the items it already had.
        this.refreshView.afC();
    }

    @Override
    public void onReceived() {
        this.couponAdapter.notifyDataSetChanged();
        // Redraws the list, then animates pathView to the on-screen position and size of the
        // my-coupons entry. getLocationOnScreen fills x at index 0 and y at index 1, so an entry
        // at (40, 1200) that is 100 by 60 gives animateTo(40, 1200, 100, 60).
        final View couponEntry = this.findViewById(R.id.vg_coupon);
        int[] location = new int[2];
        couponEntry.getLocationOnScreen(location);
        this.pathView.animateTo(location[0],location[1],couponEntry.getWidth(), couponEntry.getHeight());
    }

    @Override
    public void onRefreshError() {
        this.couponAdapter.notifyDataSetChanged();
    }


    public void onPause() {
        super.onPause();
    }

    @Override
    public void setListener() {
        super.setListener();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int n) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int et, int n) {
            }
        });
        this.findViewById(R.id.hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        });
        this.findViewById(R.id.reload_bu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        });
        this.titlebar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                JoinPoint makeJP = Factory.makeJP(titleClickJoinPoint, this, this, view);

                try {
                    CouponMainFragmentNew.launchChooseMall(CouponMainFragmentNew.this, REQUEST_CHOOSE_MALL);
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                }
            }
        });
        this.radioGroup.setOnCheckedChangeListener(this.checkedChangeListener);
        // cB handles the pull-down refresh and cC the load-more. Each is posted with a delay, 500
        // ms and 1000 ms, on a Handler for the calling thread. Both read the adapter's type and
        // style when they run, not when the gesture started.
        this.refreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void cB(final boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CouponMainFragmentNew.getPresenter(CouponMainFragmentNew.this).loadUsableList(CouponMainFragmentNew.this.getCouponAdapter(CouponMainFragmentNew.this).getType(), CouponMainFragmentNew.this.getCouponAdapter(CouponMainFragmentNew.this).getStyle());
                    }
                }, 500L);

            }

            @Override
            public void cC(final boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Asks for the page after the one the adapter holds for the current type.
                        // A pagination at page_index 3 asks for page 4.
                        CouponMainFragmentNew.getPresenter(CouponMainFragmentNew.this).loadMore(CouponMainFragmentNew.this.getCouponAdapter(CouponMainFragmentNew.this).getType(), CouponMainFragmentNew.this.getCouponAdapter(CouponMainFragmentNew.this).getStyle(), CouponMainFragmentNew.this.getCouponAdapter(CouponMainFragmentNew.this).getPagination(CouponMainFragmentNew.this.getCouponAdapter(CouponMainFragmentNew.this).getType()).getPage_index() + 1);
                    }
                }, 1000L);

            }
        });
        this.findViewById(R.id.vg_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                JoinPoint makeJP = Factory.makeJP(couponClickJoinPoint, this, this, view);

                try {
                    final UserSession session = UserSession.getInstance();
                    // The boolean from restoreSession picks the path: true opens my coupons, false
                    // opens the login screen. Hiding the badge saves a flag under the key prefix
                    // plus the user id plus today's date, the same key shape showCount reads, so
                    // the badge stays hidden for the rest of that day.
                    if (session.restoreSession()) {
                        if (CouponMainFragmentNew.this.getCouponHaveIcon(CouponMainFragmentNew.this).getVisibility() == View.VISIBLE) {
                            CouponMainFragmentNew.this.getCouponHaveIcon(CouponMainFragmentNew.this).setVisibility(View.GONE);
                            session.getPrefShare().saveBoolean("coupon_message_is_click" + session.getUserId() + CouponMainFragmentNew.this.getMessageKey(CouponMainFragmentNew.this), true);
                        }
                        CouponMyListActivity.start(CouponMainFragmentNew.this.getActivity());
                    }
                    else {
                        UserLoginActivity.start(CouponMainFragmentNew.this.mContext);
                    }
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                }
            }
        });
        this.searchEdit = (TextView)this.findViewById(R.id.title_bar_search_edit);
        // Any touch shows the search layout. Returning false leaves the event unconsumed, so the
        // text view still handles it.
        this.searchEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                CouponMainFragmentNew.this.getSearchCouponLayout(CouponMainFragmentNew.this).setVisibility(View.VISIBLE);
                return false;
            }
        });
    }
    /**
     * Date part of the once-per-day badge key. It uses the default time zone, so the key changes
     * at local midnight.
     */
    private String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
    public TextView searchEdit;

    @Override
    public void showCount(final CouponCountEntity couponCountEntity) {
        // The badge shows only when at least one of the offline, online or shanghu counts is
        // non-zero and today's click flag for user_idv2 is unset; user_idv2 defaults to 0. Counts
        // 0, 2 and 0 with no flag show the badge, and the same counts after a click today hide it.
        // A null couponHaveIcon skips the change.
        final UserPreference prefShare = UserSession.getInstance().getPrefShare();
        final long user_idv2 = prefShare.getLong("user_idv2", Long.valueOf(0L));
        final boolean clickMessage = prefShare.getBoolean("coupon_message_is_click" + user_idv2 + this.getTodayDate(), Boolean.valueOf(false));
        final int offline = couponCountEntity.getOffline();
        final int online = couponCountEntity.getOnline();
        final int shanghu = couponCountEntity.getShanghu();
        if ((offline != 0 || shanghu != 0 || online != 0) && !clickMessage) {
            if (this.couponHaveIcon != null) {
                this.couponHaveIcon.setVisibility(View.VISIBLE);
            }
        }
        else if (this.couponHaveIcon != null) {
            this.couponHaveIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Load-more is enabled only when has_next is exactly 1, and any other value disables it. A
     * null pagination leaves the current setting as it is.
     */
    public void updateLoadEnable(final CouponListEntity.PaginationBean paginationBean) {
        if (paginationBean != null) {
            if (paginationBean.getHas_next() == 1) {
                this.refreshView.setPullLoadEnable(true);
            }
            else {
                this.refreshView.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void showError() {
        // When loading the count fails, the badge is hidden.
        if (this.couponHaveIcon != null) {
            this.couponHaveIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(final String s) {
        ThToast.makeText(this.getActivity(), s, 0).show();
    }

    @Override
    public void showUsableList(final CouponListEntity couponListEntity) {
        // Result of a pull-down refresh: ends the refresh with afA and replaces the adapter's
        // contents through rebuildList.
        this.refreshView.setPullRefreshEnable(true);
        this.refreshView.afA();
        this.couponAdapter.rebuildList(couponListEntity);
        this.updateLoadEnable(couponListEntity.getPagination());
    }

    @Override
    public void appendList(final CouponListEntity couponListEntity) {
        // Result of a load-more: ends it with afC and adds the page through appendEntity instead
        // of replacing the list.
        this.refreshView.setPullRefreshEnable(true);
        this.refreshView.afC();
        this.couponAdapter.appendEntity(couponListEntity);
        this.updateLoadEnable(couponListEntity.getPagination());
    }

    @Override
    public void showList(final CouponListEntity couponListEntity) {
        // Uses resetEntity, and is the only list callback that can show the coupon guide.
        this.refreshView.setPullRefreshEnable(true);
        this.couponAdapter.resetEntity(couponListEntity);
        this.updateLoadEnable(couponListEntity.getPagination());
        this.showCouponGuide();
    }

    @Override
    public void showRefreshedList(final CouponListEntity couponListEntity) {
        // Rebuilds the list like showUsableList but does not call afA.
        this.refreshView.setPullRefreshEnable(true);
        this.couponAdapter.rebuildList(couponListEntity);
        this.updateLoadEnable(couponListEntity.getPagination());
    }

    @Override
    public void showReceiveLimit(final String s) {
        CouponDetailActivity.showVipLimitDialog(this.getActivity(), s);
    }

    @Override
    public void onNotLoggedIn() {
        UserLoginActivity.start(this.mContext);
    }

    /**
     * Acts only while coupon_guide_first is true, which is also the default when the key is unset,
     * and the host MainActivityNew reports canShowGuide. Posting to the search box defers the
     * runnable until after the box's pending layout pass. Nothing here writes coupon_guide_first.
     */
    private void showCouponGuide() {
        final UserPreference userPreference = new UserPreference(this.getContext());
        final boolean firstGuide = userPreference.getBoolean("coupon_guide_first", Boolean.valueOf(true));
        if (firstGuide && this.getActivity() instanceof MainActivityNew && ((MainActivityNew)this.getActivity()).canShowGuide()) {
            final View searchBox = this.view.findViewById(R.id.title_bar_search_edit);
            searchBox.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        (this.layoutManager = new LinearLayoutManager(this.mContext)).setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(this.layoutManager);
        (this.couponAdapter = new CouponAdapter((Context)this.getActivity(), new CouponAdapter.CouponListener() {
            @Override
            public void onSearchClick() {
                CouponMainFragmentNew.this.getSearchCouponLayout(CouponMainFragmentNew.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onCouponClick(final CouponListEntity.CouponListBean couponListBean) {
                // Coupons with is_need_buy "1" go to order submission with a CouponEntity built
                // from the bean, with cp_id parsed as a Long and sell_price as a Double. Any other
                // value asks the presenter to receive the coupon directly.
                if (couponListBean.getIs_need_buy().equals("1")) {
                    final CouponEntity couponEntity = new CouponEntity();
                    couponEntity.setCp_id(Long.valueOf(couponListBean.getCp_id()));
                    couponEntity.setSell_price(Double.valueOf(couponListBean.getSell_price()));
                    couponEntity.setSource(couponListBean.getSource());
                    couponEntity.setCp_title(couponListBean.getCp_title());
                    final Intent intent = new Intent();
                    intent.setClass((Context)CouponMainFragmentNew.this.getActivity(), (Class)OrderCouponSubmitActivity.class);
                    intent.putExtra("order", couponEntity);
                    CouponMainFragmentNew.this.startActivity(intent);
                    return;
                }
                CouponMainFragmentNew.getPresenter(CouponMainFragmentNew.this).receiveCoupon(couponListBean);
            }

            @Override
            public void onTypeChange(final String type, final String style) {
                CouponMainFragmentNew.getPresenter(CouponMainFragmentNew.this).refreshList(type, style);
            }

            @Override
            public void onCouponBuy(final CouponListEntity.CouponListBean couponListBean) {
                // Opens the coupon detail and remembers the bean, so the couponObserver can apply
                // the receive result that CouponNotifier later reports for it.
                final Intent intent = CouponDetailActivity.buildStoreCouponIntent(CouponMainFragmentNew.this.mContext, couponListBean.getSource(), Long.valueOf(couponListBean.getCp_id()), couponListBean.getCp_type(), "", "", "");
                CouponMainFragmentNew.this.mContext.startActivity(intent);
                CouponMainFragmentNew.this.setSelectedCoupon(CouponMainFragmentNew.this, couponListBean);
            }

            @Override
            public void onPageChange(final CouponListEntity.PaginationBean paginationBean) {
                CouponMainFragmentNew.this.updateLoadEnable(paginationBean);
            }
        }))
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // On every data change the radio group is synced to the adapter's type: "0" is
            // recommend, "1" department store, "2" supermarket, "3" food, and any other value
            // domestic services. The listener is removed first so this check from code does not
            // fire it, and is restored afterward.
            @Override
            public void onChanged() {
                super.onChanged();
                CouponMainFragmentNew.getRadioGroup(CouponMainFragmentNew.this).setOnCheckedChangeListener(null);
                final String type = CouponMainFragmentNew.this.getCouponAdapter(CouponMainFragmentNew.this).getType();
                if (type.equals("0")) {
                    CouponMainFragmentNew.getRadioGroup(CouponMainFragmentNew.this).check(R.id.rbRecommend);
                }
                else if (type.equals("1")) {
                    CouponMainFragmentNew.getRadioGroup(CouponMainFragmentNew.this).check(R.id.rbDepartmentStore);
                }
                else if (type.equals("2")) {
                    CouponMainFragmentNew.getRadioGroup(CouponMainFragmentNew.this).check(R.id.rbSupermarket);
                }
                else if (type.equals("3")) {
                    CouponMainFragmentNew.getRadioGroup(CouponMainFragmentNew.this).check(R.id.rbFood);
                }
                else {
                    CouponMainFragmentNew.getRadioGroup(CouponMainFragmentNew.this).check(R.id.rbDomesticServices);
                }
                CouponMainFragmentNew.getRadioGroup(CouponMainFragmentNew.this).setOnCheckedChangeListener(CouponMainFragmentNew.getCheckedListener(CouponMainFragmentNew.this));
            }
        });
        this.recyclerView.setAdapter(this.couponAdapter);
        this.refreshView.afj();
        this.refreshView.setPinnedTime(500);
        this.refreshView.setMoveForHorizontal(true);
        this.refreshView.setAutoLoadMore(false);
        this.refreshView.eC(true);
        this.refreshView.eE(true);
        this.refreshView.eD(true);
        // Load-more starts disabled. updateLoadEnable turns it on once a loaded page reports
        // has_next 1.
        this.refreshView.setPullLoadEnable(false);
        // The list's height is known only after layout. This one-shot pre-draw listener passes the
        // height to the adapter and removes itself, so it runs once.
        this.recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                CouponMainFragmentNew.getRecyclerView(CouponMainFragmentNew.this).getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
                CouponMainFragmentNew.this.getCouponAdapter(CouponMainFragmentNew.this).setHeight(CouponMainFragmentNew.this.getRecyclerView(CouponMainFragmentNew.this).getHeight());
                return true;
            }
        });
        // The presenters are created here, so every path that uses listPresenter or homePresenter,
        // including onResume, needs initData to have run first.
        this.loadingView = new ViewStateManager(this.view);
        this.listPresenter = new CouponListPresenterImpl(this.loadingView, this);
        this.homePresenter = new CouponCountPresenterImpl(this);
        // With a mall already chosen, the list starts now and mUserId is recorded, so the
        // following onResume sees no change of mall or user and does not load the list twice. With
        // no mall, onResume opens the chooser.
        if(!TextUtils.isEmpty(this.mainActivity.mallId)){
            this.listPresenter.setMallId(this.mainActivity.mallId);
            this.listPresenter.start();
            this.titlebar_title.setText(this.mainActivity.mallName);
            this.mTokenInfo.restoreSession();
            this.mUserId = this.mTokenInfo.getUserId();
        }
        // Each initData call adds a new PathView to the activity's decor view, so onReceived can
        // animate across the whole window rather than only inside the fragment.
        pathView = new PathView(getActivity());

        ((ViewGroup)this.getActivity().getWindow().getDecorView()).addView(pathView);
    }

    @Override
    public void initView() {
        super.initView();
        this.titlebar_title = (TextView)this.findViewById(R.id.titlebar_title);

        this.refreshView = (XRefreshView)this.findViewById(R.id.ptr_rcv);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.rcv);
        this.couponHaveIcon = (ImageView)this.findViewById(R.id.iv_coupon_have);
        this.radioGroup = (RadioGroup)this.findViewById(R.id.rg);
        this.searchCouponLayout = (SearchCouponLayout)this.findViewById(R.id.search_coupon_layout);
        (this.searchIcon = this.findViewById(R.id.icon_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                JoinPoint makeJP = Factory.makeJP(searchClickJoinPoint, this, this, view);

                try {
                    CouponMainFragmentNew.this.getSearchCouponLayout(CouponMainFragmentNew.this).setVisibility(View.VISIBLE);
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                }
            }
        });
        // The search icon is hidden right after its listener is set, so the adapter's
        // onSearchClick and the search edit's touch listener are the visible ways to open search.
        this.searchIcon.setVisibility(View.GONE);
    }

    static {
        // Builds the join point descriptors once, when the class loads. Each method signature
        // names the method whose execution the descriptor tracks.
        Factory factory = new Factory("CouponMainFragmentNew.java", CouponMainFragmentNew.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew", "", "", "", "void"), 277);
        searchClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew$1", "android.view.View", "v", "", "void"), 145);
        titleClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew$10", "android.view.View", "v", "", "void"), 447);
        couponClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew$12", "android.view.View", "v", "", "void"), 479);
    }

    /**
     * Static accessors used by the inner listeners. They perform no checks and return whatever the
     * field holds, which is null before initView or initData has set it.
     */
    public static CouponListPresenterImpl getPresenter(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.listPresenter;
    }
    public static RadioGroup getRadioGroup(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.radioGroup;
    }
    public static CouponAdapter getCouponAdapter(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.couponAdapter;
    }
    public static RadioGroup.OnCheckedChangeListener getCheckedListener(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.checkedChangeListener;
    }
    public static RecyclerView getRecyclerView(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.recyclerView;
    }
    public static View getFragmentView(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.view;
    }
    public static View getFragmentViewForHint(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.view;
    }
    public static View getFragmentViewForSearch(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.view;
    }
    public static ImageView getCouponHaveIcon(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.couponHaveIcon;
    }
    /**
     * Returns today's date string, the suffix of the once-per-day badge key.
     */
    public static String getMessageKey(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.getTodayDate();
    }
    public static SearchCouponLayout getSearchCouponLayout(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.searchCouponLayout;
    }
    /**
     * Returns the bean it stores, so the call can be chained; passing null clears the pending
     * coupon.
     */
    public static CouponListEntity.CouponListBean setSelectedCoupon(CouponMainFragmentNew couponMainFragmentNew, CouponListEntity.CouponListBean couponListBean){
        couponMainFragmentNew.selectedCoupon = couponListBean;
        return couponListBean;
    }
    public static CouponListEntity.CouponListBean getSelectedCoupon(CouponMainFragmentNew couponMainFragmentNew){
        return couponMainFragmentNew.selectedCoupon;
    }
    /**
     * Goes through startChooseActivity, so chooseStarted is set just as it is on the onResume
     * path.
     */
    public static void launchChooseMall(CouponMainFragmentNew couponMainFragmentNew, int requestCode){
        couponMainFragmentNew.startChooseActivity(requestCode);
    }
}
