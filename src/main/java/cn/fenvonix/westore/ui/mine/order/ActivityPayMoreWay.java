/*
 * Lets the user pay, one at a time, each sub-order of a submitted order, using Alipay, WeChat,
 * UnionPay or a card balance. Tapping a sub-order runs submitPay, which checks the chosen way
 * against the order and sends a PayRequest. The server reply comes back to onSuccess, which hands
 * off to the SDK or presenter matching the returned pay way. Each success route (Alipay handler,
 * UnionPay activity result, presenter callback, or the static payState flag read on resume) ends
 * in onPaySuccess. onPaySuccess marks the selected sub-order paid and opens the success screen
 * once every sub-order is paid.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.crypto.PayCrypto;
import cn.fenvonix.thbase.log.AppLog;
import cn.fenvonix.thbase.ui.ConfirmDialog;
import cn.fenvonix.thbase.ui.MessageUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.helper.SkuUtils;
import cn.fenvonix.westore.common.stats.track.TrackUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.PayEntity;
import cn.fenvonix.westore.models.entity.element.ZhiFuAppPayResult;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.entity.order.PaymentEntity;
import cn.fenvonix.westore.models.pay.PayRequest;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.TraceUtils;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.distribution.presenter.PaymentPresenter;
import cn.fenvonix.westore.ui.mine.distribution.view.PayContract;
import cn.fenvonix.westore.ui.mine.order.adapter.OrderAdapter;
import cn.fenvonix.westore.ui.mine.order.paysuccess.CommonPaySuccessActivity;
import cn.fenvonix.westore.wxapi.WechatPayHelper;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 多订单支付页面
 */
public class ActivityPayMoreWay extends BaseActivity implements ResultCallback, PayContract.PayCheckoutView {

    protected UserPreference prefStore;
    /**
     * Loaded from UserPreference in doInitData. They are passed into every PayRequest, so a
     * missing login gives 0 and null here rather than an error.
     */
    protected Long userId;
    protected String accessToken;
    private ImageButton closeButton;
    private RecyclerView orderRecycler;
    private OrderAdapter orderAdapter;
    private RadioGroup payWayGroup;
    private RadioButton zhifubaoRadio;
    private RadioButton weixinRadio;
    private RadioButton yinlianRadio;
    private RadioButton hbRadio;
    private OrderSubmitEntity.SubOrder selectedSubOrder;
    private ArrayList<OrderSubmitEntity.SubOrder> subOrders;
    private PaymentEntity paymentResult;
    private ConfirmDialog tipDialog;
    /**
     * Holds one of the PaymentEntity.PAY_WAY_* constants. It is set by the radio listener and
     * defaults to Alipay in doInitData. submitPay may force it back to Alipay when the chosen way
     * is not allowed.
     */
    private int payWay;
    private WechatPayHelper weixinApi;
    private String orderNo;
    /**
     * Recomputed on each submitPay as 1 for cross-border or 0 otherwise. buildPayString and
     * signContent both read it later, so it must describe the sub-order being paid before Alipay
     * signing runs.
     */
    private int merchantType = 0;
    /**
     * Kept so onSuccess can match a reply by reference to the latest request. Replies to any other
     * request are ignored.
     */
    private PayRequest payRequest;
    /**
     * Static and public, so code outside this instance can set it. A value of 1 seen in onResume
     * is treated as a finished payment and reset to 2.
     */
    public static int payState;
    private TextView cardTotalView;

    private PaymentPresenter presenter;

    /**
     * Built without a Looper, so it binds to the thread that creates the activity, the main
     * thread. This lets the Alipay worker thread post its result back for UI work.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    ZhiFuAppPayResult payResult = new ZhiFuAppPayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" counts as success and "8000" only shows a pending-confirmation
                    // toast without marking anything paid. Every other status, including null, is
                    // treated as a cancel.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(ActivityPayMoreWay.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        onPayCancel();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Both launchers put the sub-order list under "order_data", which doInitData reads back as a
     * serializable ArrayList.
     */
    public static void start(Context context, ArrayList<OrderSubmitEntity.SubOrder> orders) {
        Intent intent = new Intent(context, ActivityPayMoreWay.class);
        intent.putExtra("order_data", orders);
        context.startActivity(intent);
    }

    public static void startWithOrderId(Context context, ArrayList<OrderSubmitEntity.SubOrder> orders,
                    String orderNo) {

        Intent intent = new Intent(context, ActivityPayMoreWay.class);
        intent.putExtra("order_data", orders);
        intent.putExtra("order_id", orderNo);
        context.startActivity(intent);
    }

    /**
     * Entry point when a sub-order row is tapped. It validates the chosen pay way against the
     * order, then fires the pay request and shows the progress dialog. The reply arrives
     * asynchronously in onSuccess or onFailure. A rejected way switches the radio to Alipay and
     * returns, so the user must tap the order again.
     */
    private void submitPay(OrderSubmitEntity.SubOrder subOrder) {
        if (subOrder == null) {
            return;
        }

        if (SkuUtils.isCrossBorder(subOrder.getMerchant_type())) {//跨境支付
            merchantType = 1;
        } else {
            merchantType = 0;
        }

        // Cross-border orders accept neither UnionPay nor the card balance. Example: a
        // cross-border order with UnionPay selected flips to Alipay, toasts, and sends nothing.
        if (merchantType == 1) {
            if (payWay == PaymentEntity.PAY_WAY_YINLIAN || payWay == PaymentEntity.PAY_WAY_HB) {
                zhifubaoRadio.setChecked(true);
                payWay = PaymentEntity.PAY_WAY_ZHIFU;
                MessageUtils.showToast(this, R.string.pay_suport_zhifubao_only);
                return;
            }
        }

        // An order_pay_card value of 0 means the order cannot be paid by card, so the card choice
        // is replaced by Alipay.
        if (payWay == PaymentEntity.PAY_WAY_HB) {
            if (subOrder.getOrder_pay_card() == 0) {
                zhifubaoRadio.setChecked(true);
                payWay = PaymentEntity.PAY_WAY_ZHIFU;
                MessageUtils.showToast(this, R.string.order_no_support_card);
                return;
            }
        }
        
        boolean continuePay = true;
        // Only the card way checks the balance. Double.valueOf throws if total_pay_amount is null
        // or not numeric. Other ways keep continuePay true.
        if (payWay == PaymentEntity.PAY_WAY_HB) {
            double total = Double.valueOf(subOrder.getTotal_pay_amount());
            continuePay = presenter.isAmountValid(total);
        }
        
        if (continuePay) {
            orderNo = subOrder.getOrder_no();
            String subOrderNo = subOrder.getSub_order_no();
            // The activity is passed as the ResultCallback, so the reply is delivered to this
            // activity's onSuccess or onFailure. orderNo is kept for the success screen.
            payRequest = new PayRequest(this, userId, accessToken, payWay, 0, orderNo, subOrderNo, merchantType);
            payRequest.buildRequest();
            mTHProgressDialog.show();
        } else {
            MessageUtils.makeToast(mContext, R.string.balance_less, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the signed Alipay order string from the server's PayEntity and runs the blocking
     * PayTask on a new thread. The result is posted to payHandler as message 1.
     */
    private void payWithAlipay(PaymentEntity payment) {
        final String payInfo = buildPayString(payment.getResult());

        String sign = signContent(payInfo);
        try {
            // UTF-8 is always supported by Java, so the catch does not fire in practice. If it
            // did, the unencoded signature would be appended.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Final form is the unsigned string, then &sign="…", then &sign_type="RSA". The signature
        // covers only payInfo, not the sign fields.
        final String orderInfo = payInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs off the
                // main thread.
                PayTask alipay = new PayTask(ActivityPayMoreWay.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The dialog is created once and then reused. On later calls only its message changes. On
     * first creation it checks allSubOrdersPaid and may open the success screen and finish
     * instead.
     */
    private void showPayTips(PaymentEntity payment) {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(this);
            tipDialog.setTitle(R.string.kind_tips);
            if (allSubOrdersPaid()) {
                CommonPaySuccessActivity.launch(this, orderNo, true, 0.0, 0);
                finish();
            } else {
                tipDialog.setButtonText(R.string.go_on_pay);
            }
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
        }
        // The tips text comes from the server result. This dereferences payment, so a null
        // paymentResult would throw here.
        String msg = payment.getResult().getTips();
        tipDialog.setMessage(msg);

        tipDialog.show();

    }

    /**
     * Returns true only for a non-empty list where every entry is paid. Null or empty returns
     * false. Example: [paid, unpaid] returns false at the second entry.
     */
    private boolean allSubOrdersPaid() {
        if (subOrders != null && subOrders.size() > 0) {
            for (OrderSubmitEntity.SubOrder subOrder : subOrders) {
                if (!subOrder.getIs_payed()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Concatenates key="value" pairs joined by &, wrapping each value in double quotes without
     * escaping. Example: partner P1 and seller S1 start as partner="P1"&seller_id="S1".
     * Cross-border orders send the amount as rmb_fee plus currency and split fields, while others
     * send total_fee.
     */
    public String buildPayString(PayEntity entity) {
        String orderInfo = "partner=" + "\"" + entity.getPartner() + "\"";
        orderInfo += "&seller_id=" + "\"" + entity.getSeller_id() + "\"";
        orderInfo += "&out_trade_no=" + "\"" + entity.getOut_trade_no() + "\"";
        orderInfo += "&subject=" + "\"" + entity.getSubject() + "\"";
        orderInfo += "&notify_url=" + "\"" + entity.getNotify_url() + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Depends on merchantType set by the last submitPay.
        if (merchantType == 1) {
            orderInfo += "&rmb_fee=" + "\"" + entity.getAmount() + "\"";
            orderInfo += "&split_fund_info=" + "\"" + entity.getSplit_fund_info() + "\"";
            orderInfo += "&currency=" + "\"" + entity.getCurrency() + "\"";
            orderInfo += "&forex_biz=" + "\"" + "FP" + "\"";
            orderInfo += "&product_code=" + "\"" + "NEW_WAP_OVERSEAS_SELLER" + "\"";
        } else {
            orderInfo += "&total_fee=" + "\"" + entity.getAmount() + "\"";
        }
        AppLog.debug("OrderStr", orderInfo);

        return orderInfo;
    }

    /**
     * Chooses the key by merchantType, so signing and buildPayString must see the same submitPay
     * state.
     */
    public String signContent(String content) {
        String privateKey =
                        merchantType == 1 ? "YOUR_CROSS_BORDER_RSA_PRIVATE_KEY" : "YOUR_RSA_PRIVATE_KEY";
        return PayCrypto.sign(content, privateKey);
    }

    /**
     * Presenter callback with the card balance. The label stays hidden until the first update
     * arrives.
     */
    @Override
    public void onAmountUpdated(double balance) {
        cardTotalView.setVisibility(View.VISIBLE);
        cardTotalView.setText(presenter.formatAmount(balance));
    }

    @Override
    public void onPayStarted() {

    }

    /**
     * Tracked when the server returns payment details, before the user completes payment.
     * reportPayEvent sends the same keys after success.
     */
    public void reportPaidOrder(PaymentEntity payment) {
        PayEntity entity = payment.getResult();
        HashMap<String, String> account = new HashMap<>();
        account.put("mid", entity.getSeller_id());
        account.put("on", entity.getMain_order_no());
        account.put("son", entity.getSub_order_no());
        account.put("op", entity.getAmount());
        account.put("ou", "" + userId);
        TrackUtils.trackPaid(mContext, account, traceNumber());
    }

    /**
     * Same map as reportPaidOrder: seller, main and sub order numbers, amount, and user id as a
     * string.
     */
    public void reportPayEvent(PaymentEntity payment) {
        PayEntity entity = payment.getResult();
        HashMap<String, String> account = new HashMap<>();
        account.put("mid", entity.getSeller_id());
        account.put("on", entity.getMain_order_no());
        account.put("son", entity.getSub_order_no());
        account.put("op", entity.getAmount());
        account.put("ou", "" + userId);
        TrackUtils.trackPayEvent(mContext, account, traceNumber());
    }

    /**
     * Presenter messages also end any pending request, so the progress dialog is closed first.
     */
    @Override
    public void showMessage(String message) {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        MessageUtils.makeToast(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckoutFinished() {

    }

    @Override
    public void onCheckoutStarted() {

    }

    @Override
    public void paySuccess() {
        onPaySuccess();
    }

    /**
     * Shared success path for every pay way. It relies on paymentResult having been set by
     * onSuccess, because reportPayEvent dereferences it.
     */
    public void onPaySuccess() {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        //支付单子的流程
        reportPayEvent(paymentResult);

        MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_succes));
        // Marks only the last tapped sub-order paid. The adapter refresh then shows the updated
        // list.
        if (selectedSubOrder != null) {
            selectedSubOrder.setIs_payed(true);
            orderAdapter.notifyDataSetChanged();
        }
        // After the last unpaid sub-order, the flow moves to the success screen and this activity
        // closes. Otherwise a dialog offers to continue with the rest.
        if (allSubOrdersPaid()) {
            CommonPaySuccessActivity.launch(this, orderNo, true, 0.0, 0);
            finish();
        } else {
            showPayTips(paymentResult);
        }
    }

    /**
     * Uses orderRecycler, so doInitView must already have bound the views. Also resets payState so
     * a leftover value of 1 is not taken as a success on the first resume.
     */
    @Override
    public void doInitData() {
        super.doInitData();

        prefStore = new UserPreference(this);
        userId = prefStore.getLong("user_idv2", 0L);
        accessToken = prefStore.getString("access_tokenv2", null);
        payState = 2;
        payWay = PaymentEntity.PAY_WAY_ZHIFU;
        // An unchecked cast of the serializable extra. A missing extra gives null, which the
        // adapter receives and allSubOrdersPaid treats as not all paid.
        subOrders = (ArrayList<OrderSubmitEntity.SubOrder>) getIntent().getSerializableExtra("order_data");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecycler.setLayoutManager(layoutManager);
        orderAdapter = new OrderAdapter(mContext);
        orderAdapter.setData(subOrders);
        // Recording the tapped order before submitPay is what lets onPaySuccess know which row to
        // mark paid.
        orderAdapter.setOnSubOrderClickListener(new OrderAdapter.OnSubOrderClickListener() {
            @Override
            public void onSubOrderClick(OrderSubmitEntity.SubOrder order) {
                selectedSubOrder = order;
                submitPay(order);

            }
        });
        orderRecycler.setAdapter(orderAdapter);

        // The presenter handles the card-balance path and reports back through the PayContract
        // callbacks implemented here.
        presenter = new PaymentPresenter(mContext, this);
        presenter.setTokenInfo(UserSession.getInstance());
        presenter.start();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        closeButton = (ImageButton) findViewById(R.id.ib_close);
        orderRecycler = (RecyclerView) findViewById(R.id.rcv_order);
        payWayGroup = (RadioGroup) findViewById(R.id.rg_pay_way);
        zhifubaoRadio = (RadioButton) findViewById(R.id.rb_zhibao);
        weixinRadio = (RadioButton) findViewById(R.id.rb_weixin);
        yinlianRadio = (RadioButton) findViewById(R.id.rb_yinlian);
        hbRadio = (RadioButton) findViewById(R.id.rb_hb);
        cardTotalView = (TextView) findViewById(R.id.tvCardTotal);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Maps the checked radio to payWay. Choosing WeChat also creates weixinApi, which
        // onSuccess later uses to send the WeChat request. A missing or unsupported app only
        // toasts and does not block the choice.
        payWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (zhifubaoRadio.isChecked()) {
                    payWay = PaymentEntity.PAY_WAY_ZHIFU;
                } else if (weixinRadio.isChecked()) {
                    payWay = PaymentEntity.PAY_WAY_WEIXIN;
                    weixinApi = new WechatPayHelper(ActivityPayMoreWay.this);
                    if (weixinApi.isWXAppInstalled()) {
                        if (!weixinApi.isPaySupported()) {
                            MessageUtils.makeToast(ActivityPayMoreWay.this,
                                            R.string.pay_wechat_not_suport, Toast.LENGTH_SHORT)
                                            .show();
                        }
                    } else {
                        MessageUtils.makeToast(ActivityPayMoreWay.this, R.string.pay_wechat_not_install,
                                        Toast.LENGTH_SHORT).show();
                    }

                } else if (yinlianRadio.isChecked()) {
                    payWay = PaymentEntity.PAY_WAY_YINLIAN;
                } else if (hbRadio.isChecked()) {
                    payWay = PaymentEntity.PAY_WAY_HB;
                }
            }
        });
    }

    @Override
    public void onPayFailed() {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_failed));
    }

    public void onPayCancel() {
        MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_cancel));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_pay_more_way;
    }

    /**
     * UnionPay results arrive here under request code 10, with pay_result set to success, fail or
     * cancel.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 支付页面返回处理
         */
        if (requestCode == 10 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                /**
                 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
                 */
                String result = bundle.getString("pay_result", "");
                // The match ignores case. Any other string, including the empty default, is
                // ignored.
                if (result.equalsIgnoreCase("success")) {
                    onPaySuccess();
                } else if (result.equalsIgnoreCase("fail")) {
                    onPayFailed();
                } else if (result.equalsIgnoreCase("cancel")) {
                    onPayCancel();
                }
            }
        }
    }

    /**
     * Network failure of the pay request. The progress dialog is dismissed without a null check
     * and the error message is logged.
     */
    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        mTHProgressDialog.dismiss();
        MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_failed));
        AppLog.error(error.getMessage());
    }

    /**
     * The static flag handles a success reported while this activity was in the background. It is
     * reset before onPaySuccess runs so the success is handled only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (payState == 1) {
            payState = 2;
            onPaySuccess();
        }
    }

    /**
     * Closes the progress dialog whenever the activity leaves the screen, for example when an SDK
     * payment screen opens.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
    }

    /**
     * A code other than 200 counts as failure whatever the request was. For code 200, only a reply
     * to the current payRequest is used.
     */
    @Override
    public void onSuccess(SecureModel request, Object response) {
        if (((BaseEntity) response).getCode() != 200) {
            mTHProgressDialog.dismiss();
            MessageUtils.showToast(ActivityPayMoreWay.this, ((BaseEntity) response).getMessage());
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_failed));
        } else {

            if (payRequest == request) {
                paymentResult = (PaymentEntity) response;

                if (paymentResult != null && paymentResult.getResult() != null) {
                    reportPaidOrder(paymentResult);
                    // Dispatch follows the pay_way in the server reply, not the local payWay,
                    // although they normally match because payWay was sent in the request.
                    int payType = paymentResult.getResult().getPay_way();
                    if (payType == PaymentEntity.PAY_WAY_WEIXIN) {

                        mTHProgressDialog.dismiss();
                        // Needs weixinApi from the radio listener, which exists only if the WeChat
                        // radio was checked at some point.
                        weixinApi.sendPayRequest(paymentResult.getResult());
                    } else if (payType == PaymentEntity.PAY_WAY_YINLIAN) {

                        mTHProgressDialog.dismiss();
                        // Starts the UnionPay plugin with the server trace id and mode "00". Its
                        // outcome comes back through onActivityResult.
                        UPPayAssistEx.startPayByJAR(ActivityPayMoreWay.this, PayActivity.class, null, null,
                                        paymentResult.getResult().getTraceid(), "00");
                    } else if (payType == PaymentEntity.PAY_WAY_ZHIFU) {
                        mTHProgressDialog.dismiss();
                        payWithAlipay(paymentResult);
                    } else if (payType == PaymentEntity.PAY_WAY_HB) {

                        // Card and unknown pay ways go to the presenter, whose callbacks finish
                        // the flow. The progress dialog stays up until showMessage, paySuccess or
                        // onPayFailed closes it.
                        presenter.submitPay(paymentResult.getResult());
                    } else {

                        presenter.submitPay(paymentResult.getResult());
                    }
                }
            }
        }
    }
}
