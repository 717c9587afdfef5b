/*
 * Shows one cashier order, loads its detail, and offers actions that depend on the order's status
 * and whether it can be cancelled. Each fetch or action is stored in a field. onSuccess compares
 * the returned request against detailRequest by identity to tell a detail reload from a cancel or
 * delete result. showDetail rebuilds the buttons, the payment countdown and the status poller from
 * each loaded entity. A countdown expiry, a completed poll, a successful cancel and onRestart all
 * reload the detail, which passes through showDetail again.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.DateUtils2;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;
import cn.fenvonix.westore.common.request.RequestCodes;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.ShareImageManager;
import cn.fenvonix.westore.life.movie.ui.TimeUtils;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.ChangeOrderStatusModel;
import cn.fenvonix.westore.models.casher.OrderDetailModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.casher.CasherGoodsDetailEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.casher.OrderPullLooper2;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyHandlerFactory;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyListener;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class ACasherOrderDetail extends UserAuthenticationActivity implements View.OnClickListener, OrderPullLooper2.OnCompleteListener {
    private TextView titleView;
    private TextView orderStatusText;
    private RecyclerView recyclerView;
    private CasherOrderDetailAdapter adapter;
    private String orderId;
    /**
     * Names the pending order action ("del", "no_pay_cancel", "pay_cancel" or empty); onSuccess
     * reads it to decide what to do after a non-detail response, and it is reset to empty on
     * failure, on an error code and after a detail load.
     */
    private String mAction = "";

    private ViewStub overplusTimeStub;
    private View overplusTimeView;
    private TextView overplusTimeText;

    private LinearLayout buttonLayout;
    private Button btn_pay;
    private Button buyAgainButton;
    private Button deleteButton;
    private Button cancelOrderButton;

    private Handler handler = null;
    private Runnable runnable = null;
    /**
     * Both are epoch milliseconds parsed from the detail entity; timestamp is then advanced
     * locally by the countdown instead of being re-read from the server.
     */
    private long endPayTime;
    private long timestamp; // server time, advanced every second

    private LoadingDialog mDialog;
    private OrderDetailModel detailRequest;
    private ChangeOrderStatusModel actionRequest;
    private CommonDialog cancelDialog;
    private CasherGoodsDetailEntity detailEntity;
    private boolean pendingRefresh = false; // 取消订单后刷新详情时上报订单状态
    /**
     * Created only while the order status is 2, and cancelled and dropped as soon as a loaded
     * detail shows any other status.
     */
    private OrderPullLooper2 statusPoller;

    @NonNull
    public static Intent createIntent(Context context, long id) {
        Intent i = new Intent(context, ACasherOrderDetail.class);
        i.putExtra("data", id + "");
        return i;
    }

    public static void start(Context context, long id) {
        context.startActivity(createIntent(context, id));
    }

    @Override
    public void doInitData() {
        // Relies on doInitView having already bound titleView and recyclerView; if the id extra is
        // empty the activity closes without sending a request.
        super.doInitData();
        titleView.setText("订单详情");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ACasherOrderDetail.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CasherOrderDetailAdapter(ACasherOrderDetail.this);
        recyclerView.setAdapter(adapter);
        orderId = getIntent().getExtras().getString("data");
        if (TextUtils.isEmpty(orderId)) {
            ThToast.makeText(mContext, "订单Id不能为空!", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The loading dialog is created only on this branch, and later callbacks call show or
            // dismiss on it directly.
            mDialog = LoadingDialog.create(mContext);
            mDialog.show();
            detailRequest = ApiRequestFactory.buildOrderIdRequest(ACasherOrderDetail.this, orderId);
        }
    }

    @Override
    public void doInitView() {
        super.doInitView();
        titleView = (TextView) findViewById(R.id.titlebar_center_title);
        orderStatusText = (TextView) findViewById(R.id.order_order_status);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        overplusTimeStub = (ViewStub) findViewById(R.id.vs_overplus_time);
        buttonLayout = (LinearLayout) findViewById(R.id.linear_btn);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        buyAgainButton = (Button) findViewById(R.id.order_buy_re);
        cancelOrderButton = (Button) findViewById(R.id.btn_cancle_order);
        deleteButton = (Button) findViewById(R.id.btnDel);
        buyAgainButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        buyAgainButton.setOnClickListener(this);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void startCountdown() { // 倒计时
        // Removes any earlier runnable first, so that only one countdown loop ever posts to a
        // handler.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Each tick shows the remaining time and adds 1000 ms to timestamp. With 90,000 ms
                // left, about 90 ticks run before the else branch hides the timer and reloads the
                // detail. Hiding the view from elsewhere also stops the loop on its next tick.
                if ((endPayTime > timestamp) && overplusTimeView.getVisibility() == View.VISIBLE) {
                    overplusTimeText.setText(getString(R.string.order_end_pay_time) + TimeUtils.formatElapsedBetween(timestamp, endPayTime));
                    timestamp += 1000;
                    handler.postDelayed(this, 1000);
                } else {
                    overplusTimeView.setVisibility(View.GONE);
                    detailRequest = ApiRequestFactory.buildOrderIdRequest(ACasherOrderDetail.this, orderId); // 刷新页面：
                    handler.removeCallbacks(this);
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    public void showDetail(CasherGoodsDetailEntity entity) {
        // All optional buttons are hidden first so that each branch below only turns on what its
        // status needs; buyAgainButton keeps the entity in its tag for onClick.
        buttonLayout.setVisibility(View.VISIBLE);
        buyAgainButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        btn_pay.setVisibility(View.GONE);
        buyAgainButton.setTag(entity);
        CasherGoodsDetailEntity.OrderInfo orderInfo = entity.getOrderInfo();
        orderStatusText.setText(orderInfo.getOrder_status_name());
        if (orderInfo.getOrder_status() == 1) { // 待付款
            showPayCountdown();// 显示支付倒计时：
            showPayButton();
        } else {
            // Stops the countdown and hides the timer when the order is no longer in status 1, for
            // example after a reload that followed a cancel.
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            if (overplusTimeView != null) {
                overplusTimeView.setVisibility(View.GONE);
            }
        }

        if (orderInfo.getOrder_status() == 2) {
            // The poller is reused across reloads and restarted on each detail that still has
            // status 2; onComplete is called back when it finishes.
            if (statusPoller == null) {
                statusPoller = new OrderPullLooper2(orderId, this);
            }
            statusPoller.start();
        } else if (orderInfo.getOrder_status() == 4) {
            buttonLayout.setVisibility(View.GONE);
        } else if (orderInfo.getOrder_status() == 5 || orderInfo.getOrder_status() == 6) {
            buyAgainButton.setVisibility(View.VISIBLE);
            showDeleteButton();
        }
        if (orderInfo.getOrder_status() != 2 && statusPoller != null) {
            statusPoller.cancel();
            statusPoller = null;
        }
        // Cancel visibility comes from the server flag, independent of status. The status is
        // captured so the click handler picks the right cancel action.
        if (orderInfo.getCancelable() == 1) {
            showCancelButton(orderInfo.getOrder_status());
        } else {
            cancelOrderButton.setVisibility(View.GONE);
        }
    }

    private void showPayCountdown() {
        // The stub can be inflated only once, so the inflated view and its text field are cached
        // for later reloads.
        if (overplusTimeView == null) {
            overplusTimeView = overplusTimeStub.inflate();
            overplusTimeText = (TextView) overplusTimeView.findViewById(R.id.tv_time_overplus);
        }
        // Reads detailEntity, so this must run after onSuccess has stored the entity; both strings
        // are parsed with the same date-time pattern.
        String end_payment_time = detailEntity.getOrderInfo().getEnd_payment_time();
        String timestamp = detailEntity.getTimestamp();
        endPayTime = DateUtils2.parseToMillis(end_payment_time, DateUtils2.DATE_TIME_PATTERN); // return milliseconds
        this.timestamp = DateUtils2.parseToMillis(timestamp, DateUtils2.DATE_TIME_PATTERN); // return milliseconds
        // No countdown starts when the deadline is already at or before the server time; the timer
        // just stays hidden.
        if (endPayTime > this.timestamp) {
            overplusTimeView.setVisibility(View.VISIBLE);
            overplusTimeText.setText(getString(R.string.order_end_pay_time) + TimeUtils.formatElapsedBetween(this.timestamp, endPayTime));
            startCountdown();
        } else {
            overplusTimeView.setVisibility(View.GONE);
        }
    }

    private void showPayButton() {
        btn_pay.setVisibility(View.VISIBLE);
        // The listener reads detailEntity at click time, so it uses the most recently loaded order
        // rather than the one shown when the button appeared.
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CasherGoodsDetailEntity.OrderInfo orderInfo = detailEntity.getOrderInfo();
                OrderPayActivity.launchWithAmountText(mContext, orderInfo.getOrder_no(), orderInfo.getTotal_pay_amount(), orderInfo.getSub_order_no(), 2, orderId, orderInfo.getOrder_pay_card());
            }
        });
    }

    private void showDeleteButton() {
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action name is set before sending so onSuccess can finish the activity once
                // the delete succeeds.
                mDialog.show();
                mAction = "del";
                actionRequest = ApiRequestFactory.buildOrderActionRequest(ACasherOrderDetail.this, orderId, mAction);
            }
        });
    }

    private void showCancelButton(final int status) {
        cancelOrderButton.setVisibility(View.VISIBLE);
        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other statuses make the click do nothing even though the button is visible.
                if (status == 1) { // 未完成支付
                    mAction = "no_pay_cancel";
                    showCancelConfirm(mAction);
                } else if (status == 2) {
                    // 已支付：
                    showCancelConfirm("pay_cancel");
                }
            }
        });
    }

    public void showCancelConfirm(final String action) {
        cancelDialog = new CommonDialog(mContext);
        cancelDialog.setTitle(R.string.cancel_order);

        // "pay_cancel" gets its own hint and button labels; every other action uses the
        // unpaid-cancel texts.
        if (action.equals("pay_cancel")) {
            cancelDialog.setContentRes(R.string.cancle_order_hint);
            cancelDialog.setCancelTextRes(R.string.return_to_verification);
            cancelDialog.setOkTextRes(R.string.resolutely_abolished);
        } else {
            cancelDialog.setContentRes(R.string.nopay_cancle);
            cancelDialog.setCancelTextRes(R.string.cancel);
            cancelDialog.setOkTextRes(R.string.ok);
        }

        // The action is recorded only on confirm, so dismissing the dialog leaves any pending
        // action unchanged.
        cancelDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
                mDialog.show();
                mAction = action;
                actionRequest = ApiRequestFactory.buildOrderActionRequest(ACasherOrderDetail.this, orderId, mAction);
            }
        });
        cancelDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

    @Override
    public int getContentView() {
        return R.layout.a_casher_order_detail;
    }

    @Override
    public void onClick(View view) {
        // Only the buy-again button is registered with this listener; the entity comes from the
        // tag set in showDetail.
        if (view.getId() == R.id.order_buy_re) {
            reorder((CasherGoodsDetailEntity) view.getTag());
        }
    }

    private void reorder(CasherGoodsDetailEntity entity) {
        if (entity != null && entity.getOrderInfo() != null) {
            // Does nothing when the factory returns no handler for type 1 or when the order number
            // is empty. The mall info is filled from stored user id and token preferences.
            ReBuyListener listener = ReBuyHandlerFactory.create((BaseActivity)mContext, 1);
            if (listener != null) {
                String orderId = entity.getOrderInfo().getOrder_no();
                if (!TextUtils.isEmpty(orderId)) {
                    UserPreference preference = new UserPreference(null);
                    listener.setMallInfo(
                            preference.getLong("user_idv2", 0L),
                            preference.getString("access_tokenv2", null),
                            "",
                            entity.getOrderInfo().getStore_name(),
                            orderId
                    );
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        ShareImageManager.getInstance().setShareEnabled(true);
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // Any failed request clears the pending action so a later success is not misread as a
        // cancel or delete.
        super.onFailure(request, error);
        mDialog.dismiss();
        mAction = "";
    }

    @Override
    public void onSuccess(SecureModel request, Object t) {
        super.onSuccess(request, t);
        BaseEntity baseEntity = (BaseEntity) t;
        mDialog.dismiss();
        // Any response whose code differs from REQUEST_CODE_FIRST is shown as a toast and stops
        // there, for detail and action requests alike.
        if (baseEntity.getCode() != RequestCodes.REQUEST_CODE_FIRST) {
            mAction = "";
            ThToast.makeText(mContext, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // Identity comparison: only the most recently built detail request counts as a detail
            // response, so a stale detail reply falls into the action branch.
            if (detailRequest == request) {
                mAction = "";
                detailEntity = (CasherGoodsDetailEntity) t;
                adapter.fillItems(detailEntity);
                // Sharing is disabled while the order has status 2 and restored for every other
                // status.
                if (detailEntity.getOrderInfo().getOrder_status() == 2) {
                    // 此状态下不允许分享:
                    ShareImageManager.getInstance().setShareEnabled(false);
                } else {
                    ShareImageManager.getInstance().setShareEnabled(true);
                }
                showDetail(detailEntity);
                // pendingRefresh is set only after a successful cancel, so tracking fires once for
                // the reload that follows it and trackOrder clears the flag.
                if (pendingRefresh) { // 订单取消后:
                    trackOrder(detailEntity);
                }
            } else { // 取消订单, 删除订单
                // Any successful action marks the order list for refresh before the action type is
                // checked.
                OrderListActivityNew.markNeedRefresh();
                // A cancel triggers a fresh detail load so the page shows the new status; a delete
                // closes the page because the order no longer exists.
                if (mAction.equals("no_pay_cancel") || mAction.equals("pay_cancel")) {
                    mDialog.show();
                    mAction = "";
                    pendingRefresh = true;
                    detailRequest = ApiRequestFactory.buildOrderIdRequest(this, orderId);
                } else if (mAction.equals("del")) {
                    mAction = "";
                    finish();
                }
            }
        }
    }

    @Override
    public void onRestart() {
        // Reloads the detail when returning from another screen, such as the payment page, so the
        // status and buttons are current.
        super.onRestart();
        detailRequest = ApiRequestFactory.buildOrderIdRequest(ACasherOrderDetail.this, orderId);
    }

    public void trackOrder(CasherGoodsDetailEntity entity) {
        pendingRefresh = false;
        Map<String, String> params = new HashMap<>();
        // Sends order number, sub-order number, user id, amount, status and item count under short
        // keys to the order event tracker.
        params.put("on", entity.getOrderInfo().getOrder_no());
        params.put("son", entity.getOrderInfo().getSub_order_no());
        params.put("ou", mUserId + "");
        params.put("op", entity.getOrderInfo().getTotal_pay_amount() + "");
        params.put("os", entity.getOrderInfo().getOrder_status() + "");
        params.put("pn", entity.getOrderInfo().getOrder_total_num() + "");

        OrderEventTracker.trackOrderState(mContext, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling only if a status-2 detail created a poller; onPause cancels it without
        // dropping it, so it can be resumed here.
        if (statusPoller != null) {
            statusPoller.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (statusPoller != null) {
            statusPoller.cancel();
        }
    }

    @Override
    public void onComplete(String orderId) {
        // The parameter is ignored and the activity's own orderId is reloaded; pendingRefresh is
        // not set, so this reload does not trigger tracking.
        OrderListActivityNew.markNeedRefresh();
        mDialog.show();
        mAction = "";
        detailRequest = ApiRequestFactory.buildOrderIdRequest(this, this.orderId);
        // 刷新页面:
    }

}
