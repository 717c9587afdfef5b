/*
 * Shows a pull-to-refresh, paged list of coupons for the mall, type, coupon type and channel
 * passed in the intent, and lets the user receive a coupon, buy one or open its details.
 * BaseActivity's hooks run doInitView, which binds views, then doInitData, which reads the extras,
 * starts the list presenter and attaches the adapter, then doSetListener, which wires clicks,
 * refresh and the CouponNotifier observer. The presenter reports back through showList,
 * showUsableList and appendList; each stores the pagination whose page index drives the next-page
 * request. A separate count presenter reloads on every resume and sets a new-coupon badge, which
 * stays hidden for the rest of the day once the user taps the coupon entry.
 */
package cn.fenvonix.westore.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.PathView;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.base.ViewStateManager;
import cn.fenvonix.westore.ui.coupon.adapter.CouponAdapter;
import cn.fenvonix.westore.ui.coupon.adapter.CouponListAdapter;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.coupon.contract.CouponCountContract;
import cn.fenvonix.westore.ui.coupon.contract.CouponPageContract;
import cn.fenvonix.westore.ui.coupon.presenter.CouponCountPresenterImpl;
import cn.fenvonix.westore.ui.coupon.presenter.CouponListPresenterImpl2;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;
import cn.fenvonix.westore.ui.home.search.SearchCouponLayout;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;

import com.andview.refreshview.XRefreshView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class CommonCouponListActivity extends BaseActivity implements CouponCountContract.CouponCountView, CouponPageContract.CouponPageView, Observer {

    /**
     * Refresh container around rcv; pull-to-load-more is switched on or off only by setPagination.
     */
    public XRefreshView ptr_Rcv;
    public RecyclerView rcv;
    public ViewStateManager loadingView;
    public TextView titleText;
    public CouponListAdapter couponAdapter;
    /**
     * Last pagination the presenter delivered; null until the first list arrives, and its page
     * index is the base for the next page request.
     */
    public CouponListEntity.PaginationBean pagination;

    public CouponCountPresenterImpl couponHomePresenter;
    public ImageView couponHaveIcon;

    public ImageButton searchButton;
    public SearchCouponLayout searchLayout;

    public CouponListPresenterImpl2 couponPresenter;
    public View couponButton;
    public PathView pathView;

    /**
     * Coupon last opened through onCouponBuy; update() writes received status back onto this same
     * bean so the adapter shows the change.
     */
    public CouponListEntity.CouponListBean selectedCoupon;

    /**
     * yyyy-MM-dd in the default time zone, so keys built with it change each calendar day and the
     * badge-dismissed flag starts fresh every day.
     */
    private String getTodayDate() {

        return new SimpleDateFormat("yyyy-MM-dd").format(
                new Date());
    }

    /**
     * Sends no title extra, so the layout's own title is shown.
     */
    public static void start(Context context, String mall_id, String type, String cp_type, String channel) {
        Intent intent = new Intent(context, CommonCouponListActivity.class);
        intent.putExtra("mallId", mall_id);
        intent.putExtra("type", type);
        intent.putExtra("cp_type", cp_type);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String mall_id, String type, String cp_type, String channel, String title) {
        Intent intent = new Intent(context, CommonCouponListActivity.class);
        intent.putExtra("mallId", mall_id);
        intent.putExtra("type", type);
        intent.putExtra("cp_type", cp_type);
        intent.putExtra("channel", channel);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same extras as startWithTitle, but the intent is returned to the caller to start.
     */
    public static Intent createIntent(Context context, String mall_id, String type, String cp_type, String channel, String title) {
        Intent intent = new Intent(context, CommonCouponListActivity.class);
        intent.putExtra("mallId", mall_id);
        intent.putExtra("type", type);
        intent.putExtra("cp_type", cp_type);
        intent.putExtra("channel", channel);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public void doInitView() {
        super.doInitView();

        ptr_Rcv = (XRefreshView) findViewById(R.id.ptr_rcv);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        couponHaveIcon = (ImageView) findViewById(R.id.iv_coupon_have);
        searchButton = (ImageButton) findViewById(R.id.titlebar_search);
        searchLayout = (SearchCouponLayout) findViewById(R.id.search_coupon_layout);
        ptr_Rcv.afj();
        ptr_Rcv.setPinnedTime(500);
        ptr_Rcv.setMoveForHorizontal(true);
        // Loading more waits for an explicit pull instead of firing on reaching the list end.
        ptr_Rcv.setAutoLoadMore(false);
        ptr_Rcv.eC(true);
        ptr_Rcv.eE(true);
        ptr_Rcv.eD(true);
        couponButton = findViewById(R.id.titlebar_coupon_btn);
        titleText = ((TextView) findViewById(R.id.titlebar_title_tv));
        // Added to the window's decor view so the received-coupon animation can fly over the whole
        // screen, including the title bar button it targets.
        pathView = new PathView(this);
        ((ViewGroup) getWindow().getDecorView()).addView(pathView);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        String mallId = getIntent().getStringExtra("mallId");
        String type = getIntent().getStringExtra("type");
        String cpType = getIntent().getStringExtra("cp_type");
        String channel = getIntent().getStringExtra("channel");
        String title = getIntent().getStringExtra("title");
        // Without a title extra, as from start, the layout's default title stays.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        loadingView = new ViewStateManager(this);

        // showList and the other list callbacks use couponAdapter, which is assigned further down,
        // so results from start() must arrive after this method returns.
        couponPresenter = new CouponListPresenterImpl2(this, loadingView, this, mallId, type, cpType, channel);
        couponPresenter.start();
        couponHomePresenter = new CouponCountPresenterImpl(this);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setLayoutManager(llm);

        couponAdapter = new CouponListAdapter(mContext, new CouponAdapter.CouponListener() {
            @Override
            public void onTypeChange(String cp_type, String cp_channel) {

            }

            @Override
            public void onCouponClick(CouponListEntity.CouponListBean bean) {

                // is_need_buy "1" means the coupon must be paid for, so an order is opened; any
                // other value asks the presenter to receive it directly.
                if (bean.getIs_need_buy().equals("1")) {
                    CouponEntity entity = new CouponEntity();
                    // Only id, price, source and title are copied; the order screen receives
                    // nothing else from the bean.
                    entity.setCp_id(Long.valueOf(bean.getCp_id()));
                    entity.setSell_price(Double.valueOf(bean.getSell_price()));
                    entity.setSource(bean.getSource());
                    entity.setCp_title(bean.getCp_title());
                    Intent intent = new Intent();
                    intent.setClass(CommonCouponListActivity.this, OrderCouponSubmitActivity.class);
                    intent.putExtra("order", (entity));
                    startActivity(intent);
                } else {
                    getPresenter().receiveCoupon(bean);
                }
            }

            @Override
            public void onPageChange(CouponListEntity.PaginationBean bean) {

            }

            @Override
            public void onSearchClick() {
            }

            @Override
            public void onCouponBuy(CouponListEntity.CouponListBean bean) {

                // Remembered before leaving so the CouponNotifier update for this coupon can be
                // matched by id on return.
                setSelectedCoupon(bean);
                CouponEntity entity = new CouponEntity();
                entity.setCp_id(Long.valueOf(bean.getCp_id()));
                entity.setSell_price(Double.valueOf(bean.getSell_price()));
                entity.setSource(bean.getSource());
                entity.setCp_title(bean.getCp_title());

                Intent intent = new Intent(CommonCouponListActivity.this, CouponDetailActivity.class);
                intent.putExtra("type", 2);
                // The extra is added only for coupons that are both cash and paid; the type match
                // ignores case, so "CASH" counts.
                if (bean.getCp_type().compareToIgnoreCase("cash") == 0 && bean.getIs_need_buy().equals("1")) {
                    intent.putExtra("is_cash", entity);
                }
                intent.putExtra("ENTITY", entity);
                intent.putExtra("is_store", true);
                intent.putExtra("id", Long.valueOf(bean.getCp_id()));
                startActivity(intent);
            }
        });
        rcv.setAdapter(couponAdapter);
        loadingView.showContent();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the badge reflects changes made on other screens, such as the
        // flag set when the user opened my coupons.
        couponHomePresenter.loadCount();
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // Paired with deleteObserver in onDestroy so the notifier does not hold this activity
        // after it is gone.
        CouponNotifier.getInstance().addObserver(this);
        findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.reload_bu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the presenter's initial load from the error/reload state.
                getPresenter().start();
            }
        });

        ptr_Rcv.setXRefreshViewListener(new XRefreshView.a_2() {
            // pull to refresh
            @Override
            public void cB(boolean isSilence) {
                // The refresh task is sent 500 ms after the pull rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().sendRefreshTask();
                    }
                }, 500);
            }

            // load the next page
            @Override
            public void cC(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Asks for the page after the last one shown, e.g. page_index 3 requests
                        // 4, after a 1000 ms delay; this path is reachable only while
                        // setPagination has enabled pull-load, which it does only when has_next is
                        // 1.
                        getPresenter().setCouponType(pagination.getPage_index() + 1);
                    }
                }, 1000);
            }
        });

        findViewById(R.id.vg_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession session = UserSession.getInstance();
                // A restored session means the user is signed in; otherwise the login screen opens
                // and the badge is left as it is.
                if (session.restoreSession()) {
                    if (couponHaveIcon.getVisibility() == View.VISIBLE) {
                        couponHaveIcon.setVisibility(View.GONE);
                        // Stores today's dismissal under a key of the prefix, the user id and the
                        // date; showCount reads a key of the same shape and keeps the badge hidden
                        // until the date changes.
                        session.getPrefShare().saveBoolean("coupon_message_is_click" +
                                (session.getUserId()) + getTodayDate(), true);
                    }
                    CouponMyListActivity.start(CommonCouponListActivity.this);
                } else {
                    UserLoginActivity.start(mContext);
                }
            }
        });
        //添加事件监听
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public int getContentView() {
        return R.layout.a_th_home_coupon_list;
    }


    @Override
    public void onDestroy() {
        CouponNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open search layout and consumes the key; only when it is hidden
        // does the activity handle back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showCount(CouponCountEntity entity) {
        UserSession session = UserSession.getInstance();
        UserPreference pref = session.getPrefShare();
        // User id is read from the stored user_idv2 preference, 0 when absent, and combined with
        // today's date to find the dismissal flag.
        boolean flag = pref.getBoolean("coupon_message_is_click" + pref.getLong("user_idv2", 0L) + getTodayDate(), false);
        //判断是否有新优惠券
        int offline = entity.getOffline();
        int online = entity.getOnline();
        int shanghu = entity.getShanghu();
        // The badge shows when any of the three counts is nonzero and it wasn't dismissed today,
        // e.g. offline 0, online 2, shanghu 0 with no flag gives VISIBLE, while the same counts
        // with the flag set give GONE.
        if (((offline != 0) || (shanghu != 0) || (online != 0)) && (!flag)) {

            // Guarded because a count result may arrive when the view reference is not set.
            if (couponHaveIcon != null) {
                couponHaveIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (couponHaveIcon != null) {
                couponHaveIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError() {
        // A failed count hides the badge instead of leaving a stale one showing.
        if (couponHaveIcon != null) {
            couponHaveIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotLoggedIn() {
        UserLoginActivity.start(this);
    }

    @Override
    public void onListError() {
    }

    @Override
    public void onMoreError() {
    }

    /**
     * Stores whatever it is given; a null pagination leaves the pull-load setting as it was.
     */
    public void setPagination(CouponListEntity.PaginationBean pagination) {
        this.pagination = pagination;
        if (pagination != null) {
            if (pagination.getHas_next() == 1) {
                ptr_Rcv.setPullLoadEnable(true);
            } else {
                ptr_Rcv.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void showList(CouponListEntity entity) {

        // Replaces the adapter's data; unlike showUsableList it makes no call on the refresh view
        // first.
        couponAdapter.setData(entity.getCoupon_list());
        setPagination(entity.getPagination());
    }

    @Override
    public void showUsableList(CouponListEntity entity) {

        // Called on the refresh view before the data is replaced.
        ptr_Rcv.afA();
        couponAdapter.setData(entity.getCoupon_list());
        setPagination(entity.getPagination());
    }


    @Override
    public void appendList(CouponListEntity entity) {

        ptr_Rcv.afC();
        // Adds the new page after the existing rows instead of replacing them.
        couponAdapter.appendData(entity.getCoupon_list());
        setPagination(entity.getPagination());

    }

    @Override
    public void showReceiveLimit(String msg) {
        CouponDetailActivity.showVipLimitDialog(this, msg);
    }

    @Override
    public void showMessage(String msg) {
        ThToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceived() {

        // Rows are redrawn first so the received state shows, then pathView animates toward the
        // coupon button, using its on-screen top-left x and y plus its size.
        couponAdapter.notifyDataSetChanged();
        int[] couponButtonLocation = new int[2];
        couponButton.getLocationOnScreen(couponButtonLocation);
        pathView.animateTo(couponButtonLocation[0], couponButtonLocation[1],
                couponButton.getWidth(), couponButton.getHeight());
    }

    @Override
    public void update(Observable observable, Object data) {
        // Updates are ignored until a coupon has been opened through onCouponBuy.
        if (selectedCoupon == null) {
            return;
        }
        if (data instanceof ReceiveCouponEntity) {
            ReceiveCouponEntity couponEntity = (ReceiveCouponEntity) data;
            // Ids are compared as text, e.g. a numeric id 123 matches the bean's "123"; a null id
            // never matches.
            if (couponEntity.getCp_id() != null && couponEntity.getCp_id().toString().equals(selectedCoupon.getCp_id())) {
                selectedCoupon.setCp_get_status(couponEntity.getGetstatus());
                selectedCoupon.setCp_geted(couponEntity.getCp_geted_number());
            }
            // Runs for every ReceiveCouponEntity, whether or not its id matched the selected
            // coupon.
            couponAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the bean it stores.
     */
    private CouponListEntity.CouponListBean setSelectedCoupon(CouponListEntity.CouponListBean bean) {
        return selectedCoupon = bean;
    }

    /**
     * Single accessor for the list presenter used by the click, refresh and load-more handlers.
     */
    private CouponListPresenterImpl2 getPresenter() {
        return couponPresenter;
    }
}
