/*
 * Builds the pay-result page for an order. launch packs the order id, batch flag, amount and order
 * type into the intent. doInitData reads them back, attaches an OrderPaySuccessAdapter to the
 * RecyclerView and starts an OrderDataPresenter bound to this activity. Results come back through
 * callbacks: onOrderPriceUpdated fills in the paid order and starts the AdPresenter, onDataReady
 * adds ads, onLoveGoodsLoaded adds goods, and endLoading calls loadOrderPrice. Wherever
 * InstantFixClassMap.get returns a change object, the call is handed to it and the normal body is
 * skipped.
 */
package cn.fenvonix.westore.ui.mine.order.paysuccess;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.models.entity.LoveGoodsEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.LoadStateView;
import cn.fenvonix.westore.ui.home.ad.AdPresenter;
import cn.fenvonix.westore.ui.mine.distribution.presenter.OrderDataPresenter;
import cn.fenvonix.westore.ui.mine.distribution.view.GoodsContract;
import cn.fenvonix.westore.ui.mine.order.OrderDetailActivity;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;
import cn.fenvonix.westore.ui.mine.order.adapter.OrderPaySuccessAdapter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommonPaySuccessActivity extends BaseActivity implements LoadStateView
        , AdPresenter.AdLoadListener, GoodsContract.GoodsView {

    /**
     * Holds every row of the page; the order, ad and goods callbacks all write into it, so it must
     * exist before either presenter starts.
     */
    public OrderPaySuccessAdapter adapter;
    public OrderDataPresenter orderDataPresenter;
    public AdPresenter adPresenter;
    public LinearLayout linear_error;
    public LoadingDialog mTHProgressDialog;
    /**
     * Read from the launch intent in doInitData, then handed both to the order presenter and later
     * to adapter.setPaidOrder, so both see the same value.
     */
    public int orderType;
    public RecyclerView rcv;
    public TextView tvTitle;

    static {
        // the bodies of the native methods below are registered by the hotfix runtime
        fixHelper.fixfunc(new int[]{3341, 3342, 3343, 3344, 3345, 3346, 3347, 3348, 3349, 3350, 3351, 3352, 3353, 3354});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public CommonPaySuccessActivity() {
        super();
        InstantFixClassMap.get(4790, 35325);
    }

    /**
     * Static accessor that the nested ReloadClickListener uses to reach the presenter; when a
     * change object is registered, it supplies the value instead of the field.
     */
    public static OrderDataPresenter getOrderDataPresenter(CommonPaySuccessActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4790, 35341);
        return change != null ? (OrderDataPresenter) change._access$dispatch(35341, activity)
                : activity.orderDataPresenter;
    }

    @Override
    public int getContentView() {
        return R.layout.order_pay_success;
    }

    /**
     * The launcher's "isBatch" extra (the pay screen's paid flag) makes the presenter answer from
     * the launcher's data alone; otherwise it loads the order by its id.
     */
    @Override
    public void doInitData() {
        // Relies on doInitView having run first: tvTitle, rcv and linear_error are looked up
        // there, and this method dereferences all three.
        super.doInitData();
        // The refresh flags of the order list and order detail screens are raised before any
        // loading starts, so they are set even if loading later fails.
        OrderListActivityNew.markNeedRefresh();
        OrderDetailActivity.needRefresh = true;
        tvTitle.setText(R.string.order_pay_success);
        hideError();
        // Created once and reused, so a repeated doInitData does not build a second dialog;
        // showLoading and hideLoading only act when this field is set.
        if (mTHProgressDialog == null) {
            mTHProgressDialog = LoadingDialog.create(this);
            mTHProgressDialog.setMessage(R.string.processing);
        }
        String orderId = getIntent().getStringExtra("orderId");
        // Missing extras fall back to defaults: isBatch true, totalMoney 0 and orderType 0, while
        // a missing orderId reaches the presenter as null.
        boolean isBatch = getIntent().getBooleanExtra("isBatch", true);
        double totalMoney = getIntent().getDoubleExtra("totalMoney", 0);
        orderType = getIntent().getIntExtra("orderType", 0);
        adPresenter = new AdPresenter(mContext, this, "pay_success");
        adapter = new OrderPaySuccessAdapter(this);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setLayoutManager(layout);
        // The adapter is attached before the presenter starts, because the presenter's callbacks
        // write straight into it.
        rcv.setAdapter(adapter);
        orderDataPresenter = new OrderDataPresenter(orderId, isBatch, totalMoney, orderType);
        // Binding comes before start, so this activity is already the presenter's view and
        // load-state view when its first answer arrives.
        orderDataPresenter.bindViews(this, this);
        orderDataPresenter.start();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        tvTitle = (TextView) findViewById(R.id.titlebar_center_title);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        linear_error = (LinearLayout) findViewById(R.id.linear_error);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // Reload reruns the presenter's start, the same entry used in doInitData; back only
        // finishes the page.
        findViewById(R.id.reload_bu).setOnClickListener(new ReloadClickListener(this));
        findViewById(R.id.titlebar_back).setOnClickListener(new BackClickListener(this));
    }

    /**
     * Opens this page; the arguments become the orderId, isBatch, totalMoney and orderType extras
     * that doInitData reads, with price stored under totalMoney.
     */
    public static void launch(Context context, String orderId, boolean isBatch, double price, int orderType) {
        IncrementalChange change = InstantFixClassMap.get(4790, 35326);
        if (change != null) {
            change._access$dispatch(35326, context, orderId, isBatch, price, orderType);
        } else {
            Intent intent = new Intent(context, CommonPaySuccessActivity.class);
            // pass the caller's trace number on to this page
            if (context instanceof Activity && ((Activity) context).getIntent() != null) {
                String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }
            intent.putExtra("isBatch", isBatch);
            intent.putExtra("orderId", orderId);
            intent.putExtra("totalMoney", price);
            intent.putExtra("orderType", orderType);
            context.startActivity(intent);
        }
    }

    /**
     * An empty goods result shows nothing extra; rows already in the adapter stay as they are.
     */
    @Override
    public void onGoodsEmpty() {
    }

    @Override
    public void onLoveGoodsLoaded(LoveGoodsEntity entity) {
        adapter.addLoveGoods(entity);
    }

    @Override
    public void onDataReady(AdEntity entity) {
        adapter.addAds(entity);
    }

    @Override
    public void showMessage(String message) {
        ThToast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // The dialog is created only in doInitData, so a call made before that is ignored rather
        // than throwing.
        if (mTHProgressDialog != null) {
            mTHProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // isShowing is checked so that a dialog that was never shown, or is already closed, is not
        // dismissed again.
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
    }

    /** The ads are in (or failed): the goods the member may like come after them. */
    @Override
    public void endLoading() {
        orderDataPresenter.loadOrderPrice();
    }

    /** The order is in: its row first, then the ads of the pay-result page. */
    @Override
    public void onOrderPriceUpdated(OrderDetailEntity orderDetail, double price) {
        adapter.setPaidOrder(orderDetail, price, orderType);
        adPresenter.start();
    }

    @Override
    public void showError() {
        linear_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        // Called at the top of doInitData, so each load starts with the error panel gone.
        linear_error.setVisibility(View.GONE);
    }

    /**
     * Click handler for the reload button; it keeps the activity it was built with and reaches the
     * presenter through the static accessor.
     */
    public static class ReloadClickListener implements View.OnClickListener {
        public final CommonPaySuccessActivity activity;
        /**
         * Static join-point descriptor, filled once by ajc$preClinit when the class loads and
         * reused for every click.
         */
        public static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            ajc$preClinit();
        }

        public ReloadClickListener(CommonPaySuccessActivity activity) {
            InstantFixClassMap.get(4788, 35317);
            this.activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4788, 35320);
            if (change != null) {
                change._access$dispatch(35320);
            } else {
                Factory factory = new Factory("CommonPaySuccessActivity.java", ReloadClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.paysuccess.CommonPaySuccessActivity$ReloadClickListener", "android.view.View", "v", "", "void"), 97);
            }
        }

        public void onClick(View view) {
            IncrementalChange change = InstantFixClassMap.get(4788, 35318);
            if (change != null) {
                change._access$dispatch(35318, this, view);
            } else {
                // A join point is built per click, and the finally block passes it to
                // ViewOnClickListenerAspectj even if start throws.
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // Restarts the same presenter instance, so the order id, batch flag, amount
                    // and type fixed in doInitData apply again.
                    CommonPaySuccessActivity.getOrderDataPresenter(this.activity).start();
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        }
    }

    /**
     * Click handler for the title-bar back button; it uses the same join-point pattern as
     * ReloadClickListener, but its body only finishes the activity.
     */
    public static class BackClickListener implements View.OnClickListener {
        public final CommonPaySuccessActivity activity;
        public static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            ajc$preClinit();
        }

        public BackClickListener(CommonPaySuccessActivity activity) {
            InstantFixClassMap.get(4789, 35321);
            this.activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4789, 35324);
            if (change != null) {
                change._access$dispatch(35324);
            } else {
                Factory factory = new Factory("CommonPaySuccessActivity.java", BackClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.paysuccess.CommonPaySuccessActivity$BackClickListener", "android.view.View", "v", "", "void"), 104);
            }
        }

        public void onClick(View view) {
            IncrementalChange change = InstantFixClassMap.get(4789, 35322);
            if (change != null) {
                change._access$dispatch(35322, this, view);
            } else {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    this.activity.finish();
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        }
    }
}
