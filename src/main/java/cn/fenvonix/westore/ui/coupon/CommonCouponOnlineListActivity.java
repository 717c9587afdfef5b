/*
 * Shows a paged, pull-to-refresh list of online coupons, with a badge for the member's count of
 * online coupons. The intent extras set by start or createIntent are read in doInitData to build
 * MerchantCouponPresenterImpl, which reports back through the list callbacks here, while
 * CouponCountPresenterImpl answers loadCount from onResume through showCount. Small static
 * listener classes hold the activity as this$0 and reach its fields through static accessors; each
 * accessor and listener method first checks InstantFixClassMap and dispatches to a registered
 * change instead of its own body. The last pagination is shared state: setPagination stores it and
 * RefreshListener reads it to ask for the next page. doInitView must run before doInitData and
 * doSetListener, since both use the views it finds.
 */
package cn.fenvonix.westore.ui.coupon;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import cn.fenvonix.westore.common.ui.PathView;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.base.ViewStateManager;
import cn.fenvonix.westore.ui.coupon.adapter.OnlineCouponAdapter;
import cn.fenvonix.westore.ui.coupon.contract.CouponCountContract;
import cn.fenvonix.westore.ui.coupon.contract.CouponKindContract;
import cn.fenvonix.westore.ui.coupon.presenter.CouponCountPresenterImpl;
import cn.fenvonix.westore.ui.coupon.presenter.MerchantCouponPresenterImpl;
import cn.fenvonix.westore.ui.home.search.SearchCouponLayout;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.andview.refreshview.XRefreshView;

import java.text.SimpleDateFormat;
import java.util.Date;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.coupon.adapter.CouponAdapter;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.os.Handler;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;

/**
 * Online coupon list screen, acting as both the count view and the kind view for its presenters.
 */
public class CommonCouponOnlineListActivity extends BaseActivity implements CouponCountContract.CouponCountView, CouponKindContract.CouponKindView
{
    /**
     * Count presenter, created in doInitData and asked for the count on every onResume; its answer
     * arrives in showCount.
     */
    public CouponCountPresenterImpl pageView;
    /**
     * Badge icon: shown by showCount, hidden by showError and by a click in MessageIconListener,
     * and used as the target of the pathView animation in onReceived.
     */
    public ImageView messageView;
    public ImageButton backButton;
    public SearchCouponLayout searchLayout;
    /**
     * Overlay added to the window's decor view in doInitView so its animation can cross the whole
     * screen.
     */
    public PathView pathView;
    public View loadingView;
    public TextView titleText;
    public OnlineCouponAdapter couponAdapter;
    /**
     * List presenter built from the intent extras. It is started in doInitData and again by the
     * reload button, refreshed and paged by RefreshListener, and asked to receive free coupons by
     * CouponActionListener.
     */
    public MerchantCouponPresenterImpl listPresenter;
    /**
     * Handed to listPresenter together with this activity when the presenter is built.
     */
    public ViewStateManager delegate;
    /**
     * Last pagination from showList, showUsableList or appendList; it stays null until the first
     * list arrives, and RefreshListener's load-more reads its page_index.
     */
    public CouponListEntity.PaginationBean pagination;
    public View mEmptyView;
    public View mErrorView;
    /**
     * Pull-to-refresh container around rcv; its load-more is enabled only while the last page
     * reports a next one.
     */
    public XRefreshView ptr_Rcv;
    public RecyclerView rcv;

    static {
        // binds the native method bodies through the hotfix runtime
        fixHelper.fixfunc(new int[]{2201, 2202, 2203, 2204, 2205, 2206, 2207, 2208, 2209, 2210, 2211, 2212, 2213, 2214,
                2215, 2216, 2217, 2218, 2219, 2220, 2221, 2222, 2223});
        // never true; keeps a reference to a class that does not exist
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CommonCouponOnlineListActivity()
    {
        super();
        InstantFixClassMap.get(2776, 21360);
    }

    /**
     * Today's date: the dismissed badge stays dismissed for the day, as on the coupon list.
     */
    private String today() {
        // A new formatter is made on each call because SimpleDateFormat instances are not safe to
        // share across threads; it uses the default time zone, so the day turns over at local
        // midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Static accessors let the listener classes reach fields and today(). Each one first asks
     * InstantFixClassMap for a registered change and returns the dispatched value instead of the
     * field when there is one.
     */
    public static MerchantCouponPresenterImpl getListPresenter(CommonCouponOnlineListActivity activity)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21386);
        return change != null ? (MerchantCouponPresenterImpl) change._access$dispatch(21386, activity)
                : activity.listPresenter;
    }

    /**
     * Returns null until a list response has set pagination, so callers that dereference it must
     * run after one.
     */
    public static CouponListEntity.PaginationBean getPagination(CommonCouponOnlineListActivity activity)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21387);
        return change != null ? (CouponListEntity.PaginationBean) change._access$dispatch(21387, activity)
                : activity.pagination;
    }

    public static ImageView getMessageView(CommonCouponOnlineListActivity activity)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21388);
        return change != null ? (ImageView) change._access$dispatch(21388, activity) : activity.messageView;
    }

    /**
     * Puts the extras under the keys mallId, type, cp_type, channel and title, which doInitData
     * reads back; any of them may be null. Then it starts the activity from the given context.
     */
    public static void start(Context context, String mall_id, String type, String cp_type, String channel,String title)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21362);
        if (change != null) {
            change._access$dispatch(21362, context, mall_id, type, cp_type, channel, title);
        } else {
            Intent intent = new Intent(context, CommonCouponOnlineListActivity.class);
            intent.putExtra("mallId", mall_id);
            intent.putExtra("type", type);
            intent.putExtra("cp_type", cp_type);
            intent.putExtra("channel", channel);
            intent.putExtra("title",title);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the same intent as start but does not launch it, leaving that to the caller.
     */
    public static Intent createIntent(Context context, String mall_id, String type, String cp_type, String channel,String title)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21361);
        Intent intent;
        if (change != null) {
            intent = (Intent) change._access$dispatch(21361, context, mall_id, type, cp_type, channel, title);
        } else {
            intent = new Intent(context, CommonCouponOnlineListActivity.class);
            intent.putExtra("mallId", mall_id);
            intent.putExtra("type", type);
            intent.putExtra("cp_type", cp_type);
            intent.putExtra("channel", channel);
            intent.putExtra("title",title);
        }

        return intent;
    }

    /**
     * Returns today(). The message-icon listener appends this value to a preference key, so the
     * stored click flag holds for that day only.
     */
    public static String getToday(CommonCouponOnlineListActivity activity)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21389);
        return change != null ? (String) change._access$dispatch(21389, activity) : activity.today();
    }

    /**
     * A coupon of the online mall opens its merchant's page, or the mall's shop when it names none.
     */
    private void openMerchant(CouponListEntity.CouponListBean bean) {
        // TextUtils.isEmpty is true for null or "", giving 0. Example: merchant id "15" parses to
        // 15 and opens BrandDetailActivity with id and store_id "15", while an empty, null, zero
        // or negative id opens the shop. A non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        long id = !TextUtils.isEmpty(bean.getMerchantId()) ? Long.parseLong(bean.getMerchantId()) : 0;
        if (id > 0) {
            Intent intent = new Intent(this, BrandDetailActivity.class);
            intent.putExtra("from", "1");
            intent.putExtra("goods", true);
            intent.putExtra("title", bean.getMerchantName());
            intent.putExtra("id", bean.getMerchantId());
            intent.putExtra("store_id", bean.getMerchantId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivityNew.class);
            // MainActivityNew receives the fragment class name to show under the "cls" extra.
            intent.putExtra("cls", ShopFragmentNew.class.getName());
            startActivity(intent);
        }
    }

    public static SearchCouponLayout getSearchLayout(CommonCouponOnlineListActivity activity)
    {
        IncrementalChange change = InstantFixClassMap.get(2776, 21390);
        return change != null ? (SearchCouponLayout) change._access$dispatch(21390, activity) : activity.searchLayout;
    }

    /**
     * Any other coupon opens its link.
     */
    private void openLink(CouponListEntity.CouponListBean bean) {
        // An empty or null link leaves the click without effect.
        if (!TextUtils.isEmpty(bean.getLink_value())) {
            UrlRouter.getInstance(this).parse(bean.getLink_value());
        }
    }

    @Override
    public void showError() {
        // The null check lets this run even before doInitView has found messageView.
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListError() {
        // A failed refresh makes the same afA call that showUsableList makes after a successful
        // one, so the refresh state ends on both paths.
        ptr_Rcv.afA();
    }

    @Override
    public void onReceived() {
        // Redraws the rows after a receive, then animates pathView toward the badge.
        // getLocationOnScreen fills location with the badge's x and y on screen, which are passed
        // along with its width and height.
        couponAdapter.notifyDataSetChanged();
        int[] location = new int[2];
        messageView.getLocationOnScreen(location);
        pathView.animateTo(location[0], location[1], messageView.getWidth(), messageView.getHeight());
    }

    @Override
    public void onMoreError() {
        // Makes the same afC call that appendList makes, so a load-more ends whether it succeeds
        // or fails.
        ptr_Rcv.afC();
    }

    @Override
    public void onNotLoggedIn() {
        UserLoginActivity.start(this);
    }

    /**
     * The badge shows while the member has online coupons and has not dismissed it today.
     */
    @Override
    public void showCount(CouponCountEntity entity) {
        UserSession session = UserSession.getInstance();
        // The key is built the same way as in MessageIconListener and defaults to false, so a new
        // day or another user shows the badge again.
        boolean clicked = session.getPrefShare().getBoolean("coupon_message_is_click" + session.getUserId() + today(), false);
        // Example: an online count of 3 with no flag today shows the badge, and a count of 0 hides
        // it whatever the flag says.
        messageView.setVisibility(entity.getOnline() != 0 && !clicked ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the last page; only a next page lets the list load more.
     */
    public void setPagination(CouponListEntity.PaginationBean page) {
        pagination = page;
        if (page != null) {
            // has_next 1 enables pull-to-load, and 0 or any other value disables it. A null page
            // leaves the load state as it was but still sets pagination to null.
            ptr_Rcv.setPullLoadEnable(page.getHas_next() == 1);
        }
    }

    @Override
    public void showList(CouponListEntity entity) {
        // Replaces the rows, unlike appendList, and makes no afA call.
        couponAdapter.setData(entity.getCoupon_list());
        setPagination(entity.getPagination());
    }

    @Override
    public void showUsableList(CouponListEntity entity) {
        // Ends the refresh before replacing the rows with the first page.
        ptr_Rcv.afA();
        couponAdapter.setData(entity.getCoupon_list());
        setPagination(entity.getPagination());
    }

    /**
     * A coupon that is not to be taken here opens where it is used: the merchant of an online-mall
     * coupon, else its link.
     */
    public void openCouponTarget(CouponListEntity.CouponListBean bean) {
        // Only a client type equal to "bbc" ignoring case, such as "BBC", goes to openMerchant; a
        // null or any other value goes to openLink.
        if (bean.getClientType() != null && bean.getClientType().compareToIgnoreCase("bbc") == 0) {
            openMerchant(bean);
        } else {
            openLink(bean);
        }
    }

    @Override
    public void appendList(CouponListEntity entity) {
        ptr_Rcv.afC();
        // appendData adds the new page after the current rows instead of replacing them.
        couponAdapter.appendData(entity.getCoupon_list());
        setPagination(entity.getPagination());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing or empty title extra keeps the title text from the layout.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        delegate = new ViewStateManager(this);
        // The extras are read under the same keys that start and createIntent write: mallId, type,
        // cp_type and channel.
        listPresenter = new MerchantCouponPresenterImpl(this, delegate, this, intent.getStringExtra("mallId"),
                intent.getStringExtra("type"), intent.getStringExtra("cp_type"), intent.getStringExtra("channel"));
        // The same start call is made again by ReloadClickListener from the error view.
        listPresenter.start();
        // pageView must exist before onResume calls loadCount on it.
        pageView = new CouponCountPresenterImpl(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setLayoutManager(manager);
        // The adapter's clicks go to CouponActionListener, which holds this activity as this$0.
        couponAdapter = new OnlineCouponAdapter(mContext, new CouponActionListener(this));
        rcv.setAdapter(couponAdapter);
    }

    @Override
    public void doInitView() {
        super.doInitView();
        // Finds every view that doInitData and doSetListener use later, so this method must run
        // before both of them.
        ptr_Rcv = (XRefreshView) findViewById(R.id.ptr_rcv);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        messageView = (ImageView) findViewById(R.id.iv_coupon_have);
        backButton = (ImageButton) findViewById(R.id.ib_close);
        searchLayout = (SearchCouponLayout) findViewById(R.id.search_coupon_layout);
        titleText = (TextView) findViewById(R.id.titlebar_title_tv);
        loadingView = findViewById(R.id.rl_progress);
        mEmptyView = findViewById(R.id.linearEmpty);
        mErrorView = findViewById(R.id.linear_error);
        ptr_Rcv.afj();
        ptr_Rcv.setPinnedTime(500);
        ptr_Rcv.setMoveForHorizontal(true);
        // With auto load-more off, more rows load only on a pull, and setPagination decides
        // whether that pull is allowed.
        ptr_Rcv.setAutoLoadMore(false);
        ptr_Rcv.eC(true);
        ptr_Rcv.eE(true);
        ptr_Rcv.eD(true);
        // Added as the last child of the decor view, so it draws over the content layout and its
        // path can reach the badge.
        pathView = new PathView(this);
        ((ViewGroup) getWindow().getDecorView()).addView(pathView);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // Each listener receives this activity as its this$0.
        backButton.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.reload_bu).setOnClickListener(new ReloadClickListener(this));
        ptr_Rcv.setXRefreshViewListener(new RefreshListener(this));
        // The whole vg_coupon group takes the badge click, not only the badge image.
        findViewById(R.id.vg_coupon).setOnClickListener(new MessageIconListener(this));
        findViewById(R.id.titlebar_search).setOnClickListener(new SearchButtonListener(this));
    }

    @Override
    public void showReceiveLimit(String message) {
        // The limit message is shown in CouponDetailActivity's dialog.
        CouponDetailActivity.showVipLimitDialog(this, message);
    }

    @Override
    public int getContentView() {
        // The layout must contain every id that doInitView and doSetListener look up.
        return R.layout.a_th_home_coupon_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open search.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The badge is counted again on each return, so coupons taken elsewhere show.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageView.loadCount();
    }

    @Override
    public void showMessage(String message) {
        // Shows the presenter's message as a short toast.
        ThToast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adapter callbacks. A coupon click buys, receives or opens the coupon's target, and a buy
     * click opens its target. The search, type and page callbacks do nothing unless a change is
     * registered.
     */
    public static class CouponActionListener implements CouponAdapter.CouponListener
    {
        public final CommonCouponOnlineListActivity this$0;

        public CouponActionListener(CommonCouponOnlineListActivity this$0)
        {
            InstantFixClassMap.get(2768, 21331);
            this.this$0 = this$0;
        }

        @Override
        public void onSearchClick()
        {
            IncrementalChange change = InstantFixClassMap.get(2768, 21336);
            if (change != null) {
                change._access$dispatch(21336, this);
            }
        }

        @Override
        public void onCouponClick(CouponListEntity.CouponListBean bean)
        {
            IncrementalChange change = InstantFixClassMap.get(2768, 21334);
            if (change != null) {
                change._access$dispatch(21334, this, bean);
            } else if (bean.getIs_need_buy().equals("1")) {
                // Copies the row's id, price, source and title into a CouponEntity for the order
                // screen.
                CouponEntity temp = new CouponEntity();
                temp.setCp_id(Long.valueOf(bean.getCp_id()));
                temp.setSell_price(Double.valueOf(bean.getSell_price()));
                temp.setSource(bean.getSource());
                temp.setCp_title(bean.getCp_title());

                Intent intent = new Intent();
                intent.setClass(this.this$0, OrderCouponSubmitActivity.class);
                // putExtra with an object accepts only Serializable or Parcelable values, so the
                // entity travels whole under "order".
                intent.putExtra("order", temp);
                this.this$0.startActivity(intent);
            } else {
                // A free coupon with get status "1" is received through the list presenter. Any other
                // status, including an empty one, goes to openCouponTarget(bean). A null status fails here.
                if (bean.getCp_get_status().equals("1")) {
                    // Reaches the presenter through the static accessor, so a registered change
                    // can supply a different one.
                    CommonCouponOnlineListActivity.getListPresenter(this.this$0).receiveCoupon(bean);
                } else {
                    this.this$0.openCouponTarget(bean);
                }
            }
        }

        @Override
        public void onTypeChange(String kind, String status)
        {
            IncrementalChange change = InstantFixClassMap.get(2768, 21332);
            if (change != null) {
                change._access$dispatch(21332, this, kind, status);
            }
        }

        @Override
        public void onCouponBuy(CouponListEntity.CouponListBean bean)
        {
            IncrementalChange change = InstantFixClassMap.get(2768, 21335);
            if (change != null) {
                change._access$dispatch(21335, this, bean);
            } else {
                // A buy click goes straight to openCouponTarget(bean), with no is_need_buy or status check.
                this.this$0.openCouponTarget(bean);
            }
        }

        @Override
        public void onPageChange(CouponListEntity.PaginationBean pagination)
        {
            IncrementalChange change = InstantFixClassMap.get(2768, 21333);
            if (change != null) {
                change._access$dispatch(21333, this, pagination);
            }
        }
    }

    /**
     * Closes the activity on a click, and reports the click to the analytics aspect like the other
     * click listeners.
     */
    public static class BackClickListener
      implements View.OnClickListener
    {
      /**
       * Static join point part for onClick, built once by ajc$preClinit when the class initializes
       * and reused for every click.
       */
      public static JoinPoint.StaticPart ajc$tjp_0 = null;
      public final CommonCouponOnlineListActivity this$0;

      static
      {
        ajc$preClinit();
      }

      public BackClickListener(CommonCouponOnlineListActivity this$0)
      {
        InstantFixClassMap.get(2769, 21337);
        this.this$0 = this$0;
      }

      private static void ajc$preClinit()
      {
        IncrementalChange change = InstantFixClassMap.get(2769, 21340);
        if (change != null) {
          change._access$dispatch(21340);
        } else {
          // The Factory is keyed by the source file name and this class, and makeSJP records a
          // method-execution join point with the onClick signature, which takes View parameter v.
          Factory factory = new Factory("CommonCouponOnlineListActivity.java", BackClickListener.class);
          ajc$tjp_0 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onClick",
              "cn.fenvonix.westore.ui.coupon.CommonCouponOnlineListActivity$BackClickListener", "android.view.View", "v", "",
              "void"), 256);
        }
      }

      @Override
      public void onClick(View view)
      {
        try {
          IncrementalChange change = InstantFixClassMap.get(2769, 21338);
          if (change != null) {
            change._access$dispatch(21338, this, view);
          } else {
            // Builds a join point for each click, carrying this listener and the clicked view.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
              this.this$0.finish();
            } finally {
              // Runs in finally, so ViewOnClickListenerAspectj gets the click even when finish
              // throws.
              ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
          }
        } catch (Throwable throwable) {
          // rethrow lets any Throwable, checked or not, leave onClick unchanged.
          throw rethrow(throwable);
        }
      }

      /**
       * T is inferred as RuntimeException at the call site, and the cast is unchecked and erased,
       * so the original throwable is thrown as it is without wrapping. The return type only lets
       * callers write throw.
       */
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
      {
        throw (T) thrown;
      }
    }

    public static class ReloadClickListener
      implements View.OnClickListener
    {
      public static JoinPoint.StaticPart ajc$tjp_0 = null;
      public final CommonCouponOnlineListActivity this$0;

      static
      {
        ajc$preClinit();
      }

      public ReloadClickListener(CommonCouponOnlineListActivity this$0)
      {
        InstantFixClassMap.get(2770, 21341);
        this.this$0 = this$0;
      }

      private static void ajc$preClinit()
      {
        IncrementalChange change = InstantFixClassMap.get(2770, 21344);
        if (change != null) {
          change._access$dispatch(21344);
        } else {
          Factory factory = new Factory("CommonCouponOnlineListActivity.java", ReloadClickListener.class);
          ajc$tjp_0 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onClick",
              "cn.fenvonix.westore.ui.coupon.CommonCouponOnlineListActivity$ReloadClickListener", "android.view.View", "v", "",
              "void"), 264);
        }
      }

      @Override
      public void onClick(View view)
      {
        try {
          IncrementalChange change = InstantFixClassMap.get(2770, 21342);
          if (change != null) {
            change._access$dispatch(21342, this, view);
          } else {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
              // The reload button restarts the list presenter from its first request.
              CommonCouponOnlineListActivity.getListPresenter(this.this$0).start();
            } finally {
              ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
          }
        } catch (Throwable throwable) {
          throw rethrow(throwable);
        }
      }

      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
      {
        throw (T) thrown;
      }
    }

    /**
     * cB handles a pull-to-refresh and cC a load-more, each posting its work after a delay.
     */
    public static class RefreshListener extends XRefreshView.a_2
    {
        public final CommonCouponOnlineListActivity this$0;

        public RefreshListener(CommonCouponOnlineListActivity this$0)
        {
            super();
            InstantFixClassMap.get(2773, 21349);
            this.this$0 = this$0;
        }

        @Override
        public void cB(boolean pullToRefresh)
        {
            IncrementalChange change = InstantFixClassMap.get(2773, 21350);
            if (change != null) {
                change._access$dispatch(21350, this, new Boolean(pullToRefresh));
            } else {
                // new Handler() binds to the calling thread's Looper, so cB must be called on a
                // thread that has one, such as the main thread. The refresh starts 500 ms later.
                new Handler().postDelayed(new Runnable()
                {
                    {
                        InstantFixClassMap.get(2771, 21345);
                    }

                    @Override
                    public void run()
                    {
                        IncrementalChange change = InstantFixClassMap.get(2771, 21346);
                        if (change != null) {
                            change._access$dispatch(21346, this);
                        } else {
                            // The anonymous runnable reaches the activity through
                            // RefreshListener.this.this$0.
                            CommonCouponOnlineListActivity.getListPresenter(RefreshListener.this.this$0)
                                    .sendRefreshTask();
                        }
                    }
                }, 500L);
            }
        }

        @Override
        public void cC(boolean pullToRefresh)
        {
            IncrementalChange change = InstantFixClassMap.get(2773, 21351);
            if (change != null) {
                change._access$dispatch(21351, this, new Boolean(pullToRefresh));
            } else {
                // A load-more waits 1000 ms before asking for the next page, on the calling
                // thread's Looper like cB.
                new Handler().postDelayed(new Runnable()
                {
                    {
                        InstantFixClassMap.get(2772, 21347);
                    }

                    @Override
                    public void run()
                    {
                        IncrementalChange change = InstantFixClassMap.get(2772, 21348);
                        if (change != null) {
                            change._access$dispatch(21348, this);
                        } else {
                            // Asks for the page after the stored one, so page_index 2 requests 3.
                            // getPagination must return a non-null value by then, or getPage_index
                            // throws.
                            CommonCouponOnlineListActivity.getListPresenter(RefreshListener.this.this$0)
                                    .setCouponType(CommonCouponOnlineListActivity.getPagination(RefreshListener.this.this$0)
                                    .getPage_index() + 1);
                        }
                    }
                }, 1000L);
            }
        }
    }

    /**
     * Opens the member's valid online coupons, first hiding the badge for the day. Without a
     * restorable session it opens login instead.
     */
    public static class MessageIconListener
      implements View.OnClickListener
    {
      public static JoinPoint.StaticPart ajc$tjp_0 = null;
      public final CommonCouponOnlineListActivity this$0;

      static
      {
        ajc$preClinit();
      }

      public MessageIconListener(CommonCouponOnlineListActivity this$0)
      {
        InstantFixClassMap.get(2774, 21352);
        this.this$0 = this$0;
      }

      private static void ajc$preClinit()
      {
        IncrementalChange change = InstantFixClassMap.get(2774, 21355);
        if (change != null) {
          change._access$dispatch(21355);
        } else {
          Factory factory = new Factory("CommonCouponOnlineListActivity.java", MessageIconListener.class);
          ajc$tjp_0 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onClick",
              "cn.fenvonix.westore.ui.coupon.CommonCouponOnlineListActivity$MessageIconListener", "android.view.View", "v", "",
              "void"), 294);
        }
      }

      @Override
      public void onClick(View view)
      {
        try {
          IncrementalChange change = InstantFixClassMap.get(2774, 21353);
          if (change != null) {
            change._access$dispatch(21353, this, view);
          } else {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
              UserSession us = UserSession.getInstance();
              // restoreSession decides between the coupon list and the login screen.
              if (us.restoreSession()) {
                // Only a click while the icon is visible hides it and stores the flag. The key is
                // "coupon_message_is_click" + userId + today's date, so user 42 on 2024-05-01 gets
                // "coupon_message_is_click422024-05-01", and each user has one flag a day.
                if (CommonCouponOnlineListActivity.getMessageView(this.this$0).getVisibility() == View.VISIBLE) {
                  CommonCouponOnlineListActivity.getMessageView(this.this$0).setVisibility(View.GONE);
                  us.getPrefShare().putBoolean("coupon_message_is_click" + us.getUserId()
                      + CommonCouponOnlineListActivity.getToday(this.this$0), true);
                }
                // The list opens even when the badge was already hidden.
                CouponMyListActivity.startOnline(this.this$0, "valid");
              } else {
                // Login is started with the activity's mContext.
                UserLoginActivity.start(this.this$0.mContext);
              }
            } finally {
              ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
          }
        } catch (Throwable throwable) {
          throw rethrow(throwable);
        }
      }

      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
      {
        throw (T) thrown;
      }
    }

    public static class SearchButtonListener
      implements View.OnClickListener
    {
      public static JoinPoint.StaticPart ajc$tjp_0 = null;
      public final CommonCouponOnlineListActivity this$0;

      static
      {
        ajc$preClinit();
      }

      public SearchButtonListener(CommonCouponOnlineListActivity this$0)
      {
        InstantFixClassMap.get(2775, 21356);
        this.this$0 = this$0;
      }

      private static void ajc$preClinit()
      {
        IncrementalChange change = InstantFixClassMap.get(2775, 21359);
        if (change != null) {
          change._access$dispatch(21359);
        } else {
          Factory factory = new Factory("CommonCouponOnlineListActivity.java", SearchButtonListener.class);
          ajc$tjp_0 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onClick",
              "cn.fenvonix.westore.ui.coupon.CommonCouponOnlineListActivity$SearchButtonListener", "android.view.View", "v", "",
              "void"), 313);
        }
      }

      @Override
      public void onClick(View view)
      {
        try {
          IncrementalChange change = InstantFixClassMap.get(2775, 21357);
          if (change != null) {
            change._access$dispatch(21357, this, view);
          } else {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
              // Shows the search layout; onKeyDown hides it again on back.
              CommonCouponOnlineListActivity.getSearchLayout(this.this$0).setVisibility(View.VISIBLE);
            } finally {
              ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
          }
        } catch (Throwable throwable) {
          throw rethrow(throwable);
        }
      }

      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
      {
        throw (T) thrown;
      }
    }
}
