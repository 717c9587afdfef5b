/*
 * Shows the details of one order and the actions allowed on it. onCreate reads the order id and
 * type from the intent, builds the views in initView and creates an OrderOpsPresenter; onResume
 * asks that presenter to load the detail each time. When the data arrives, onOrderDetailLoaded
 * calls updateOrderDetail, which fills the price, consignee, invoice, delivery and number sections
 * from the presenter's cached entity, and updateStatus, which chooses the bottom buttons for the
 * order status. Two timers keep state here: a Handler countdown driven by payEndTime and timestamp
 * for unpaid orders, and an OrderPullLooper2 poller for orderType 7 in status 7 whose onComplete
 * reloads the page. The reload button, pull-to-refresh, onRestart and onResume each remove the
 * pending countdown runnable before reloading, and goBack returns the last loaded status to the
 * caller.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshScrollView;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.thbase.utils.DateUtils2;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.thbase.utils.ResUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.badge.OrderListHelper;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.DialogFactory;
import cn.fenvonix.westore.common.utils.ShareImageManager;
import cn.fenvonix.westore.life.movie.ui.TimeUtils;
import cn.fenvonix.westore.models.entity.element.OrderDetailItemEntity;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.home.casher.OrderPullLooper2;
import cn.fenvonix.westore.ui.mine.distribution.presenter.OrderOpsPresenter;
import cn.fenvonix.westore.ui.mine.distribution.view.OrderDetailContract;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.order.comment.order.OrderCommentActivity;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyHandlerFactory;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyListener;

import com.google.zxing.WriterException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves three roles: click listener for the buy-again button, completion listener for the status
 * poller, and the view side of OrderDetailContract that the presenter drives through
 * onOrderDetailLoaded, trackOrderState, startPayment, onDeliveryTimeSet and the loading and
 * message calls.
 */
public class OrderDetailActivity extends UserAuthenticationActivity implements View.OnClickListener,
        OrderPullLooper2.OnCompleteListener, OrderDetailContract.OrderDetailView {
    /**
     * Intent extra for the order type; start and createIntent store the value returned by
     * OrderListHelper.convertOrderType, not the caller's raw type.
     */
    public static final String ORDER_TYPE_KEY = "orderType";
    /**
     * Intent extra for the order id as a long; onCreate falls back to 0 when it is absent.
     */
    public static final String ORDER_ID_KEY = "orderId";
    /**
     * Static, so every instance shares it. onRestart reloads only while it is true and then clears
     * it, and onCreate clears it as well.
     */
    public static boolean needRefresh = false;
    /**
     * 物流按钮
     */
    public Button logisticsButton;
    /**
     * 删除按钮
     */
    public Button deleteButton;
    /**
     * 订单号
     */
    public TextView tvOrderNumber;
    /**
     * 交易流水
     */
    public TextView tradeNoText;
    /**
     * Filled from created_at by updateOrderNumbers; it and its label are hidden when that value is
     * empty.
     */
    public TextView createTimeText;
    /**
     * 创建时间
     */
    public TextView createAtText;

    /**
     * 优惠券
     */
    public RelativeLayout couponLayout;
    /**
     * Shows the coupon amount as "-￥" plus the formatted total promo; the row is hidden when the
     * promo is exactly 0.
     */
    public TextView couponText;

    /**
     * 店员优惠码
     */
    public RelativeLayout clerkCodeLayout;
    /**
     * Filled only for o2o orders that carry the clerk-code flag; its row is hidden when the code
     * itself is empty.
     */
    public TextView clerkCodeText;

    /**
     * 店员优惠码优惠
     */
    public RelativeLayout clerkCodeDiscountLayout;
    /**
     * Shows either the freight_free string, when the stored discount total is 0, or the saveMoney
     * string with the formatted amount.
     */
    public TextView clerkCodeDiscountText;

    /**
     * The refreshable child of pullRefreshView; initView adds contentView into it, and
     * onUpScrollViewClick scrolls it back to the top.
     */
    public PullScrollView scrollView;
    /**
     * Inflated separately from the root layout, so the pickup-code views are looked up through it
     * rather than through rootView.
     */
    public View contentView;

    /**
     * Hidden by changeUIModel(false) and shown again after a successful load; pulling starts
     * disabled in initView.
     */
    public PullToRefreshScrollView pullRefreshView;
    public ImageView titleIcon;
    public TextView tvTitle;
    public TextView titleHintText;
    public RelativeLayout titleLayout;
    public ListView orderGoodsList;
    /**
     * Receives orderType in initView, then the status, goods list and, for order types 5 and 6,
     * disabled clicks in updateOrderDetail.
     */
    public OrderGoodsAdapter goodsAdapter;
    /**
     * 应付总额
     */
    public TextView totalPayText;
    /**
     * 实付款
     */
    public TextView realPayLabel;

    /**
     * 订单状态
     */
    public TextView orderStatusText;
    /**
     * 付款倒计时
     */
    public LinearLayout timeLine;
    /**
     * Rewritten once a second by the countdown runnable with the remaining pay time.
     */
    public TextView timeContent;

    /**
     * 电话布局
     */
    public RelativeLayout phoneLayout;
    /**
     * Holds the raw telephone string; its row is hidden when the value is empty or the literal
     * text null or NULL.
     */
    public TextView phoneText;

    /**
     * 物流详情
     */
    public RelativeLayout logisticsLayout;

    /**
     * Logistics status name; set to an empty string when the field is null, and left unchanged
     * when the order has no logistics object.
     */
    public TextView freightStatusText;
    /**
     * Logistics record time, treated the same way as freightStatusText.
     */
    public TextView freightTimeText;

    /**
     * 发票信息
     */
    public RelativeLayout invoiceLayout;
    /**
     * Shows the invoice title when an invoice is needed, otherwise the invoice_no_need string.
     */
    public TextView invoiceTitleText;
    /**
     * Shows the invoice content category chosen by updateInvoice, and is hidden when no invoice is
     * needed.
     */
    public TextView invoiceDetailText;

    /**
     * 收货人
     */
    public RelativeLayout consigneeLayout;
    /**
     * Consignee name and mobile number, separated by four spaces, written by updateConsignee.
     */
    public TextView consigneeText;
    /**
     * Either the pickup point text or the delivery address, depending on the delivery way.
     */
    public TextView addressText;

    /**
     * 配送方式
     */
    public LinearLayout deliveryWayContent;
    /**
     * Label for the delivery way, overwritten by updateDeliveryWay, onOrderDetailLoaded and the
     * time picker callback.
     */
    public TextView deliveryText;
    /**
     * Detail line under the delivery way: the delivery slot for store orders, or the timeout tip
     * for unpaid orders whose delivery time is over.
     */
    public TextView deliveryDetailText;

    /**
     * 运费
     */
    public TextView freightText;

    /**
     * 选择运送时间
     */
    public DeliveryTimePicker2 deliveryPresenter;

    /**
     * Error panel toggled by changeUIModel; its reload button starts a new load.
     */
    public RelativeLayout loadErrorLayout;
    /**
     * Created on each startCountdown call and null until the first countdown, which is why every
     * removeCallbacks call first checks it.
     */
    public Handler handler;
    /**
     * The countdown tick posted on handler; removing it is the only way the shown code stops a
     * running countdown early.
     */
    public Runnable runnable;

    /**
     * 积分
     */
    public RelativeLayout creditLayout;
    /**
     * Filled only when orderType is 6, with the summed sale integral of all goods.
     */
    public TextView creditText;
    /**
     * 立减
     */
    public TextView discountText;
    /**
     * Row for the immediate discount; visible only when the discount total is above 0.
     */
    public RelativeLayout discountLayout;

    /**
     * 重新加载
     */
    public Button reloadButton;

    /**
     * Shows the order's pick_code; the whole row is hidden when that code is empty.
     */
    public TextView deliveryCodeText;
    public LinearLayout deliveryCodeLayout;

    /**
     * Holds the HTML hint parsed with Html.fromHtml for the pickup QR block.
     */
    public TextView specialText;
    public TextView orderNumberText;
    /**
     * Receives a 156 dp square QR bitmap that encodes the sub-order number.
     */
    public ImageView qrCodeImage;
    public TextView payTimeText;
    /**
     * Pickup-code block, hidden in initView and shown only for orderType 7 while the status is 7.
     */
    public LinearLayout pickupCodeLayout;
    /**
     * Hidden at the start of each updateStatus call and shown again only when the order reports
     * cancelable as 1.
     */
    public Button cancelButton;

    /**
     * Tapping it dials the order telephone when that value is not empty.
     */
    public ImageView phoneDetailIcon;

    /**
     * 身份证信息
     */
    public RelativeLayout idCardLayout;
    /**
     * Filled with the id_name_per string only when the order needs id card data and the card
     * number is present.
     */
    public TextView cardNameText;
    public TextView cardNumberText;

    /**
     * 购买
     */
    public Button buyButton;

    /**
     * 积分抵扣
     */
    public RelativeLayout integralLayout;
    /**
     * Shows the score pay amount as a negative price, or the row is hidden when that amount is
     * empty or 0.
     */
    public TextView integralText;


    /**
     * Order source, compared case-insensitively with "store" to decide on the buy-again button;
     * updateStatus sets it before the status 5, 6 and 8 handlers so they see the current order.
     */
    public String mSource;
    /**
     * Shown for comment status 1 or 2; its label comes from the server's comment status name.
     */
    public Button commentButton;
    /**
     * Stays -1 until a detail loads; goBack returns it as "orderstatus", and the cancel dialog
     * chooses its wording from it.
     */
    public int mOrderStatus = -1;
    /**
     * Used only to make the copy button clickable again 3 seconds after a copy.
     */
    public Handler delayHandler = new Handler();
    /**
     * 税费
     */
    public RelativeLayout taxLayout;

    /**
     * Shows the formatted ht tax price when CartUtils finds ht goods in the order.
     */
    public TextView taxText;

    /**
     * Order id from the intent, passed to the presenter, the poller and LogisticsActivity.
     */
    public long orderId;
    /**
     * Order type from the intent after conversion; it stays -1 when the extra is missing, and many
     * visibility rules compare it with 6 and 7.
     */
    public int orderType = -1;
    /**
     * Loads the detail and keeps the last result; getOrderDetail is read throughout, so callers
     * need a completed load first.
     */
    public OrderOpsPresenter orderPresenter;
    public Button refundButton;
    /**
     * The one main action button, reused as the pay button, the confirm-receipt button, or hidden,
     * depending on status.
     */
    public Button confirmButton;

    /**
     * Created lazily for orderType 7 in status 7; onPause cancels it but keeps the reference so
     * onResume can resume it, while onComplete and the written-off branch drop it.
     */
    public OrderPullLooper2 statusPoller;

    /**
     * Request code used by startForResult; the result is the "orderstatus" extra that goBack sets.
     */
    public static final int REQUEST_CODE_ORDER_DETAIL = 1050;

    /**
     * The click handler reads orderPresenter when it runs, so it works even though onCreate
     * creates the presenter after this setup. It shows the loading dialog and drops any countdown
     * tick, since the next load may start a new one.
     */
    private void setupReloadButton() {
        loadErrorLayout = (RelativeLayout) findViewById(R.id.load_err_re);
        reloadButton = (Button) findViewById(R.id.reload_bu);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPresenter.loadOrderDetail();
                mTHProgressDialog.show();
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
            }
        });
    }

    /**
     * Only pull-down does anything; pull-up is left empty.
     */
    private void setupPullRefresh() {
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
                // Turns pulling off before the load so a second pull cannot start another request
                // while this one is in flight.
                pullRefreshView.setPullRefreshEnabled(false);
                orderPresenter.loadOrderDetail();
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PullScrollView> refreshView) {

            }
        });
    }

    /**
     * Pay deadline in milliseconds, parsed from end_payment_time with DATE_TIME_PATTERN.
     */
    public long payEndTime;
    /**
     * Server time in milliseconds, taken from the response timestamp and advanced by 1000 on each
     * tick, so the countdown follows the server clock and not the device clock.
     */
    public long timestamp;

    /**
     * Runs only for status 1. It parses both times and, if the deadline is still ahead, shows the
     * countdown row, hides line_grey, writes the first value and starts ticking. Example: a
     * deadline of 12:30:00 and a server time of 12:00:00 leave 1,800,000 ms, so the row shows and
     * startCountdown is called; when the deadline is equal or past, the row stays hidden and the
     * grey line shows.
     */
    private void updatePayCountdown() {
        String endTime = orderPresenter.getOrderDetail().getOrder().getEnd_payment_time();
        String nowTimestamp = orderPresenter.getOrderDetail().getTimestamp();
        payEndTime = DateUtils2.parseToMillis(endTime, DateUtils2.DATE_TIME_PATTERN);
        timestamp = DateUtils2.parseToMillis(nowTimestamp, DateUtils2.DATE_TIME_PATTERN);
        if (payEndTime > timestamp) {
            //截止时间>当前时间,显示
            timeLine.setVisibility(View.VISIBLE);
            findViewById(R.id.line_grey).setVisibility(View.GONE);
            timeContent.setText(getString(R.string.order_end_pay_time) + TimeUtils.formatElapsedBetween(timestamp, payEndTime));
            startCountdown();
        } else {//如果已经超时，则不显示倒计时
            timeLine.setVisibility(View.GONE);
            findViewById(R.id.line_grey).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新订单详情页面
     */
    private void updateOrderDetail() {
        OrderDetailItemEntity order = orderPresenter.getOrderDetail().getOrder();
        if (order == null || order.getGoods().size() == 0) {
            return;
        }

        // order_type from the server entity, as distinct from the orderType field taken from the
        // intent; both are used below.
        if (order.getOrder_type() == 5 || order.getOrder_type() == 6) {
            goodsAdapter.setClickDisabled(true);
        }

        // 提货码
        if (TextUtils.isEmpty(order.pick_code)) {
            deliveryCodeLayout.setVisibility(View.GONE);
        } else {
            deliveryCodeLayout.setVisibility(View.VISIBLE);
            deliveryCodeText.setText(order.pick_code);
        }

        pullRefreshView.setVisibility(View.VISIBLE);

        // The source of the first goods item drives the store and o2o branches, so that item's
        // source must not be null, because equals is called on it.
        boolean hasHtGoods = CartUtils.hasHtOrderGoods(order.getGoods());
        String orderSource = order.getGoods().get(0).getSource();

        // 已完成的订单显示退款按钮
        int orderStatus = order.getOrder_status();
        // Store orders never show refund here. For status 6, types 6 and 7 hide it and others show
        // it, and the click handler opens OrderRefundActivity with the id and the whole detail.
        // The status 6 check on show_return near the end runs later and decides the final
        // visibility.
        if (orderSource.equals("store")) {
            refundButton.setVisibility(View.GONE);
        } else if (orderStatus == 6) {
            if (orderType == 6 || orderType == 7) {
                refundButton.setVisibility(View.GONE);
            } else {
                refundButton.setVisibility(View.VISIBLE);
            }
            refundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent refundIntent = new Intent(OrderDetailActivity.this, OrderRefundActivity.class);
                    refundIntent.putExtra("orderId", order.getOrder_id());
                    refundIntent.putExtra("data", orderPresenter.getOrderDetail());
                    startActivity(refundIntent);
                }
            });
        } else {
            refundButton.setVisibility(View.GONE);
        }
        // updateStatus resets all four action buttons before showing the ones for this status, so
        // buttons from an earlier load do not linger.
        updateStatus(orderSource, orderStatus, order.getCancelable());

        // Comment status 1 and 2 both show the comment button and restyle the confirm button white
        // with dark text; any other value only hides the comment button and leaves the confirm
        // style as it was.
        if (order.getCommentStatus() == 1) {
            commentButton.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.drawable.button_white_selector);
            confirmButton.setTextColor(ResUtils.getColor(getResources(), R.color.color323232));
        } else if (order.getCommentStatus() == 2) {
            commentButton.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.drawable.button_white_selector);
            confirmButton.setTextColor(ResUtils.getColor(getResources(), R.color.color323232));
        } else {
            commentButton.setVisibility(View.GONE);
        }

        commentButton.setText(order.getCommentStatusName());
        // Opens comments for this sub-order number; the listener is set even while the button is
        // hidden.
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the list row's comment button: the goods of this sub-order, to comment on.
                OrderCommentActivity.start(mContext, order.getSub_order_no());
            }
        });
        // The ht-goods check decides whether the id card row may show.
        updateConsignee(hasHtGoods, order);

        // 物流信息
        if (order.getLogistics() != null) {
            String statusName = order.getLogistics().getStatus_name();
            String createdAt = order.getLogistics().getCreated_at();
            freightStatusText.setText(statusName == null ? "" : statusName);
            freightTimeText.setText(createdAt == null ? "" : createdAt);
        }

        updateShopTitle(order);
        goodsAdapter.setStatus(order.getOrder_status());
        goodsAdapter.setData(order.getGoods());

        // Total credit for type 6 is the sum of quantity times sale integral, rounded to two
        // decimals before formatting. Example: 2 items at 10.5 and 1 at 3 give 2*10.5+1*3 = 24.0.
        // A sale integral that is not numeric makes Double.valueOf throw.
        if (orderType == 6) {
            double creditCount = 0;
            List<OrderGoodsItemEntity> items = order.getGoods();
            for (OrderGoodsItemEntity item : items) {
                double sale_integral = Double.valueOf(item.getSale_integral());
                int quantity = item.getQuantity();
                creditCount = quantity * sale_integral + creditCount;
            }
            String result = MoneyUtils.format(MoneyUtils.round(creditCount, 2));
            creditText.setText(result);
        }
        // Only a positive discount shows; zero or negative hides the row.
        if (order.getDiscountTotal() > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText("-￥" + MoneyUtils.format(order.getDiscountTotal()));
        } else {
            discountLayout.setVisibility(View.GONE);
        }

        // Unlike the discount row, any nonzero promo, including a negative one, shows the coupon
        // row.
        if (order.getTotalPromo() == 0) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            couponText.setText("-￥" + MoneyUtils.format(order.getTotalPromo()));
        }

        if (hasHtGoods) {
            taxLayout.setVisibility(View.VISIBLE);
            taxText.setText("￥" + MoneyUtils.format(order.getSkuHtTaxPrice()));
        } else {
            taxLayout.setVisibility(View.GONE);
        }

        freightText.setText("￥" + MoneyUtils.format(order.getFreight()));
        totalPayText.setText("￥" + MoneyUtils.format(order.getTotal_pay_amount()));

        // 积分抵扣
        String scorePayAmount = order.getScore_pay_amount();
        if (TextUtils.isEmpty(scorePayAmount)) {
            integralLayout.setVisibility(View.GONE);
        } else {
            double score_pay_amount = Double.valueOf(scorePayAmount);

            if (score_pay_amount == 0) {
                integralLayout.setVisibility(View.GONE);
            } else {
                integralLayout.setVisibility(View.VISIBLE);
                integralText.setText("-￥" + MoneyUtils.format(score_pay_amount));
            }
        }

        // Both clerk rows need an o2o source and the flag equal to 1. The discount row stays
        // visible even when the code row is hidden for an empty code.
        if (orderSource.equals("o2o") && order.getIs_clerk_code_discount() == 1) {
            clerkCodeDiscountLayout.setVisibility(View.VISIBLE);

            clerkCodeLayout.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(order.getClerk_code())) {
                clerkCodeLayout.setVisibility(View.GONE);
            } else {
                clerkCodeText.setText(order.getClerk_code());
            }

            // 节省
            if (order.getStorage_discount_total() == 0) {
                clerkCodeDiscountText.setText(R.string.freight_free);
            } else {
                String save = getString(R.string.saveMoney,
                        MoneyUtils.format(order.getStorage_discount_total()));
                clerkCodeDiscountText.setText(save);
            }

        } else {
            clerkCodeLayout.setVisibility(View.GONE);
            clerkCodeDiscountLayout.setVisibility(View.GONE);
        }

        updateDeliveryWay(order.getDelivery_way());
        updateInvoice(order);

        // The server may send the words null or NULL as text, so these count as missing along with
        // an empty value.
        String telephone = order.getTelephone();
        if (TextUtils.isEmpty(telephone) || telephone.equals("null") || telephone.equals("NULL")) {
            phoneLayout.setVisibility(View.GONE);
            findViewById(R.id.phone_line).setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.phone_line).setVisibility(View.VISIBLE);
            phoneText.setText(telephone);
        }

        updateOrderNumbers(order);
        // Resets the countdown row to hidden and the grey line to visible on every load; only
        // status 1 may turn the countdown back on.
        timeLine.setVisibility(View.GONE);
        findViewById(R.id.line_grey).setVisibility(View.VISIBLE);
        if (orderStatus == 1) { // 待付款
            updatePayCountdown();
        }

        // Runs after the coupon and tax blocks and overrides them: o2o orders never show coupon,
        // tax or freight rows.
        if (orderSource.equals("o2o")) {
            couponLayout.setVisibility(View.GONE);
            taxLayout.setVisibility(View.GONE);
            findViewById(R.id.rltFreight).setVisibility(View.GONE);
        }

        // 核销
        if (orderType == 7) {
            if (orderStatus == 7) {// 未核销
                ShareImageManager.getInstance().setShareEnabled(false);
                pickupCodeLayout.setVisibility(View.VISIBLE);
                if (statusPoller == null) {
                    statusPoller = new OrderPullLooper2(orderId + "", this,
                            "/quickworld/order/check");
                    statusPoller.setContinueState(7);
                    statusPoller.setCompleteState(8);

                }
                statusPoller.start();

                specialText.setText(Html.fromHtml(mContext.getString(R.string.qrcode_hintht_html_detail)));
                orderNumberText.setText(order.getSub_order_no());
                payTimeText.setText(order.getCreated_at());

                // 生成订单二维码
                float mDensity = mContext.getResources().getDisplayMetrics().density;
                // 156 dp converted to pixels with the screen density; at density 3.0 that is 468
                // by 468 px.
                QrCodeGenerator generator = new QrCodeGenerator((int) (156 * mDensity), (int) (156 * mDensity));
                try {
                    Bitmap qrCode = generator.createQrCodeWithHints(order.getSub_order_no());
                    qrCodeImage.setImageBitmap(qrCode);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            } else {// 已核销
                if (statusPoller != null) {
                    statusPoller.cancel();
                    statusPoller = null;
                }
                pickupCodeLayout.setVisibility(View.GONE);
                ShareImageManager.getInstance().setShareEnabled(true);
            }
            findViewById(R.id.rltFreight).setVisibility(View.GONE);
        }
        // These server order types override consignee and logistics visibility after all the
        // blocks above.
        if (order.getOrder_type() == 5) {
            consigneeLayout.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.GONE);
        } else if (order.getOrder_type() == 6) {
            consigneeLayout.setVisibility(View.VISIBLE);
            logisticsLayout.setVisibility(View.VISIBLE);
        }
        // Final refund decision for completed orders: show_return equal to 1 shows the button and
        // anything else hides it, whatever the source or type checks above chose.
        if (order.getOrder_status() == 6) { // 已完成
            if (order.getShow_return() == 1) {
                refundButton.setVisibility(View.VISIBLE);
            } else {
                refundButton.setVisibility(View.GONE);
            }
        }
        if (order.getOrder_type() == 5 || order.getOrder_type() == 6) {
            findViewById(R.id.order_detail_delivery_re).setVisibility(View.GONE);
        }

        // Unpaid orders label the total as the amount still to pay; every other status uses the
        // label for the amount actually paid. This replaces the fixed label initView sets for
        // orderType 7.
        if (order.getOrder_status() == 1) {
            realPayLabel.setText(R.string.need_pay);
        } else {
            realPayLabel.setText(R.string.real_pay_contain);
        }
    }

    /**
     * Each tick adds 1000 ms to the server time, redraws, and reposts itself only while time is
     * left; on expiry the row is hidden and no tick is posted. Example with 3000 ms left: the
     * first tick leaves 2000 and the second 1000, both redrawn, and the third leaves 0, so the row
     * hides. A new handler replaces the field on each call, so callers drop the previous runnable
     * before a load.
     */
    private void startCountdown() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                timestamp += 1000;
                if (payEndTime > timestamp) {
                    timeContent.setText(getString(R.string.order_end_pay_time)
                            + TimeUtils.formatElapsedBetween(timestamp, payEndTime));
                    handler.postDelayed(this, 1000L);
                } else {
                    timeLine.setVisibility(View.GONE);
                }
            }
        };
        handler.postDelayed(runnable, 1000L);
    }

    /**
     * Called from onStop so the refresh header does not stay in its refreshing state while the
     * screen is away.
     */
    private void completePullRefresh() {
        pullRefreshView.onRefreshComplete();
    }

    /**
     * 显示删除按钮
     */
    private void showDeleteButton() {
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setText(R.string.order_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonDialog dialog = DialogFactory.getInstance().createDeleteOrderDialog(OrderDetailActivity.this);
                dialog.setPositiveListener(new OrderDetailDeleteConfirmListener(OrderDetailActivity.this, dialog));
                dialog.setNegativeListener(new OrderDetailDeleteDismissListener(OrderDetailActivity.this, dialog));
                dialog.show();
            }
        });
    }

    /**
     * 显示取消按钮
     */
    private void showCancelButton() {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.order_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonDialog dialog = new CommonDialog(OrderDetailActivity.this);
                if (mOrderStatus == 1) {
                    dialog.setContentRes(R.string.nopay_cancle);
                    dialog.setNegativeText(R.string.cancel);
                    dialog.setPositiveText(R.string.ok);
                } else {
                    dialog.setContentRes(R.string.cancle_order_hint);
                    dialog.setNegativeText(R.string.return_to_verification);
                    dialog.setPositiveText(R.string.resolutely_abolished);
                }
                dialog.setPositiveListener(new OrderDetailCancelConfirmListener(OrderDetailActivity.this, dialog));
                dialog.setNegativeListener(new OrderDetailCancelDismissListener(OrderDetailActivity.this, dialog));
                dialog.show();
            }
        });

    }

    /**
     * 显示查看物流按钮
     */
    private void showLogisticsButton() {
        logisticsButton.setVisibility(View.VISIBLE);
        logisticsButton.setText(R.string.watch_logistics);
        logisticsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsActivity.start(mContext, orderId, orderPresenter.getOrderDetail().getOrder().getOrder_type());
            }
        });

    }

    /**
     * 初始化控件
     */
    private void initView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_order_detail, null);
        setContentView(rootView);

        rootView.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        TextView mTv = (TextView) rootView.findViewById(R.id.titlebar_center_title);
        mTv.setText(R.string.order_detail_title);

        pullRefreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.order_detail_scrollview);
        // Pulling starts disabled, before any data has loaded.
        pullRefreshView.setPullRefreshEnabled(false);
        contentView = getLayoutInflater().inflate(R.layout.activity_order_detail_content, null);
        scrollView = (PullScrollView) pullRefreshView.getRefreshableView();
        scrollView.addView(contentView);
        scrollView.smoothScrollTo(0, 0);

        deliveryCodeLayout = (LinearLayout) rootView.findViewById(R.id.linerDelivery);
        deliveryCodeText = (TextView) rootView.findViewById(R.id.tvDeliveryCode);

        pickupCodeLayout = (LinearLayout) contentView.findViewById(R.id.linearCode);
        consigneeLayout = (RelativeLayout) contentView.findViewById(R.id.order_detail_man_lin);
        qrCodeImage = (ImageView) pickupCodeLayout.findViewById(R.id.iv_qrcode);
        orderNumberText = (TextView) pickupCodeLayout.findViewById(R.id.tv_order_number);
        payTimeText = (TextView) pickupCodeLayout.findViewById(R.id.tv_pay_time);
        specialText = (TextView) pickupCodeLayout.findViewById(R.id.tv_special);
        // Hidden until a load finds orderType 7 in status 7.
        pickupCodeLayout.setVisibility(View.GONE);

        confirmButton = (Button) rootView.findViewById(R.id.btnOk);
        // 再次购买按钮
        buyButton = (Button) rootView.findViewById(R.id.order_buy_re);
        // Routes to this activity's onClick, which reads the detail stored in the button's tag.
        buyButton.setOnClickListener(this);
        buyButton.setVisibility(View.GONE);

        refundButton = (Button) rootView.findViewById(R.id.order_detail_back_bu);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancle);
        commentButton = (Button) rootView.findViewById(R.id.bt_comment);
        logisticsLayout = (RelativeLayout) rootView.findViewById(R.id.order_detail_logist_re);

        freightStatusText = (TextView) rootView.findViewById(R.id.fre_stauds_text);
        freightTimeText = (TextView) rootView.findViewById(R.id.fre_time_text);

        invoiceLayout = (RelativeLayout) rootView.findViewById(R.id.rltInvoice);
        invoiceTitleText = (TextView) rootView.findViewById(R.id.order_detail_invoice_text);
        invoiceDetailText = (TextView) rootView.findViewById(R.id.order_detail_invoice_detail);

        totalPayText = (TextView) rootView.findViewById(R.id.tv_total);
        realPayLabel = (TextView) rootView.findViewById(R.id.tvRealPayPre);

        freightText = (TextView) rootView.findViewById(R.id.order_detail_freight_text);

        // 收货人相关
        consigneeText = (TextView) rootView.findViewById(R.id.order_detail_man_text);
        addressText = (TextView) rootView.findViewById(R.id.order_detail_address_text);

        // 配送方式
        deliveryText = (TextView) rootView.findViewById(R.id.order_detail_delivery_text);
        deliveryDetailText = (TextView) rootView.findViewById(R.id.order_detail_delivery_detail);
        // Shown later only for store orders or a chosen delivery slot.
        deliveryDetailText.setVisibility(View.GONE);

        logisticsButton = (Button) rootView.findViewById(R.id.btnWatchLogistics);
        deleteButton = (Button) rootView.findViewById(R.id.btnDel);

        tvOrderNumber = (TextView) rootView.findViewById(R.id.tvOrderNumber);
        tradeNoText = (TextView) rootView.findViewById(R.id.tvTrade);
        createTimeText = (TextView) rootView.findViewById(R.id.tvCreateTime);
        createAtText = (TextView) rootView.findViewById(R.id.tvCreateAt);
        // 优惠码
        clerkCodeLayout = (RelativeLayout) rootView.findViewById(R.id.rltCode);
        clerkCodeText = (TextView) rootView.findViewById(R.id.tvCode);
        // 优惠码优惠
        clerkCodeDiscountLayout = (RelativeLayout) rootView.findViewById(R.id.rltCodeDis);
        clerkCodeDiscountText = (TextView) rootView.findViewById(R.id.tvCodeDis);

        orderStatusText = (TextView) rootView.findViewById(R.id.order_order_status);

        // 订单信息
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rltTitle);
        titleIcon = (ImageView) rootView.findViewById(R.id.ivIcon);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        titleHintText = (TextView) rootView.findViewById(R.id.tvTitleHint);
        timeLine = (LinearLayout) rootView.findViewById(R.id.time_line);
        timeContent = (TextView) rootView.findViewById(R.id.time_content);

        phoneLayout = (RelativeLayout) rootView.findViewById(R.id.rltTel);
        phoneText = (TextView) rootView.findViewById(R.id.tvPhone);

        // 电话详情
        phoneDetailIcon = (ImageView) rootView.findViewById(R.id.ivPhoneDetail);

        // 积分抵扣
        integralLayout = (RelativeLayout) rootView.findViewById(R.id.rltCredit);
        integralText = (TextView) rootView.findViewById(R.id.tvIntegralDeduction);

        deliveryWayContent = (LinearLayout) rootView.findViewById(R.id.linearWayContent);

        // 处理上滑框
        doUpScrollViewAction(scrollView);

        // 订单商品列表
        orderGoodsList = (ListView) contentView.findViewById(R.id.order_detail_list);
        // The adapter gets orderType here, so it must already hold the intent's value.
        goodsAdapter = new OrderGoodsAdapter(this);
        goodsAdapter.setOrderType(orderType);
        orderGoodsList.setAdapter(goodsAdapter);

        View deliveryLayout = rootView.findViewById(R.id.order_detail_delivery_re);
        // Opens the delivery time picker only for store orders. The view starts unclickable and
        // becomes clickable only through setDeliveryExpandable(true), which is used for unpaid
        // store orders; deliveryPresenter is created after initView but is read only at click
        // time.
        deliveryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 弹出配送时间选择
                OrderDetailItemEntity order = orderPresenter.getOrderDetail().getOrder();
                if (order != null) {
                    String source = order.getSource();
                    if (source != null && source.equals("store")) {
                        deliveryPresenter.show();
                    }
                }

            }
        });
        deliveryLayout.setClickable(false);

        // 积分
        creditLayout = (RelativeLayout) findViewById(R.id.rlt_total_credit);
        creditText = (TextView) findViewById(R.id.tv_credit);

        // 身份证信息
        idCardLayout = (RelativeLayout) findViewById(R.id.rlt_id);
        cardNameText = (TextView) findViewById(R.id.tv_card_name);
        cardNumberText = (TextView) findViewById(R.id.tv_card_no);

        // 立减
        discountLayout = (RelativeLayout) findViewById(R.id.rlt_discout);
        discountText = (TextView) findViewById(R.id.tv_discount);

        // 优惠券
        couponLayout = (RelativeLayout) findViewById(R.id.rlt_coupon_discout);
        couponText = (TextView) findViewById(R.id.tv_coupon_discount);

        // 税费
        taxLayout = (RelativeLayout) findViewById(R.id.rlt_tax);
        taxText = (TextView) findViewById(R.id.tv_tax);

        // 设置监听器
        doSetListener();
        // The loading dialog shown by reload, onRestart and showLoading, and closed by
        // hideLoading.
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.loading);

        // Only type 6 orders show the credit total row.
        if (orderType == 6) {
            creditLayout.setVisibility(View.VISIBLE);
        } else {
            creditLayout.setVisibility(View.GONE);
        }

        // For type 7, the consignee and delivery rows are hidden before any data arrives, and the
        // label gets a fixed string that updateOrderDetail later replaces.
        if (orderType == 7) {// 核销
            consigneeLayout.setVisibility(View.GONE);
            findViewById(R.id.order_detail_delivery_re).setVisibility(View.GONE);
            realPayLabel.setText("实付款");
        }

    }

    /**
     * 启动进入该订单详情页。
     */
    public static void start(Context context, long orderId, int orderType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.ORDER_ID_KEY, orderId);
        intent.putExtra(OrderDetailActivity.ORDER_TYPE_KEY, OrderListHelper.convertOrderType(orderType));
        context.startActivity(intent);
    }

    /**
     * 启动订单详情页并等待返回结果。
     */
    public static void startForResult(Activity fromActivity, long orderId, int orderType) {
        fromActivity.startActivityForResult(
                createIntent(fromActivity, orderId, orderType),
                REQUEST_CODE_ORDER_DETAIL);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android close any activities above an existing instance of
     * this screen in the task instead of stacking another one on top.
     */
    public
    @NonNull
    static Intent createIntent(Activity context, long orderId, int orderType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.ORDER_ID_KEY, orderId);
        intent.putExtra(OrderDetailActivity.ORDER_TYPE_KEY, OrderListHelper.convertOrderType(orderType));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Needs a loaded detail. The flag is 1 only when the goods list exists and
     * CartUtils.isHwhtSource accepts the source; the pay type is the value
     * OrderListHelper.convertOrderType returns for orderType.
     */
    @Override
    public void startPayment() {
        OrderDetailItemEntity order = orderPresenter.getOrderDetail().getOrder();
        boolean hb_pay = order.getGoods() != null && CartUtils.isHwhtSource(order.getSource());
        int payType = OrderListHelper.convertOrderType(orderType);
        OrderPayActivity.launchWithOrderId(this,
                order.getOrder_no(), order.getSub_order_no(), "" + order.getOrder_id(),
                order.getTotal_pay_amount(), hb_pay ? 1 : 0, order.getOrder_pay_card(), payType);
    }

    /**
     * Builds a slot label as month, the 月 character, day, the 日 character and a space, then
     * fromTime, " - " and endTime. Calendar months are zero-based, so 1 is added: index 0 prints
     * as 1. If the date does not parse, the error is only logged and the calendar keeps the
     * current time, so today's month and day are printed.
     */
    private String formatDeliveryTime(String date, String fromTime, String endTime) {
        StringBuilder mSBuffer = new StringBuilder();
        GregorianCalendar mDate = new GregorianCalendar();
        try {
            SimpleDateFormat format = new SimpleDateFormat(DateUtils2.DATE_PATTERN);
            mDate.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int month = mDate.get(Calendar.MONTH) + 1;
        mSBuffer.append(month);
        mSBuffer.append("月");
        int mDay = mDate.get(Calendar.DAY_OF_MONTH);
        mSBuffer.append(mDay);
        mSBuffer.append("日 ");
        mSBuffer.append(fromTime);
        mSBuffer.append(" - ");
        mSBuffer.append(endTime);
        return mSBuffer.toString();
    }

    /**
     * Unpaid: no logistics row, and the confirm button becomes the pay button.
     */
    public void showPendingStatus() {
        logisticsLayout.setVisibility(View.GONE);
        orderStatusText.setText(R.string.order_not_pay_title);
        // 显示付款按钮
        showPayButton(confirmButton);
    }

    /**
     * Restores the red, clickable confirm button that onOrderDetailLoaded greys out when the
     * delivery time is over.
     */
    @Override
    public void onDeliveryTimeSet() {
        confirmButton.setBackgroundResource(R.drawable.button_red_selector);
        confirmButton.setClickable(true);
    }

    // 支付状态
    public void showPaidStatus() {
        orderStatusText.setText(R.string.order_payed_title);
        if (orderType == 7) {// 核销
            logisticsLayout.setVisibility(View.GONE);
        } else {
            logisticsLayout.setVisibility(View.VISIBLE);
        }
        confirmButton.setVisibility(View.GONE);
        if (orderType != 7) {// 核销
            // 显示查看物流按钮
            showLogisticsButton();
        }
    }

    // 配送状态
    public void showSentStatus() {
        orderStatusText.setText(R.string.order_sended_title);
        logisticsLayout.setVisibility(View.VISIBLE);
        // 显示查看物流按钮
        showLogisticsButton();
        // 显示确认收货按钮
        showReceiveButton(confirmButton);

    }

    // 完成状态
    public void showFinishedStatus() {
        orderStatusText.setText(R.string.order_finish_title);
        logisticsLayout.setVisibility(View.VISIBLE);
        // 门店订单显示再次购买按钮
        if (!TextUtils.isEmpty(mSource) && mSource.compareToIgnoreCase("store") == 0) {
            buyButton.setVisibility(View.VISIBLE);
        }
        showDeleteButton();
        if (orderType == 7) {// 核销
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        } else {
            // 显示查看物流按钮
            showLogisticsButton();
        }
    }

    // 配送完成
    public void showFeedbackStatus() {
        orderStatusText.setText(R.string.order_feedback_title);
        confirmButton.setVisibility(View.GONE);
        logisticsLayout.setVisibility(View.VISIBLE);
        // 显示查看物流按钮
        showLogisticsButton();

    }

    /**
     * Reads mSource set by updateStatus for status 5, offering buy-again for store orders, and
     * always offers delete.
     */
    public void showCancelledStatus() {
        logisticsLayout.setVisibility(View.GONE);
        orderStatusText.setText(R.string.order_cancel_title);
        if (!TextUtils.isEmpty(mSource) && mSource.compareToIgnoreCase("store") == 0) {
            buyButton.setVisibility(View.VISIBLE);
        }
        confirmButton.setVisibility(View.GONE);
        // 显示删除按钮
        showDeleteButton();
    }

    /**
     * Needs at least one goods item, because get(0) on an empty list throws before the null check
     * runs. The quantity counter sums every item's quantity; the map is then passed to
     * OrderEventTracker with the values turned into strings.
     */
    @Override
    public void trackOrderState(OrderDetailItemEntity item) {
        if (item.getGoods().get(0) == null || mContext == null) {
            return;
        }
        // 商户ID
        Map<String, String> mAV = new HashMap<String, String>();
        mAV.put("mid", item.getGoods().get(0).getMerchant_id());
        // 购买的商品数目
        int number = 0;
        for (int i = 0; i < item.getGoods().size(); i++) {
            number += item.getGoods().get(i).getQuantity();
        }
        mAV.put("on", item.getOrder_no());
        // 子订单号
        mAV.put("son", item.getSub_order_no());
        // 账户ID
        mAV.put("ou", mUserId + "");
        // 支付金额
        mAV.put("op", item.getTotal_pay_amount() + "");
        // 订单状态
        mAV.put("os", item.getOrder_status() + "");
        // 运费
        mAV.put("fp", item.getFreight() + "");
        // 订单商品数量
        mAV.put("pn", number + "");
        OrderEventTracker.trackOrderState(mContext, mAV);

    }

    /**
     * 更新收货人信息
     *
     * @param needIdCard 是否显示身份证信息
     * @param item       OrderDetailItemEntity
     */
    public void updateConsignee(boolean needIdCard, OrderDetailItemEntity item) {
        OrderDetailItemEntity order = orderPresenter.getOrderDetail().getOrder();

        String cardNo = item.getId_card();
        String cardName = item.getId_name();
        if (needIdCard) {
            if (!TextUtils.isEmpty(cardNo)) {
                idCardLayout.setVisibility(View.VISIBLE);
                cardNumberText.setText(getString(R.string.id_card_per, cardNo));
                cardNameText.setText(getString(R.string.id_name_per, cardName));
            }
        } else {
            idCardLayout.setVisibility(View.GONE);
        }

        // Way 1 shows the pickup point; ways 0, 52, 61 and 62 show the delivery address; any other
        // value leaves both texts as they were.
        switch (item.getDelivery_way()) {
            case 1:
                // 自提
                consigneeText.setText(order.getConsignee_name() + "    "
                        + order.getMobile_phone_number());
                // 地址添加
                String pointAddress = order.getTake_delivery_address();
                // Example: point name P, address A and phone T give "P  A(T)", with two spaces
                // after the name.
                String take_address = order.getTake_delivery_point_name() + "  " + pointAddress
                        + "(" + order.getTake_delivery_tel() + ")";
                addressText.setText(take_address);

                break;
            case 0:
            case 52:
            case 61:
            case 62:
                consigneeText.setText(order.getConsignee_name() + "    "
                        + order.getMobile_phone_number());
                addressText.setText(order.getDelivery_address());
                break;
            default:
                break;

        }
    }

    /**
     * Type 6 orders hide the invoice row, but its texts are still filled. A content type outside 1
     * to 10 leaves the detail text empty.
     */
    public void updateInvoice(OrderDetailItemEntity order) {
        if (orderType == 6) {
            invoiceLayout.setVisibility(View.GONE);
        } else {
            invoiceLayout.setVisibility(View.VISIBLE);
        }

        int isNeed = order.getIs_need_invoice();
        int type = order.getInvoice_content_type();
        String title = order.getInvoice_title();
        if (isNeed == 1) {
            invoiceDetailText.setVisibility(View.VISIBLE);
            String typest = "";
            switch (type) {
                case 1:
                    typest = getString(R.string.invoice_content_detail);
                    break;
                case 2:
                    typest = getString(R.string.invoice_content_office);
                    break;
                case 3:
                    typest = getString(R.string.invoice_content_com);
                    break;
                case 4:
                    typest = getString(R.string.invoice_content_food);
                    break;
                case 5:
                    typest = getString(R.string.invoice_content_dress);
                    break;
                case 6:
                    typest = getString(R.string.invoice_content_gift);
                    break;
                case 7:
                    typest = getString(R.string.invoice_content_writing);
                    break;
                case 8:
                    typest = getString(R.string.invoice_content_labour);
                    break;
                case 9:
                    typest = getString(R.string.invoice_content_gear);
                    break;
                case 10:
                    typest = getString(R.string.invoice_content_clear);
                    break;
            }
            invoiceDetailText.setText(typest);
            invoiceTitleText.setText(title);
        } else {
            invoiceDetailText.setVisibility(View.GONE);
            invoiceTitleText.setText(R.string.invoice_no_need);
        }
    }

    /**
     * A null entity skips all rendering but still switches to the loaded layout. Otherwise the buy
     * button is hidden and the entity stored in its tag for notifyStoreOrder, then
     * updateOrderDetail runs before the store-only delivery block, which writes the delivery texts
     * last.
     */
    @Override
    public void onOrderDetailLoaded(OrderDetailEntity detailEntity) {
        if (detailEntity != null) {
            buyButton.setVisibility(View.GONE);
            mOrderStatus = detailEntity.getOrder().getOrder_status();
            buyButton.setTag(detailEntity);
            OrderDetailItemEntity order = orderPresenter.getOrderDetail().getOrder();
            updateOrderDetail();
            String source = order.getSource();
            mSource = source;
            int orderStatus = order.getOrder_status();

            if (source != null && source.equals("store")) {
                deliveryDetailText.setVisibility(View.VISIBLE);
                String stime = "";
                // over_delivery_time; only the value 1 keeps the normal slot text for unpaid store
                // orders.
                int time = order.getOver_delivery_time();
                // select_delivery_now equal to 1 shows the fixed "预计" prefix, the
                // delivery_now_time and "到"; otherwise the booked day and hour range are
                // formatted.
                if (order.getSelect_delivery_now() == 1) {
                    stime = "预计" + order.getDelivery_now_time() + "到";
                    deliveryText.setText(R.string.delivery_now);
                } else {
                    stime = formatDeliveryTime(order.getArrival_time(),
                            order.getMin_hours(), order.getMax_hours());
                    deliveryText.setText(R.string.delivery_Reservation);
                }

                // Only unpaid store orders can change the delivery time: the row becomes
                // expandable and the picker gets the server timestamp and delivery options.
                if (orderStatus == 1) {
                    setDeliveryExpandable(true);
                    String timeStamp = detailEntity.getTimestamp();
                    deliveryPresenter.setDataAndInit(
                            timeStamp,
                            detailEntity.getOrder().getDelivery_now(),
                            detailEntity.getOrder().getAppt_delivery_time(),
                            detailEntity.getOrder().getDelivery_arrive_time(),
                            false);
                    // For an unpaid store order, any over_delivery_time other than 1 greys the
                    // confirm button, makes it unclickable and replaces the delivery detail with
                    // the timeout tip. onDeliveryTimeSet is what restores the red, clickable state.
                    if (time != 1) {
                        ThToast.showMessage(this, R.string.order_send_time_over);
                        confirmButton
                                .setBackgroundResource(R.drawable.bt_grey_pressed);
                        confirmButton.setClickable(false);
                        deliveryDetailText
                                .setText(R.string.pay_time_out_tips);
                    } else {
                        deliveryDetailText.setText(stime);
                    }
                } else {
                    setDeliveryExpandable(false);
                    deliveryDetailText.setText(stime);
                }
            }

        }
        changeUIModel(true);
    }

    /**
     * 显示店铺信息
     *
     * @param order
     */
    public void updateShopTitle(OrderDetailItemEntity order) {
        if (order.getGoods() != null && order.getGoods().size() > 0) {
            OrderGoodsItemEntity firstItem = order.getGoods().get(0);
            String shop_name = firstItem.getShop_name();
            String storage_tip = firstItem.getStorage_tip();

            // 订单信息
            if (shop_name == null || shop_name.equals("")) {
                titleLayout.setVisibility(View.GONE);
                findViewById(R.id.order_order_title_line).setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                findViewById(R.id.order_order_title_line).setVisibility(View.VISIBLE);
                String strSource = order.getGoods().get(0).getSource();
                int sourceLogd = CartUtils.getSourceIcon(strSource);
                titleIcon.setImageResource(sourceLogd);
                tvTitle.setText(shop_name);
                if (strSource.equals("o2o")) {
                    titleHintText.setVisibility(View.VISIBLE);
                    titleHintText.setText(storage_tip);
                }
            }
        } else {
            titleLayout.setVisibility(View.GONE);
            findViewById(R.id.order_order_title_line).setVisibility(View.GONE);
        }

    }

    /**
     * Each of the order number, trade number and creation time shows with its label only when not
     * empty; a missing order number also hides the copy button.
     */
    public void updateOrderNumbers(OrderDetailItemEntity order) {
        String orderNo = order.getSub_order_no();
        String tradeNo = order.getTrade_no();
        String createdTime = order.getCreated_at();
        if (!TextUtils.isEmpty(orderNo)) {
            findViewById(R.id.tvOrderNumberPre).setVisibility(View.VISIBLE);
            tvOrderNumber.setVisibility(View.VISIBLE);
            tvOrderNumber.setText(orderNo);
        } else {
            findViewById(R.id.tvOrderNumberPre).setVisibility(View.GONE);
            tvOrderNumber.setVisibility(View.GONE);
            findViewById(R.id.tvCopy).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tradeNo)) {
            findViewById(R.id.tvTradePre).setVisibility(View.VISIBLE);
            tradeNoText.setVisibility(View.VISIBLE);
            tradeNoText.setText(tradeNo);
        } else {
            findViewById(R.id.tvTradePre).setVisibility(View.GONE);
            tradeNoText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(createdTime)) {
            findViewById(R.id.tvCreateTimePre).setVisibility(View.VISIBLE);
            createTimeText.setVisibility(View.VISIBLE);
            createTimeText.setText(createdTime);
        } else {
            findViewById(R.id.tvCreateTimePre).setVisibility(View.GONE);
            createTimeText.setVisibility(View.GONE);
        }
        createAtText.setText(order.getCreated_at());
        if (orderPresenter.getOrderDetail().getOrder().getOrder_status() == 1) {
            findViewById(R.id.tvCreateAtPre).setVisibility(View.GONE);
        } else {
            createAtText.setVisibility(View.GONE);
            findViewById(R.id.tvCreateAtPre).setVisibility(View.GONE);
        }
        createAtText.setVisibility(View.GONE);
    }

    /**
     * 设置收货时间是否可展开。
     */
    public void setDeliveryExpandable(boolean expandable) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) deliveryWayContent.getLayoutParams();
        if (expandable) {
            findViewById(R.id.extend_icon_time).setVisibility(View.VISIBLE);
            layoutParams.rightMargin = (int) (3 * WestoreApplication.getWestoreApplication().getMetrics().density);
        } else {
            findViewById(R.id.extend_icon_time).setVisibility(View.GONE);
            layoutParams.rightMargin = (int) (18 * WestoreApplication.getWestoreApplication().getMetrics().density);
        }
        this.deliveryWayContent.setLayoutParams(layoutParams);

        findViewById(R.id.order_detail_delivery_re).setClickable(expandable);
    }

    /**
     * The poller reports the final state; the page reloads, and the poller is cancelled and
     * dropped so a later status 7 load creates a fresh one.
     */
    @Override
    public void onComplete(String state) {
        orderPresenter.loadOrderDetail();
        if (statusPoller != null) {
            statusPoller.cancel();
            statusPoller = null;
        }
    }

    /**
     * 设置监听
     */
    @Override
    public void doSetListener() {
        super.doSetListener();
        phoneDetailIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                OrderDetailItemEntity order = orderPresenter.getOrderDetail().getOrder();
                if (order != null && !TextUtils.isEmpty(order.getTelephone())) {
                    String phoneString = order.getTelephone();
                    AppUtils.dialPhone(OrderDetailActivity.this, phoneString);
                }
            }
        });

        logisticsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsActivity.start(mContext, orderId, orderPresenter.getOrderDetail().getOrder().getOrder_type());
            }
        });

        final TextView orderNumber = (TextView) findViewById(R.id.tvCopy);
        orderNumber.setClickable(true);
        orderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailItemEntity order = orderPresenter.getOrderDetail().getOrder();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(order.getSub_order_no());
                ThToast.showSuccessMessage(OrderDetailActivity.this.mContext,
                        R.string.copy_success);
                disableTemporarily(orderNumber);
            }
        });
    }

    /**
     * 显示收货按钮
     *
     * @param btnHave
     */
    public void showReceiveButton(Button btnHave) {
        btnHave.setVisibility(View.VISIBLE);
        btnHave.setText(R.string.order_affirm_get);
        btnHave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonDialog dialog = DialogFactory.getInstance().createReceiveOrderDialog(OrderDetailActivity.this);
                dialog.setPositiveListener(new OrderDetailReceiptConfirmListener(OrderDetailActivity.this, dialog));
                dialog.setNegativeListener(new OrderDetailReceiptDismissListener(OrderDetailActivity.this, dialog));
                dialog.show();
            }
        });
    }

    /**
     * 显示付款按钮
     *
     * @param btnHave
     */
    private void showPayButton(Button btnHave) {
        btnHave.setVisibility(View.VISIBLE);
        btnHave.setText(R.string.order_pay);
        btnHave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 进行支付
                startPayment();
            }
        });
    }

    /**
     * Hides the four action buttons, then shows the ones for this status, following the status
     * comments below. Status 7 reuses the paid layout and status 8 the finished layout, each with
     * its own title; an unknown status clears the title. Type 7 orders then lose the logistics
     * row, and cancelable equal to 1 adds the cancel button last, so it wins over any earlier
     * hiding.
     */
    public void updateStatus(String source, int status, int cancelAble) {
        cancelButton.setVisibility(Button.GONE);
        confirmButton.setVisibility(Button.GONE);
        deleteButton.setVisibility(Button.GONE);
        logisticsButton.setVisibility(Button.GONE);
        switch (status) {
            case 1: // 未付款
                showPendingStatus();
                break;
            case 2: // 已付款
                showPaidStatus();
                break;
            case 3: // 配送中
                showSentStatus();
                break;
            case 4: // 已送达
                showFeedbackStatus();
                break;
            case 5: // 已取消
                mSource = source;
                showCancelledStatus();
                break;
            case 6: // 已完成
                mSource = source;
                showFinishedStatus();
                break;
            case 7: // 未核销
                showPaidStatus();
                orderStatusText.setText(R.string.payed);
                break;
            case 8: // 已核销
                mSource = source;
                showFinishedStatus();
                orderStatusText.setText(R.string.writeOffed);
                break;
            default:
                orderStatusText.setText("");
                break;
        }
        if (orderType == 7) {
            logisticsLayout.setVisibility(View.GONE);
        }
        if (cancelAble == 1) {
            showCancelButton();
        }
    }

    /**
     * 显示送货还是自提，根据返回参数
     */
    public void updateDeliveryWay(int deliveryWay) {
        OrderDetailItemEntity order = orderPresenter.getOrderDetail().getOrder();
        if (deliveryWay == 0) {
            deliveryText.setText(getResources().getText(R.string.deliver_send));
            StringBuilder buffer = new StringBuilder();
            if (order.getDelivery_day() == 1) {
                buffer.append(getString(R.string.deliver_send_work));
            } else if (order.getDelivery_day() == 2) {
                buffer.append(getString(R.string.deliver_send_holiday));
            } else if (order.getDelivery_day() == 3) {
                buffer.append(getString(R.string.deliver_send_all));
            }
            if (order.getGoods().size() > 0) {
                String source = order.getSource();
                if (!TextUtils.isEmpty(source) && source.equals("store")) {
                    deliveryDetailText.setVisibility(View.VISIBLE);
                } else {
                    deliveryDetailText.setVisibility(View.GONE);
                    deliveryDetailText.setText(buffer.toString());
                }
            }
        } else if (deliveryWay == 1) {
            deliveryText.setText(getText(R.string.deliver_get));
            deliveryDetailText.setVisibility(View.GONE);
        } else if (deliveryWay == 52) {
            setDeliveryWayText("52");
        } else if (deliveryWay == 61) {
            setDeliveryWayText("61");
        } else if (deliveryWay == 62) {
            setDeliveryWayText("62");
        }

        if (orderType == 7) {// 核销
            deliveryText.setText(getText(R.string.deliver_get));
            deliveryDetailText.setVisibility(View.GONE);
        }
    }

    /**
     * Any code other than "52", "61" or "62" leaves the label unchanged.
     */
    public void setDeliveryWayText(String type) {
        if (type.equals("52")) {
            deliveryText.setText("店提");
        } else if (type.equals("61")) {
            deliveryText.setText("两小时极速到家");
        } else if (type.equals("62")) {
            deliveryText.setText("快递上门");
        }
    }

    /**
     * Only the buy-again button is routed here; its tag holds the last loaded detail.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.order_buy_re) {
            notifyStoreOrder((OrderDetailEntity) view.getTag());
        }
    }

    /**
     * 门店订单再次购买
     */
    private void notifyStoreOrder(OrderDetailEntity detailEntity) {
        if (detailEntity == null) {
            return;
        }
        OrderDetailItemEntity order = detailEntity.getOrder();
        if (order == null) {
            return;
        }
        if (order.getGoods().size() > 0
                && order.getGoods().get(0).getSource().equals("store")) {
            BaseActivity host = ((BaseActivity) mContext);
            ReBuyListener reBuyListener = ReBuyHandlerFactory.create(host, 2);
            if (reBuyListener == null) {
                return;
            }
            String od = order.getOrder_no();
            if (TextUtils.isEmpty(od)) {
                return;
            }
            UserPreference preference = new UserPreference(null);
            long userId = preference.getLong("user_idv2", 0L);
            String token = preference.getString("access_tokenv2", null);

            String shopName = detailEntity.getOrder().getGoods().get(0).getShop_name();
            String sn = detailEntity.getOrder().getStore_code();

            reBuyListener.setMallInfo(userId, token, sn, shopName, od);
        }
    }

    /**
     * Always returns RESULT_OK; the status is -1 when no detail ever loaded.
     */
    @Override
    public void goBack() {
        Intent data = new Intent();
        data.putExtra("orderstatus", mOrderStatus);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Order matters: the extras are read before initView because the view setup uses orderType.
     * The presenter and the delivery picker are created after the listeners that use them, which
     * read these fields only when clicked. The first load comes from onResume, not from here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderId = getIntent().getLongExtra(ORDER_ID_KEY, 0);
        orderType = getIntent().getIntExtra(ORDER_TYPE_KEY, -1);

        initView();
        setupPullRefresh();
        setupReloadButton();

        orderPresenter = new OrderOpsPresenter(orderType, orderId, this);
        orderPresenter.setTokenInfo(UserSession.getInstance());
        needRefresh = false;
        deliveryPresenter = new DeliveryTimePicker2(this);
        // Send-now shows the delivery_now label only; a booked slot shows the reservation label
        // and, when at least two times are given, the first two as the hour range.
        deliveryPresenter.setOnTimeSelectedListener(new DeliveryTimePicker2.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String date, List<String> times,
                                       boolean send_now) {
                if (send_now) {
                    deliveryText.setText(R.string.delivery_now);
                } else {
                    deliveryText.setText(R.string.delivery_Reservation);
                    if (times != null && times.size() > 1) {
                        deliveryDetailText.setText(formatDeliveryTime(date, times.get(0), times.get(1)));
                    }
                }
            }
        });
    }

    /**
     * Ends any refresh animation before the screen stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        completePullRefresh();
    }

    /**
     * Reloads only when another part of the app has set needRefresh, then clears it and drops the
     * countdown tick so the new load can start a fresh one.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!isFinishing() && needRefresh) {
            orderPresenter.loadOrderDetail();
            mTHProgressDialog.show();
            needRefresh = false;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Reloads on every resume. The countdown tick is removed first, because updatePayCountdown
     * starts a new one when the order is still unpaid; a poller paused in onPause resumes here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (statusPoller != null) {
            statusPoller.onResume();
        }

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        orderPresenter.loadOrderDetail();
    }

    /**
     * Stops polling while the screen is not in front; the poller reference is kept for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (statusPoller != null) {
            statusPoller.cancel();
        }
    }

    /**
     * Stops the countdown and turns sharing back on, since a pending pickup code turns it off.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        ShareImageManager.getInstance().setShareEnabled(true);
    }

    /**
     * Scrolls the content back to the top.
     */
    @Override
    public void onUpScrollViewClick() {
        scrollView.animateScrollTo(0, 100L, 0L);
    }

    /**
     * Re-enabled after 3000 ms through delayHandler, which stops repeated copies and toasts.
     */
    public void disableTemporarily(final TextView orderNumber) {
        orderNumber.setClickable(false);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                orderNumber.setClickable(true);
            }
        }, 3000L);
    }

    /**
     * Shows the dialog only when it exists and is not already showing, so repeated calls do not
     * stack.
     */
    @Override
    public void showLoading() {
        if (mTHProgressDialog != null && !mTHProgressDialog.isShowing()) {
            mTHProgressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing.
     */
    @Override
    public void hideLoading() {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
    }

    @Override
    public void showError() {
    }

    @Override
    public void hideError() {
    }

    /**
     * Presenter messages are shown as a short toast.
     */
    @Override
    public void showMessage(String message) {
        ThToast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * On success shows the content and the floating pay bar and hides the error panel; on failure
     * it does the opposite.
     */
    private void changeUIModel(boolean isSuccess) {
        if (isSuccess) {
            loadErrorLayout.setVisibility(View.GONE);
            pullRefreshView.setVisibility(View.VISIBLE);
            findViewById(R.id.order_detail_pay_re).setVisibility(View.VISIBLE);// 悬浮付款条，只有加载成功后才会出现
        } else {
            loadErrorLayout.setVisibility(View.VISIBLE);
            pullRefreshView.setVisibility(View.GONE);
            findViewById(R.id.order_detail_pay_re).setVisibility(View.GONE);
        }
    }

}
