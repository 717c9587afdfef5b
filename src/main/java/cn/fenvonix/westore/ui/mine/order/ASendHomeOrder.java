package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;
import cn.fenvonix.westore.models.order.OrderListRequest;
import cn.fenvonix.westore.models.order.OrderStatusStatRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.order.adapter.OrderListAdapter;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * Order list screen filtered by four radio buttons. The nested listener classes read and write its
 * package-private fields directly, so renaming or hiding those fields breaks them.
 */
public class ASendHomeOrder extends UserAuthenticationActivity {

    private Button actionButton;
    PullListView listView;
    private PullToRefreshListView orderListView;
    private OrderListAdapter orderAdapter;
    private ViewStub emptyStub;
    private View emptyView;

    /**
     * Zero-based page for the next load. Pull-down resets it to 0, and the scroll listener
     * increments it before asking for more.
     */
    int pageIndex;
    /**
     * Read by the scroll listener so that it does not advance pageIndex while a load is still
     * pending.
     */
    boolean loading;

    RadioButton radioAll;
    RadioButton radioFirst;
    RadioButton radioSecond;
    RadioButton radioThird;

    private TextView allCountText;
    private TextView firstCountText;
    private TextView secondCountText;
    private TextView thirdCountText;

    private OrderStatusStatRequest statPresenter;

    /**
     * 0 for radioAll, and 1, 2, 3 for radioFirst, radioSecond, radioThird. The listeners assign it
     * before calling reloadOrders.
     */
    int statusFilter;
    protected LoadingDialog loadingDialog;

    /**
     * Replaced wholesale by the adapter's checked-items callback. It stays null until that
     * callback first fires, which is why the action click checks for null.
     */
    List<OrderItemEntity> orderItems;
    RelativeLayout loadingLayout;
    private OrderListRequest orderPresenter;
    private boolean initialized;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    // Registers the methods whose bodies are supplied natively by the hotfix runtime.
    static {
        fixHelper.fixfunc(new int[]{637, 638, 639, 640, 641, 642, 643, 644, 645, 646, 647, 648, 649, 650, 651, 652, 653});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public void onSuccess(SecureModel requestError, Object data) {
        super.onSuccess(requestError, data);
        loadingDialog.dismiss();
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        BaseEntity result = (BaseEntity) data;
        if (result.getCode() != 200) {
            if (requestError == orderPresenter && loading) {
                pageIndex--;
                loading = false;
            }
            if (!isGoToLogin) {
                ThToast.showError(this, result.getMessage());
            }
        } else if (requestError == orderPresenter) {
            orderAdapter.setOrderStatus(statusFilter);
            OrderListEntity listEntity = (OrderListEntity) data;
            paginationEntity = listEntity.getPagination();
            if (loading) {
                orderAdapter.addData(listEntity.getOrder());
                loading = false;
            } else {
                orderAdapter.setData(listEntity.getOrder());
                showOrders(listEntity.getOrder());
            }
        } else if (requestError == statPresenter) {
            updateStatCounts((OrderStatusStatEntity) data);
        }
    }

    @Override
    public void onFailure(SecureModel requestError, VolleyError error) {
        super.onFailure(requestError, error);
        loadingDialog.dismiss();
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        if (requestError == orderPresenter && loading) {
            pageIndex--;
            loading = false;
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage(R.string.processing);
        }
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.mine_order_title);
        orderAdapter = new OrderListAdapter(this);
        orderAdapter.setOnItemsLoadedListener(new ASendHomeOrder$12(this));
        orderAdapter.setOnChangeListener(new ASendHomeOrder$2(this));
        listView.setAdapter(orderAdapter);
        loadingDialog.show();
        loadOrders(false);
        refreshOrders();
    }

    /**
     * While this is null, the scroll listener never requests another page and shows the
     * no-more-data footer.
     */
    PaginationEntity paginationEntity;

    final void showOrderList() {
        if (fadeInAnimation == null) {
            fadeInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            fadeInAnimation.setDuration(500);
            fadeInAnimation.setFillAfter(true);
        }
        if (!initialized) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.startAnimation(fadeInAnimation);
            initialized = true;
        }
    }

    final void refreshOrders() {
        statPresenter = new OrderStatusStatRequest(this, mUserId, mAccessToken);
        statPresenter.buildRequest();
    }

    private String traceNumber;

    @Override
    public void doInitView() {
        super.doInitView();
        orderListView = (PullToRefreshListView) findViewById(R.id.order_scrollview);
        listView = orderListView.getmListView();
        emptyStub = (ViewStub) findViewById(R.id.vs);
        orderListView.setPullLoadEnabled(true);
        radioAll = (RadioButton) findViewById(R.id.rb_all);
        radioFirst = (RadioButton) findViewById(R.id.rb_no_pay);
        radioSecond = (RadioButton) findViewById(R.id.rb_wait_go);
        radioThird = (RadioButton) findViewById(R.id.rb_wait_goods);
        allCountText = (TextView) findViewById(R.id.tv_all);
        firstCountText = (TextView) findViewById(R.id.tv_no_pay);
        secondCountText = (TextView) findViewById(R.id.tv_wait_go);
        thirdCountText = (TextView) findViewById(R.id.tv_wait_goods);
        loadingLayout = (RelativeLayout) findViewById(R.id.order_pay_re);
        actionButton = (Button) findViewById(R.id.order_pay_all_bu);
        actionButton.setOnClickListener(new ASendHomeOrder$1(this));
    }

    private void loadOrders(boolean increase) {
        loading = increase;
        orderPresenter = new OrderListRequest(this, mUserId, mAccessToken, statusFilter, pageIndex);
        orderPresenter.buildRequest();
    }

    // Lets the listener classes trigger a page load.
    static void access$3500(ASendHomeOrder order, boolean increase) {
        order.loadOrders(increase);
    }

    public void reloadOrders() {
        pageIndex = 0;
        loadingDialog.show();
        orderAdapter.mOrders.clear();
        orderAdapter.notifyDataSetChanged();
        loadOrders(false);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(new ASendHomeOrder$3(this));
        orderListView.setOnRefreshListener(new ASendHomeOrder$6(this));
        listView.setOnScrollListener(new ASendHomeOrder$7(this));
        radioAll.setOnCheckedChangeListener(new ASendHomeOrder$8(this));
        radioFirst.setOnCheckedChangeListener(new ASendHomeOrder$9(this));
        radioSecond.setOnCheckedChangeListener(new ASendHomeOrder$10(this));
        radioThird.setOnCheckedChangeListener(new ASendHomeOrder$11(this));
    }
    @Override
    public int getContentView() {
        return R.layout.a_send_home_order;
    }
    @Override
    public void onRestart() {
        super.onRestart();
        pageIndex = 0;
        loadingDialog.show();
        loadOrders(false);
        refreshOrders();
    }

    final void showEmptyView() {
        if (fadeOutAnimation == null) {
            fadeOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            fadeOutAnimation.setDuration(500);
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setAnimationListener(new ASendHomeOrder$4(this));
        }
        if (initialized) {
            loadingLayout.startAnimation(fadeOutAnimation);
            initialized = false;
        }
    }

    /**
     * Copies a non-empty "trace_number" extra from the calling activity's intent. From a
     * non-activity context no extra is passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ASendHomeOrder.class);
        if (context instanceof Activity) {
            if (((Activity) context).getIntent() != null) {
                String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(trace_number)) {
                    intent.putExtra("trace_number", trace_number);
                }
            }
        }
        context.startActivity(intent);
    }

    public void updateStatCounts(OrderStatusStatEntity orderStat) {
        if (orderStat != null) {
            OrderStatusStatEntity.StatusStat stat = orderStat.getStat();
            CartUtils.showRedPoint(stat.getNoPayment(), firstCountText);
            CartUtils.showRedPoint(stat.getNoShipment(), secondCountText);
            CartUtils.showRedPoint(stat.getNoRecive(), thirdCountText);
        }
    }

    public void showOrders(List<OrderItemEntity> orders) {
        if (orders.size() == 0) {
            if (emptyView == null) {
                emptyView = emptyStub.inflate();
                emptyView.findViewById(R.id.order_not_bu).setOnClickListener(new ASendHomeOrder$5(this));
            }
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
