/*
 * Runs the checkout screen for an order. The launch helpers pack order numbers, amount and flags
 * into an Intent, onCreate reads them into fields, and initView builds the pay-way rows. A row
 * click either just records payWay or, for the HB card and zhywt rows, calls requestPayment. The
 * server reply reaches onSuccess, which keeps paymentEntity and hands its result to WeChat,
 * UnionPay, Alipay or one of two presenters according to payWay. Each channel's outcome returns
 * through the Alipay handler, onActivityResult, a presenter callback or onResume, and a success
 * ends in onPaymentCompleted. The static orderType, newOrderNo and resumeState are shared by every
 * instance and by OrderTypePaymentRequest.
 */
package cn.fenvonix.westore.ui.mine.order.casher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.log.THLog;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;
import cn.fenvonix.westore.common.utils.NoDoubleClickListener;
import cn.fenvonix.westore.models.BankActivityContentModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.ZhContentEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.PayEntity;
import cn.fenvonix.westore.models.entity.element.ZhiFuAppPayResult;
import cn.fenvonix.westore.models.entity.order.PaymentEntity;
import cn.fenvonix.westore.models.order.PaymentRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.home.casher.LinePaySuccessesActivity;
import cn.fenvonix.westore.ui.home.park.record.RecordDetailActivity;
import cn.fenvonix.westore.ui.mine.distribution.presenter.PayWebPresenter;
import cn.fenvonix.westore.ui.mine.distribution.presenter.PaymentPresenter;
import cn.fenvonix.westore.ui.mine.distribution.view.PayContract;
import cn.fenvonix.westore.ui.mine.order.paysuccess.CommonPaySuccessActivity;
import cn.fenvonix.westore.ui.mine.order.paysuccess.CreditPaySuccessActivity;
import cn.fenvonix.westore.ui.mine.order.paysuccess.HtztPaySuccessActivity;
import cn.fenvonix.westore.wxapi.WechatPayHelper;

import com.ali.fixHelper;
import com.alipay.sdk.app.PayTask;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

/**
 * Acts as its own ResultCallback for PaymentRequest replies and as the PayCheckoutView that the
 * two presenters report to.
 */
public class OrderPayActivity extends UserAuthenticationActivity
        implements ResultCallback, PayContract.PayCheckoutView {
    /**
     * Intent extra keys; all but EXTRA_WECHAT_PAY_RESULT are read back here, in onCreate or, for
     * the two receipts keys, in onPaymentCompleted.
     */
    public static final String EXTRA_PAY_SUCCESS = "paySuccess";
    public static final String EXTRA_CAR_NUMBER = "car_number";
    public static final String EXTRA_ORDER_TYPE = "orderType";
    public static final String EXTRA_MAIN_ORDER_NO = "mainOrderNo";
    public static final String EXTRA_FROM_RECEIPTS = "is_from_receipts";
    public static final String EXTRA_TYPE_RECEIPTS = "type_receipts";
    public static final String EXTRA_NEW_ORDER_NO = "new_orderNo";
    public static final String EXTRA_SUB_ORDER_NO = "subOrderNo";
    public static final String EXTRA_IS_HWHT = "is_hwht";
    public static final String EXTRA_IS_HB_PAY = "is_hb_pay";
    public static final String EXTRA_MONEY = "money";
    public static final String EXTRA_IS_BATCH = "isBatch";
    public static final String EXTRA_WECHAT_PAY_RESULT = "wechatPayResult";
    public static final String ORDER_ID_EXTRA = "order_id";
    /**
     * Values for resumeState; STATE_PENDING and STATE_ACTIVE are both 1, so onResume treats them
     * alike.
     */
    public static final int STATE_DONE = 2;
    public static final int STATE_PENDING = 1;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 0;
    /**
     * Static, so the value from the most recently created instance is what trackPayRequest and
     * trackPaySuccess see; when it is empty they fall back to mainOrderNo.
     */
    public static String newOrderNo;
    /**
     * onCreate sets this to 2, and onResume acts only on 1, running the success path once and then
     * setting 2 again; nothing in this class sets it to 1.
     */
    public static int resumeState;
    /**
     * Static, so OrderTypePaymentRequest.getRequestUrl reads it too; it picks the request class
     * and extra order_type param in requestPayment and the result screen in onPaymentCompleted.
     */
    public static int orderType;
    public String orderId;
    public String car_number;
    /**
     * One of the PaymentEntity.PAY_WAY_* codes; set by the row clicks, starting as WeChat in
     * initView, and read by requestPayment and onSuccess to choose the channel.
     */
    public int payWay;
    public TextView paymentMoneyView;
    /**
     * The request in flight; onSuccess handles a reply only when it comes from this exact object.
     */
    public PaymentRequest payRequest;
    /**
     * Server reply to the last request, set in onSuccess; tracking and onPaymentCompleted read its
     * result and timestamp.
     */
    public PaymentEntity paymentEntity;
    public WechatPayHelper wxPayHelper;
    public PaymentPresenter hbPayPresenter;
    public PayWebPresenter zhywtPayPresenter;
    public TextView cardTotalView;
    public RelativeLayout wechatLayout;
    public RelativeLayout yinlianLayout;
    public RelativeLayout hbCardLayout;
    public TextView yinlianDetailView;
    public TextView hbDetailView;
    public TextView zhywtDetailView;
    public TextView zhywtContentView;
    public TextView zhifuDetailView;
    public String mainOrderNo;
    /**
     * Rounded to three decimals in onCreate, then shown in the header, checked against the HB
     * balance and passed to the result screens.
     */
    public double money;
    public RelativeLayout zhywtLayout;
    public RelativeLayout zhifuLayout;
    public String mSubOrderNo;
    /**
     * When true, onPaymentCompleted opens CommonPaySuccessActivity whatever the order type;
     * onCreate defaults it to true if the extra is absent.
     */
    public boolean paySuccess = false;
    public int isBatch = 0;
    /**
     * When 1, Alipay uses the overseas parameters and signing key, the Alipay row shows a
     * recommendation, and the UnionPay and zhywt rows are labelled as not yet open.
     */
    public int isHwht = 0;
    public int isHbPay = 0;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper, which
     * lets the Alipay worker thread post its result for handling there.
     */
    public Handler mHandler = new AlipayResultHandler(this);

    /**
     * Parses amountText with Double.valueOf, so null or non-numeric text throws before anything
     * starts; "12.50" becomes 12.5. No isHwht or receipts extras are set, so onCreate reads isHwht
     * as 0.
     */
    public static void launchWithAmountText(Context context, String mainOrder,
                                            String amountText,
                                            String subOrderNo, int orderType,
                                            String orderId, int isHbPay) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRA_MAIN_ORDER_NO, mainOrder);
        intent.putExtra(EXTRA_MONEY, Double.valueOf(amountText));
        intent.putExtra(EXTRA_SUB_ORDER_NO, subOrderNo);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        intent.putExtra(EXTRA_IS_HB_PAY, isHbPay);
        intent.putExtra(EXTRA_PAY_SUCCESS, false);
        context.startActivity(intent);
    }

    /**
     * The only launcher that sets the receipts flag, which onPaymentCompleted reads for orderType
     * 2 to open the receipts form of the line-pay result screen with typeReceipts.
     */
    public static void launchFromReceipts(Context context, String mainOrder, String subOrderNo,
                                          String orderId, double money,
                                          int typeReceipts, int isHwht, int orderType, int isHbPay) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRA_FROM_RECEIPTS, true);
        intent.putExtra(EXTRA_TYPE_RECEIPTS, typeReceipts);
        intent.putExtra(EXTRA_MAIN_ORDER_NO, mainOrder);
        intent.putExtra(EXTRA_SUB_ORDER_NO, subOrderNo);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_IS_HWHT, isHwht);
        intent.putExtra(EXTRA_PAY_SUCCESS, false);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_IS_HB_PAY, isHbPay);
        context.startActivity(intent);
    }

    /**
     * Leaves the sub-order extra out when subOrderNo is null or empty; onCreate then reads null
     * and requestPayment turns it into "".
     */
    public static void launchWithSubOrder(Context context, String mainOrderNo,
                                          String orderId, String subOrderNo,
                                          double money, int isHwht, int isHbPay, int orderType) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        if (!TextUtils.isEmpty(subOrderNo)) {
            intent.putExtra(EXTRA_SUB_ORDER_NO, subOrderNo);
        }
        intent.putExtra(EXTRA_MAIN_ORDER_NO, mainOrderNo);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_IS_HWHT, isHwht);
        intent.putExtra(EXTRA_PAY_SUCCESS, false);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_IS_HB_PAY, isHbPay);
        context.startActivity(intent);
    }


    /**
     * Carries no order id, so orderId is null and onPaymentCompleted forces paySuccess and uses
     * mainOrderNo in its place.
     */
    public static void launchWithMainOrder(Context context, String mainOrderNo,
                                           double money, int orderType, int isHbPay) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRA_MAIN_ORDER_NO, mainOrderNo);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_IS_HB_PAY, isHbPay);
        intent.putExtra(EXTRA_PAY_SUCCESS, false);
        context.startActivity(intent);
    }

    /**
     * Writes the same extras as launchWithOrderType; the two differ only in the order of the
     * isHbPay and orderType parameters.
     */
    public static void launchWithOrderId(Context context, String mainOrderNo,
                                         String subOrderNo, String orderId,
                                         double money, int isHwht, int isHbPay, int orderType) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRA_MAIN_ORDER_NO, mainOrderNo);
        intent.putExtra(EXTRA_SUB_ORDER_NO, subOrderNo);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_IS_HWHT, isHwht);
        intent.putExtra(EXTRA_PAY_SUCCESS, false);
        intent.putExtra(EXTRA_IS_HB_PAY, isHbPay);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        context.startActivity(intent);
    }

    public static void launchWithOrderType(Context context, String mainOrderNo,
                                           String subOrderNo, String orderId,
                                           double money, int isHwht, int orderType, int isHbPay) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRA_MAIN_ORDER_NO, mainOrderNo);
        intent.putExtra(EXTRA_SUB_ORDER_NO, subOrderNo);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_IS_HWHT, isHwht);
        intent.putExtra(EXTRA_PAY_SUCCESS, false);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_IS_HB_PAY, isHbPay);
        context.startActivity(intent);
    }


    /**
     * Opens the screen with paySuccess true and isBatch 1, passing newOrderNo, which tracking then
     * prefers over mainOrderNo; isBatch goes into the OrderTypePaymentRequest.
     */
    public static void launchBatchPaySuccess(Context context, String mainOrderNo, double money, int isHbPay,
                                             String newOrderNo, int orderType, int isHwht) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRA_MAIN_ORDER_NO, mainOrderNo);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_PAY_SUCCESS, true);
        intent.putExtra(EXTRA_IS_HB_PAY, isHbPay);
        intent.putExtra(EXTRA_IS_BATCH, 1);
        intent.putExtra(EXTRA_NEW_ORDER_NO, newOrderNo);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_IS_HWHT, isHwht);
        context.startActivity(intent);
    }

    /**
     * Builds and sends the payment request for the current payWay and shows the loading dialog;
     * the reply comes back to onSuccess or onFailure. Within this class it is called by the HB
     * card and zhywt listeners after they set payWay.
     */
    void requestPayment() {
        // Null order numbers become "" so the request constructors always receive strings.
        if (mainOrderNo == null) {
            mainOrderNo = "";
        }
        if (mSubOrderNo == null) {
            mSubOrderNo = "";
        }
        // Type 1 sends only the main order number through a plain PaymentRequest and skips the
        // balance check.
        if (orderType == 1) {
            payRequest = new PaymentRequest(this, mUserId, mAccessToken,
                    payWay, orderType, mainOrderNo);
        } else {
            // Only the HB way checks the amount with the presenter; if it rejects, say, 50.0, the
            // balance_less toast shows and nothing is sent or shown as loading.
            boolean isAmountValid = payWay == PaymentEntity.PAY_WAY_HB ?
                    hbPayPresenter.isAmountValid(money) : true;
            if (!isAmountValid) {
                showMessage(getString(R.string.balance_less));
                return;
            }
            payRequest = new OrderTypePaymentRequest(this, this, mUserId, mAccessToken,
                    payWay, isBatch, mainOrderNo, mSubOrderNo, isHwht);
        }
        // Order type 5 is sent as order_type "2" and type 4 as "4"; other types add no such param.
        if (orderType == 5) {
            payRequest.addParam("order_type", "2");
        } else if (orderType == 4) {
            payRequest.addParam("order_type", "4");
        }
        payRequest.buildRequest();

        // Shown after the request is built; onFailure, paySuccess, onPayStarted, onStop and most
        // branches of onSuccess dismiss it.
        mTHProgressDialog.show();
    }

    /**
     * Inflates the layout, wires the back button and title, finds the rows and labels, and sets
     * the click handlers. It must run after money and isHwht are read, since it displays the
     * amount and the Alipay hint from them.
     */
    private void initView() {
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setCanceledOnTouchOutside(false);
        mTHProgressDialog.setLoadingText(R.string.loading);
        View contentView = getLayoutInflater().inflate(R.layout.activity_payment, null);
        setContentView(contentView);
        contentView.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView) contentView.findViewById(R.id.titlebar_center_title);
        textView.setText(R.string.pay_title);

        zhifuLayout = (RelativeLayout) findViewById(R.id.rltZfb);
        wechatLayout = (RelativeLayout) findViewById(R.id.rltWechat);
        zhywtLayout = (RelativeLayout) findViewById(R.id.rlZhywt);
        yinlianLayout = (RelativeLayout) findViewById(R.id.rltYinlian);
        hbCardLayout = (RelativeLayout) findViewById(R.id.rltHbCard);
        zhifuDetailView = (TextView) findViewById(R.id.pay_zhifu_detail);
        zhywtContentView = (TextView) findViewById(R.id.tv_zhywt_content);
        paymentMoneyView = (TextView) findViewById(R.id.payment_money_content);
        // WeChat is the starting pay way, though no check box is marked for it here.
        payWay = PaymentEntity.PAY_WAY_WEIXIN;
        // Prefixes the formatted amount with the fullwidth yen sign U+FFE5.
        paymentMoneyView.setText("\uffe5" + MoneyUtils.format(money));
        cardTotalView = (TextView) findViewById(R.id.tvCardTotal);
        zhywtDetailView = (TextView) findViewById(R.id.tv_zhywt_detail);
        yinlianDetailView = (TextView) findViewById(R.id.pay_yinlian_detail);
        hbDetailView = (TextView) findViewById(R.id.hb_detail);

        // The Alipay, WeChat and UnionPay rows only record the choice and mark their box; no
        // request starts from them here.
        zhifuLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearSelectPayWay();
                payWay = PaymentEntity.PAY_WAY_ZHIFU;
                findViewById(R.id.cb_zhifu).setSelected(true);
            }
        });

        wechatLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearSelectPayWay();
                payWay = PaymentEntity.PAY_WAY_WEIXIN;
                findViewById(R.id.checkBoxWeChat).setSelected(true);
            }
        });

        // This row and the HB card row use NoDoubleClickListener subclasses that also call
        // requestPayment.
        zhywtLayout.setOnClickListener(new ZhywtClickListener(this));

        yinlianLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearSelectPayWay();
                payWay = PaymentEntity.PAY_WAY_YINLIAN;
                findViewById(R.id.checkBoxYinlian).setSelected(true);
            }
        });
        hbCardLayout.setOnClickListener(new HbCardClickListener(this));

        // For isHwht 1 the Alipay row shows a red recommendation text.
        if (isHwht == 1) {
            zhifuDetailView.setText(R.string.recommend_the_use_of_Alipay);
            zhifuDetailView.setTextColor(getResources().getColor(R.color.th_color_red));
        }
    }

    /**
     * Unselects all five check boxes so that the click handler which follows leaves only its own
     * box selected.
     */
    void clearSelectPayWay() {
        findViewById(R.id.checkBoxWeChat).setSelected(false);
        findViewById(R.id.cb_zhywt).setSelected(false);
        findViewById(R.id.cb_zhifu).setSelected(false);
        findViewById(R.id.checkBoxYinlian).setSelected(false);
        findViewById(R.id.checkBoxHb).setSelected(false);
    }

    @Override
    public void onCheckoutStarted() {
    }

    @Override
    public void onCheckoutFinished() {
    }

    /**
     * Handles a failed attempt: closes the loading dialog if it is showing and records the
     * pay-failed analytics event. It is reached for Alipay statuses other than 9000 and 8000 and
     * for a "fail" pay_result, and does nothing once the activity is finishing.
     */
    @Override
    public void onPayStarted() {
        if (!isFinishing()) {
            if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
                mTHProgressDialog.dismiss();
            }
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_failed));
        }
    }

    /**
     * Shows a toast saying the user cancelled the payment; onActivityResult calls it for request
     * code 9999 with any result other than RESULT_OK.
     */
    @Override
    public void onPayFailed() {
        showMessage("你取消了支付");
    }

    /**
     * Success path used by the Alipay handler for status 9000: closes the dialog, tracks the
     * payment, logs the success event and runs onPaymentCompleted, unless the activity is already
     * finishing.
     */
    @Override
    public void paySuccess() {
        if (!isFinishing()) {
            if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) mTHProgressDialog.dismiss();
            trackPaySuccess();
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_succes));
            onPaymentCompleted();
        }
    }

    /**
     * Reveals the card total row and fills it with the HB presenter's formatting of the amount.
     */
    @Override
    public void onAmountUpdated(double amount) {
        cardTotalView.setVisibility(View.VISIBLE);
        cardTotalView.setText(hbPayPresenter.formatAmount(amount));
    }

    /**
     * Reports the payment request with newOrderNo when set, else mainOrderNo; it needs
     * paymentEntity and its result, which onSuccess checks before calling it.
     */
    public void trackPayRequest() {
        OrderEventTracker
                .trackOrderInfo(this, "", TextUtils.isEmpty(newOrderNo) ? mainOrderNo : newOrderNo,
                        mSubOrderNo, "" + mUserId, paymentEntity.getResult().getAmount(), traceNumber());
    }

    /**
     * Reports the completed payment through OrderEventTracker.trackOrderCancel with the same
     * arguments; it too needs paymentEntity and its result, so it fits only after a request reply.
     */
    public void trackPaySuccess() {
        OrderEventTracker
                .trackOrderCancel(this, "", TextUtils.isEmpty(newOrderNo) ? mainOrderNo : newOrderNo,
                        mSubOrderNo, "" + mUserId, paymentEntity.getResult().getAmount(), traceNumber());
    }

    /**
     * Fetches the banner text for the zhywt row; onCreate calls it only when isHwht is not 1.
     */
    public void loadZhContent() {
        new BankActivityContentModel(new ResponseCallback() {

            @Override
            public void onSuccess(THBaseRequest thBaseRequest, Object object) {
                onZhContentLoaded((BankActivityContentModel) thBaseRequest, (ZhContentEntity) object);
            }

            @Override
            public void onFailure(THBaseRequest thBaseRequest, VolleyError volleyError) {
                onZhContentFailed((BankActivityContentModel) thBaseRequest, volleyError);
            }

            public void onZhContentLoaded(BankActivityContentModel baseRequest, ZhContentEntity entity) {
                // The excerpt replaces the text only for code 200 with a non-null result and
                // excerpt and a non-zero status; otherwise zhywtContentView keeps its layout text.
                if (entity.getCode() == 200) {
                    if (entity.getResult() != null
                            && entity.getResult().getExcerpt() != null
                            && entity.getResult().getStatus() != 0) {
                        zhywtContentView.setText(entity.getResult().getExcerpt());
                    }
                }
            }

            // Failures are ignored, leaving the layout text in place.
            public void onZhContentFailed(BankActivityContentModel baseRequest, VolleyError error) {
            }

        }).buildRequest();
    }

    /**
     * Reports the finished payment to the server, then opens a result screen and closes this one.
     * Reporting comes first, so it needs paymentEntity from the request reply.
     */
    public void onPaymentCompleted() {
        // Type 2 reports through queryPayment, every other type through submitPayment, both with
        // payWay, isHwht, the user id as text and paymentEntity.
        if (orderType == 2) {
            PaymentRequests.queryPayment(payWay, isHwht, "" + mUserId, paymentEntity);
        } else {
            PaymentRequests.submitPayment(payWay, isHwht, "" + mUserId, paymentEntity);
        }
        // Type 1 goes to the user's coupon list and closes, whatever paySuccess holds.
        if (orderType == 1) {
            CouponMyListActivity.start(this);
            finish();
        } else {
            // Without an order id no type-specific screen can be built, so the common success
            // screen is forced.
            if (TextUtils.isEmpty(orderId)) {
                paySuccess = true;
            }
            if (paySuccess) {
                // For example, a batch launch with mainOrderNo "M1" and no order id sets orderId
                // to "M1" and opens CommonPaySuccessActivity with "M1", money and orderType.
                if (TextUtils.isEmpty(orderId)) {
                    orderId = mainOrderNo;
                }
                CommonPaySuccessActivity.launch(mContext, orderId, paySuccess, money, orderType);
                finish();
            } else {
                // Reached only with a non-empty orderId and paySuccess false; types without a
                // case, such as 3, open nothing and just finish.
                switch (orderType) {
                    case 2:
                        // orderId is parsed with Long.valueOf here, so a non-numeric id throws
                        // NumberFormatException; the receipts flag from the launch Intent picks
                        // which start method runs.
                        if (getIntent().getExtras().getBoolean(EXTRA_FROM_RECEIPTS, false)) {
                            LinePaySuccessesActivity.startWithReceipts(mContext,
                                    mSubOrderNo,
                                    Long.valueOf(orderId),
                                    paymentEntity.getTimestamp(),
                                    true, getIntent().getExtras().getInt(EXTRA_TYPE_RECEIPTS));
                        } else {
                            LinePaySuccessesActivity.start(mContext,
                                    mSubOrderNo,
                                    Long.valueOf(orderId),
                                    paymentEntity.getTimestamp());
                        }
                        break;
                    case 6:
                        CreditPaySuccessActivity.start(mContext);
                        break;
                    case 0:
                    case 4:
                        CommonPaySuccessActivity.launch(mContext, orderId, paySuccess, money, orderType);
                        break;
                    case 1:
                        CouponMyListActivity.start(this);
                        break;
                    case 5:
                        // Type 5 opens the parking record with car_number and the sub order number
                        // from the server's result rather than mSubOrderNo.
                        RecordDetailActivity.start(mContext, car_number, paymentEntity.getResult().getSub_order_no());
                        break;
                    case 7:
                        HtztPaySuccessActivity.start(mContext, mSubOrderNo, orderId, paymentEntity.getTimestamp());
                        break;
                }
                finish();
            }
        }
    }

    /**
     * Builds the Alipay order string as key="value" pairs joined by &, e.g.
     * partner="P"&seller_id="S"&out_trade_no=... The signature is computed over this exact text,
     * so any change to the order or quoting changes what is signed.
     */
    public String buildAlipayParams(PayEntity payEntity) {
        String orderInfo = "partner=" + "\"" + payEntity.getPartner() + "\"";
        orderInfo += "&seller_id=" + "\"" + payEntity.getSeller_id() + "\"";
        orderInfo += "&out_trade_no=" + "\"" + payEntity.getOut_trade_no() + "\"";
        orderInfo += "&subject=" + "\"" + payEntity.getSubject() + "\"";
        orderInfo += "&notify_url=" + "\"" + payEntity.getNotify_url() + "\"";
        orderInfo += "&service=" + "\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        // For isHwht 1 the amount goes as rmb_fee with split fund info, currency and the overseas
        // codes; otherwise it goes as total_fee.
        if (isHwht == 1) {
            orderInfo += "&rmb_fee=\"" + payEntity.getAmount() + "\"";
            orderInfo += "&split_fund_info=\"" + payEntity.getSplit_fund_info() + "\"";
            orderInfo += "&currency=\"" + payEntity.getCurrency() + "\"";
            orderInfo += "&forex_biz=\"FP\"";
            orderInfo += "&product_code=\"NEW_WAP_OVERSEAS_SELLER\"";
        } else {
            orderInfo += "&total_fee=" + "\"" + payEntity.getAmount() + "\"";
        }
        // Logs the full order string at error level.
        THLog.error("OrderStr", orderInfo);
        return orderInfo;
    }

    /**
     * Signs the order string with RSA through SignUtils, taking the overseas key when isHwht is 1
     * and the domestic key otherwise.
     */
    public String signWithRsa(String orderInfo) {
        String key = "";
        if (isHwht == 1) {
            key = "YOUR_ALIPAY_OVERSEAS_RSA_PRIVATE_KEY";
        } else {
            key = "YOUR_ALIPAY_RSA_PRIVATE_KEY";
        }
        String sign = SignUtils.rsaSign(orderInfo, key);
        return sign;
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            Bundle bundle = data != null ? data.getExtras() : null;
            if (bundle != null) {
                // Compared without case; any other value, including the "" default, does nothing.
                String payResult = bundle.getString("pay_result", "");
                if (payResult.equalsIgnoreCase("success")) {
                    trackPaySuccess();
                    MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_succes));
                    onPaymentCompleted();
                } else if (payResult.equalsIgnoreCase("fail")) {
                    onPayStarted();
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_cancel));
                }
            }
        }

        // Code 9999 looks only at resultCode: RESULT_OK completes the payment, anything else shows
        // the cancel toast.
        if (requestCode == 9999) {
            if (resultCode == RESULT_OK) {
                onPaymentCompleted();
            } else {
                onPayFailed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mainOrderNo = intent.getStringExtra(EXTRA_MAIN_ORDER_NO);
        orderId = intent.getStringExtra(ORDER_ID_EXTRA);
        mSubOrderNo = intent.getStringExtra(EXTRA_SUB_ORDER_NO);
        money = intent.getDoubleExtra(EXTRA_MONEY, 0);
        isBatch = intent.getIntExtra(EXTRA_IS_BATCH, 0);
        isHwht = intent.getIntExtra(EXTRA_IS_HWHT, 0);
        isHbPay = intent.getIntExtra(EXTRA_IS_HB_PAY, 0);
        newOrderNo = intent.getStringExtra(EXTRA_NEW_ORDER_NO);
        orderType = intent.getIntExtra(EXTRA_ORDER_TYPE, 0);
        car_number = intent.getStringExtra(EXTRA_CAR_NUMBER);
        // Rounds half-up to three decimals, so 12.3456 becomes 12.346; new BigDecimal(double)
        // takes the exact binary value, so 1.0005, stored slightly below that, becomes 1.0.
        BigDecimal bd = new BigDecimal(money);
        bd = bd.setScale(3, BigDecimal.ROUND_HALF_UP);
        money = bd.doubleValue();
        // Defaults to true when the extra is absent; every launcher in this class sets it
        // explicitly.
        paySuccess = intent.getBooleanExtra(EXTRA_PAY_SUCCESS, true);
        initView();
        // isHbPay 0 labels the HB row about_to_open; any other value shows the HB hint.
        if (isHbPay == 0) {
            hbDetailView.setText(R.string.about_to_open);
        } else {
            hbDetailView.setText(R.string.hb_hint_detail);
        }
        // For isHwht 1 the UnionPay and zhywt rows read about_to_open and no banner text is
        // fetched.
        if (isHwht == 1) {
            yinlianDetailView.setText(R.string.about_to_open);
            zhywtDetailView.setText(R.string.about_to_open);
        } else {
            yinlianDetailView.setText(R.string.pay_yinlian_detail);
            zhywtDetailView.setText(R.string.zhywt_hint);
            loadZhContent();
        }
        // Presenters are created after initView because onAmountUpdated writes cardTotalView; the
        // HB presenter gets the current session tokens before start.
        hbPayPresenter = new PaymentPresenter(mContext, this);
        hbPayPresenter.setTokenInfo(UserSession.getInstance());
        hbPayPresenter.start();
        zhywtPayPresenter = new PayWebPresenter(this, this);
        wxPayHelper = new WechatPayHelper(this);
        // Resets the shared resumeState so the first onResume does nothing unless it is set to 1
        // in between.
        resumeState = STATE_DONE;
    }

    @Override
    public void onResume() {
        // State 1 is switched back to 2 before tracking and completion, so a later resume does not
        // repeat the success path.
        super.onResume();
        switch (resumeState) {
            case STATE_PENDING:
                resumeState = STATE_DONE;
                trackPaySuccess();
                onPaymentCompleted();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the loading dialog whenever the screen stops, e.g. while another screen handles
        // payment, so it is not left showing on return.
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(SecureModel secureModel, Object result) {
        // A non-200 code closes the dialog, shows the server's message and logs the failure; a 200
        // reply is handled only when it answers payRequest and carries a result.
        if (((BaseEntity) result).getCode() != 200) {
            mTHProgressDialog.dismiss();
            ThToast.showError(this, ((BaseEntity) result).getMessage());
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_failed));
        } else {
            // Identity comparison, so replies from any other SecureModel are dropped.
            if (payRequest == secureModel) {
                paymentEntity = (PaymentEntity) result;
                if (paymentEntity != null && paymentEntity.getResult() != null) {
                    trackPayRequest();
                    // WeChat, UnionPay and Alipay close the dialog before handing off; HB and
                    // ZSYWT keep it, leaving dismissal to the later success, failure or onStop.
                    if ((payWay == PaymentEntity.PAY_WAY_WEIXIN)) {
                        /* pay wechat */
                        mTHProgressDialog.dismiss();
                        wxPayHelper.sendPayRequest(paymentEntity.getResult());
                    } else if (payWay == PaymentEntity.PAY_WAY_YINLIAN) {
                        /* pay yinlian */
                        mTHProgressDialog.dismiss();
                        // UnionPay receives the traceid from the server's result to start its own
                        // pay screen.
                        UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
                                paymentEntity.getResult().getTraceid(), "00");
                    } else if (payWay == PaymentEntity.PAY_WAY_ZHIFU) {
                        /* pay zhifu */
                        mTHProgressDialog.dismiss();
                        payWithAlipay(paymentEntity);
                    } else if (payWay == PaymentEntity.PAY_WAY_HB) {
                        hbPayPresenter.submitPay(paymentEntity.getResult());
                    } else if (payWay == PaymentEntity.PAY_WAY_ZSYWT) {
                        zhywtPayPresenter.onPayOptionSelected(paymentEntity.getResult());
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError error) {
        // Network failure closes the dialog, logs the pay-failed event and the error message, and
        // shows no toast.
        mTHProgressDialog.dismiss();
        MobclickAgent.onEvent(OrderPayActivity.this, getString(R.string.umeng_action_pay_failed));
        THLog.error(error.getMessage());
    }

    @Override
    public void showMessage(String message) {
        ThToast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Signs the order string, URL-encodes only the signature, appends sign and sign_type, then
     * runs PayTask.pay on a new thread because it blocks until the user finishes; the result
     * string is posted to mHandler as what 1.
     */
    private void payWithAlipay(PaymentEntity payment) {
        String orderInfo = buildAlipayParams(payment.getResult());
        String sign = signWithRsa(orderInfo);
        try {
            // 仅需对sign做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // On an encoding error the raw signature is used; Java requires UTF-8 support, so this
            // is not expected.
            unsupportedEncodingException.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"" + "&sign_type=\"RSA\"";

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                String result = alipay.pay(payInfo, true);
                // Handed to mHandler because paySuccess and showMessage touch views, which must
                // happen on the looper thread rather than this worker.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Turns the Alipay result string posted by payWithAlipay into calls on the activity, on the
     * thread whose looper it was created on; it keeps a final reference to that activity.
     */
    public static class AlipayResultHandler extends Handler {

        static {
            fixHelper.fixfunc(new int[]{5037, 1});
        }

        public AlipayResultHandler(OrderPayActivity activity) {
            InstantFixClassMap.get(4517, 33525);
            this.activity = activity;
        }

        /** The Alipay result that the pay thread posts (what 1): 9000 paid, 8000 still being confirmed, else not paid. */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Parses the status out of the raw result through ZhiFuAppPayResult and compares
                // it as text.
                String resultStatus = new ZhiFuAppPayResult((String) msg.obj).getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.paySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    activity.showMessage("支付结果确认中");
                } else {
                    // Any other status, including null, runs the failure path.
                    activity.onPayStarted();
                }
            }
        }

        public final OrderPayActivity activity;
    }

    /**
     * Row listener for zhywt that, unlike the plain Alipay, WeChat and UnionPay listeners, starts
     * the request right after selecting.
     */
    public static class ZhywtClickListener extends NoDoubleClickListener {
        public final OrderPayActivity activity;

        static {
            fixHelper.fixfunc(new int[]{5150, 1});
        }
        public ZhywtClickListener(OrderPayActivity activity) {
            InstantFixClassMap.get(4523, 33546);
            this.activity = activity;

        }

        /** Selects this pay way and asks the server for its payment at once. */
        @Override
        public void onSingleClick(View v) {
            activity.clearSelectPayWay();
            activity.payWay = PaymentEntity.PAY_WAY_ZSYWT;
            activity.findViewById(R.id.cb_zhywt).setSelected(true);
            activity.requestPayment();
        }
    }

    /**
     * Row listener for the HB card; requestPayment then checks the amount with hbPayPresenter
     * before sending.
     */
    public static class HbCardClickListener extends NoDoubleClickListener {
        public final OrderPayActivity activity;

        static {
            fixHelper.fixfunc(new int[]{5462, 1});
        }
        public HbCardClickListener(OrderPayActivity activity) {
            InstantFixClassMap.get(4525, 33552);
            this.activity = activity;

        }


        /** Selects this pay way and asks the server for its payment at once. */
        @Override
        public void onSingleClick(View v) {
            activity.clearSelectPayWay();
            activity.payWay = PaymentEntity.PAY_WAY_HB;
            activity.findViewById(R.id.checkBoxHb).setSelected(true);
            activity.requestPayment();
        }

    }

    /**
     * Request for every order type other than 1, carrying batch, sub order and isHwht; its replies
     * go to the callback passed to the superclass.
     */
    public static class OrderTypePaymentRequest extends PaymentRequest {

        public OrderTypePaymentRequest(OrderPayActivity activity, ResultCallback callback, long userId, String accessToken, int payWay, int isBatch, String mainOrderNo, String subOrderNo, int isHwht) {
            super(callback, userId, accessToken, payWay, isBatch, mainOrderNo, subOrderNo, isHwht);
            InstantFixClassMap.get(4526, 33554);
            this.activity = activity;
        }

        @Override
        public String getRequestUrl() {
            IncrementalChange change = InstantFixClassMap.get(4526, 33555);
            if (change != null) {
                return (String) change._access$dispatch(33555, this);
            }
            // Reads the static orderType when the URL is built, so the most recently created
            // activity's type decides; type 2 goes to AppConfig.OS_HOST, others to the superclass
            // URL.
            if (OrderPayActivity.orderType == 2) {
                return AppConfig.OS_HOST;
            }
            return super.getRequestUrl();
        }

        public final OrderPayActivity activity;
    }
}
