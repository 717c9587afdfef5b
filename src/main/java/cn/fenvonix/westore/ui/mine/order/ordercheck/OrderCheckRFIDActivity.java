/*
 * Runs an order confirmation screen that builds its views, hands loading and submission to a
 * CheckoutPresenter, and redraws itself from the presenter's callbacks. The normal flow is as
 * follows. onCreate starts the presenter and onStart asks it for the address. onSplitOrderLoaded
 * then fills the goods list and the delivery, phone, invoice, ID and RFID sections, and requests
 * the promotion and summary. Each later callback ends in onSubmitStarted, which recomputes the
 * amount at the bottom. Rows open address, pickup store, invoice, coupon and ID screens for a
 * result, and onActivityResult feeds each answer back to the presenter. The pay button collects
 * the remark, ID, delivery time and points choice into presenter.submitOrder, and onOrderSubmitted
 * reports analytics, closes the screen and passes the result to OrderListHelper.
 */
package cn.fenvonix.westore.ui.mine.order.ordercheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.sdk.analytics.event.OrderEvent;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;
import cn.fenvonix.westore.common.badge.OrderListHelper;
import cn.fenvonix.westore.common.ui.dialog.FragmentSelectDeliveryDialog;
import cn.fenvonix.westore.common.utils.IdMasker;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.cart.CartContract;
import cn.fenvonix.westore.cart.CartGoods;
import cn.fenvonix.westore.cart.TraceNumberProvider;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.mine.AuthEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.mine.StoragePromotionEntity;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.entity.order.InvoiceInfoSaveEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.ShowTextActivity;
import cn.fenvonix.westore.ui.base.LoadStateView;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.DetailConsigneeAddressActivity;
import cn.fenvonix.westore.ui.mine.ListConsigneeAddressActivity;
import cn.fenvonix.westore.ui.mine.distribution.presenter.CheckoutPresenter;
import cn.fenvonix.westore.ui.mine.distribution.view.OrderSubmitContract;
import cn.fenvonix.westore.ui.mine.order.AUseCoupon;
import cn.fenvonix.westore.ui.mine.order.DeliveryTimePicker;
import cn.fenvonix.westore.ui.mine.order.GetGoodsActivity;
import cn.fenvonix.westore.ui.mine.order.InvoiceActivityNew;
import cn.fenvonix.westore.ui.mine.order.THAUseCoupon;
import cn.fenvonix.westore.ui.mine.order.VerifyIdentificationActivity;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyActivity;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyFragment;
import cn.fenvonix.westore.ui.views.DelectDialog;
import cn.fenvonix.westore.ui.views.SlipButton;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The overridden OrderSubmitView and LoadStateView methods are the callbacks this screen receives.
 * The activity passes itself three times to the CheckoutPresenter constructor in onCreate.
 */
public class OrderCheckRFIDActivity extends UserAuthenticationActivity implements View.OnClickListener,
        LoadStateView, OrderSubmitContract.OrderSubmitView {
    public static final String FROM_TYPE_KEY = "from_type";

    /**
     * Intent extra read once in onCreate. Its value goes unchanged to presenter.submitOrder as the
     * store code argument. The static start method does not set it, so screens opened that way
     * submit a null store code.
     */
    private static final String HT_STORE_CODE_KEY = "htStoreCode";
    /**
     * Request codes for startActivityForResult. onActivityResult tells the returning screen apart
     * by these values, so they must stay distinct within this activity.
     */
    private static final int REQUEST_GET_GOODS = 96;
    private static final int REQUEST_INVOICE = 95;
    private static final int REQUEST_LIST_ADDRESS = 97;
    private static final int REQUEST_DETAIL_ADDRESS = 98;
    private static final int REQUEST_VERIFY_ID = 99;
    private static final int REQUEST_COUPON = 199;
    /**
     * Extra name under which the coupon screen returns the chosen coupons. The full coupon list
     * comes back under the separate "all" extra.
     */
    private static final String DATA_KEY = "data";
    public static final int DELIVERY_DEFAULT = 0;
    private CheckoutPresenter presenter;
    private ScrollView scrollView;
    private LinearLayout manLayout;
    private TextView thHaitaoHintText;
    private TextView idHintText;
    private LinearLayout idCardLayout;
    private RelativeLayout invoiceRow;
    private RelativeLayout idCardRow;
    private TextView idCardNumberText;
    private TextView idCardNameText;
    private TextView idImageStatusText;
    private EditText remarkEdit;
    private ListView goodsListView;
    private View addressRow;
    private LinearLayout htzyBottomLayout;

    private CheckBox consumerAgreeCheckBox;
    private TextView moneyText;
    private View creditDivider;
    private TextView consigneeText;
    private TextView addressText;
    private TextView deliveryWayText;
    /**
     * Goods list adapter. doInitView creates it with the source type, onSplitOrderLoaded gives it
     * the checkout data, and the address callbacks switch it between mode 0 (consignee address)
     * and mode 1 (saved pickup address).
     */
    private OrderSplitAdapter2 splitOrderAdapter;
    private TextView couponText;
    private TextView invoiceText;
    private TextView invoiceTitleText;
    private TextView tipsText;
    private RelativeLayout deliveryRow;
    // 配送时间
    private RelativeLayout deliveryTimeRow;
    private TextView deliveryHintText;
    private TextView deliveryTimeText;
    /**
     * Created in onCreate after doInitView has already wired the delivery-time row, so that click
     * listener checks it for null. The pay button reads its arrival_time, min_hours and max_hours
     * fields directly.
     */
    private DeliveryTimePicker deliveryTimeHelper;
    private TextView creditDescText;
    /**
     * Points toggle. Every change reruns onSubmitStarted, so the bottom amount follows the switch
     * at once.
     */
    private SlipButton creditSwitch;
    private LinearLayout creditLayout;

    private RelativeLayout phoneRow;
    private TextView phoneText;
    private ImageView phoneIcon;
    private RelativeLayout couponDetailRow;
    private TextView couponDetailText;
    private RelativeLayout couponRow;
    private TextView couponTextView;
    //完成按钮
    private Button payButton;
    private RelativeLayout extraRow;

    /**
     * Latest split result from the presenter. It is null until onSplitOrderLoaded runs, which is
     * why the click handlers and updateIdCardView check it before use.
     */
    private SplitOrderEntity splitOrder;
    private String htStoreCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        htStoreCode = getIntent().getStringExtra(HT_STORE_CODE_KEY);
        // Resets the stored isInvoiceNeed flag to false every time this screen is created.
        mSharedPreferencesUtil.putBoolean("isInvoiceNeed", false);
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setCancelable(true);
        // The presenter must exist before doInitView, because doInitView calls
        // presenter.isHtzyOrder. deliveryType already holds its field initializer value of 5 here,
        // since instance initializers run before onCreate.
        presenter = new CheckoutPresenter(this, this, this, getIntent().getStringExtra("tmpOrder"),
                deliveryType);
        presenter.setUserSession(UserSession.getInstance());
        presenter.start();
        doInitView();
        // First visibility decision for the ID row, made before any split order exists.
        // onSplitOrderLoaded decides it again from the loaded order.
        if (!presenter.isNeedIdCheck()) {
            idCardRow.setVisibility(View.GONE);
            scrollView.findViewById(R.id.man_id_re_line).setVisibility(View.GONE);
        } else {
            idCardRow.setVisibility(View.VISIBLE);
        }
        // A selection sets the time text and switches the hint between the delivery-now and
        // reservation strings. The pay button compares that hint text with the delivery_now string
        // to send isDeliveryNow, so the two must use the same resource.
        deliveryTimeHelper = new DeliveryTimePicker(this);
        deliveryTimeHelper.setListener(new DeliveryTimePicker.TimeSelectListener() {
            @Override
            public void onTimeSelected(String displayTime, List<String> times, boolean isDeliveryNow) {
                deliveryTimeText.setText(displayTime);

                if (isDeliveryNow) {
                    deliveryHintText.setText(R.string.delivery_now);
                } else {
                    deliveryHintText.setText(R.string.delivery_Reservation);
                }

            }
        });
    }

    /**
     * Sets only the tmpOrder extra that onCreate passes to the presenter. htStoreCode is then null
     * for this screen.
     */
    public static void start(Context context, String tmpOrder) {
        Intent intent = new Intent(context, OrderCheckRFIDActivity.class);
        intent.putExtra("tmpOrder", tmpOrder);
        context.startActivity(intent);
    }

    /**
     * Delivery/source type read in many places. With 5, the delivery row opens the fragment dialog
     * and the "send" label is skipped on address load. With 2, the row is locked and the pickup
     * branch runs on address load. With 1, THAUseCoupon is used. The value is also passed to the
     * adapter, to the trace-number lookup and to OrderListHelper.
     */
    public int deliveryType = 5;

    /**
     * Offers two choices. Confirm ("send") reloads postage for the current address. Cancel ("get")
     * reloads the address list; its result arrives through the presenter's callbacks.
     */
    private void showDeliveryWayDialog() {
        DelectDialog delectDialog = new DelectDialog(this, new DelectDialog.DelectListener() {

            @Override
            public void onConfirm() {
                presenter.loadPostage();
            }

            @Override
            public void onCancel() {
                presenter.loadAddressList();
            }
        });
        delectDialog.setConfirmText(getString(R.string.deliver_send));
        delectDialog.setCancelText(getString(R.string.deliver_get));
        delectDialog.setCanceledOnTouchOutside(true);
        delectDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isFinishing()) {
            presenter.loadAddress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && invoiceRow.isClickable()) {
            String invoiceTitle = presenter.getInvoiceTypeText();
            if (!TextUtils.isEmpty(invoiceTitle)) {
                invoiceTitleText.setText(invoiceTitle);
            } else {
                invoiceTitleText.setText("不开发票");
            }
        }
    }

    /**
     * Shows either the hint, when the ID number or name is empty, or the masked ID with the name
     * and a tag. The tag says whether both ID images (backup_1 and backup_2) are present. Callers
     * blank the id and name to force the hint. The tag is visible only when the loaded split order
     * requires user validation; before splitOrder loads, its visibility is left unchanged.
     */
    private void updateIdCardView(AuthEntity authEntity) {
        String name = authEntity.getName();
        String id = authEntity.getId();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            idCardLayout.setVisibility(View.GONE);
            idHintText.setVisibility(View.VISIBLE);
        } else {
            idHintText.setVisibility(View.GONE);
            idCardLayout.setVisibility(View.VISIBLE);
            idCardNumberText.setText(IdMasker.mask(id));
            idCardNameText.setText((name == null) ? "" : name);

            if ((TextUtils.isEmpty(authEntity.getBackup_1())) || (TextUtils.isEmpty(authEntity.getBackup_2()))) {
                idImageStatusText.setBackgroundResource(R.drawable.bt_grey_default);
                idImageStatusText.setTextColor(getResources().getColor(R.color.line_grey));
                idImageStatusText.setText(getString(R.string.has_no_upload_id));
            } else {
                idImageStatusText.setBackgroundResource(R.drawable.bt_colorcode_selected);
                idImageStatusText.setTextColor(getResources().getColor(R.color.line_red));
                idImageStatusText.setText(getString(R.string.has_upload_id));

            }

        }

        if (splitOrder != null) {
            if (splitOrder.getIs_validate_user() == 1) {
                idImageStatusText.setVisibility(View.VISIBLE);
            } else {
                idImageStatusText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSubmitStarted() {
        moneyText.setText("￥" + MoneyUtils.format(getPayAmount()));
        onIntegralLoaded(presenter.getIntegral());
    }

    @Override
    public void onSubmitFailed() {
        ThToast.show(this, R.string.order_split_fail);
    }

    @Override
    public void onSubmitSucceeded() {
        splitOrderAdapter.notifyDataSetChanged();
    }

    /**
     * Works out the amount shown at the bottom. With points switched on, the points cash value is
     * taken off the order total. If what is left falls below least_pay_value, the capped discount
     * from getMaxIntegralDiscount is taken off instead, leaving least_pay_value. Example: total
     * 100, discount 5, least 1 gives 95.00. Total 5.5, discount 5, least 1 leaves 0.5, so the
     * capped discount 4.5 is used and 1.00 is shown.
     */
    public double getPayAmount() {
        // 1. 获取订单总额
        double totalAmount = Double.valueOf(presenter.getOrderCheck().getTotalPrice());
        // 2. 获取积分抵现的最大值
        double maxDiscount = getIntegralDiscount();
        // 3. 使用积分时减去抵现金额，剩余不足最低支付额则按可抵扣上限计
        if (canUseIntegral() && creditSwitch.isChecked()) {
            MyIntegral integral = presenter.getIntegral();

            if (totalAmount - maxDiscount >= integral.getLeast_pay_value()) {
                totalAmount -= maxDiscount;
            } else {
                totalAmount -= getMaxIntegralDiscount();
            }
        }

        // The result is rounded to two places here. getIntegralDiscount keeps four places, so for
        // example 100 - 33.3333 becomes 66.67.
        return MoneyUtils.round(totalAmount, 2);
    }

    /**
     * Cash value of all the user's points: points divided by rate, kept to four places, with no
     * least-pay cap. It returns 0 when there is no integral data or no points. Example: 3000
     * points at rate 100 gives 30.0.
     */
    public double getIntegralDiscount() {
        MyIntegral integral = presenter.getIntegral();
        double integralMax = 0;
        if (integral != null && (integral.getIntegral() > 0)) {
            integralMax = MoneyUtils.divide(integral.getIntegral(), integral.getRate(), 4);
        }

        return integralMax;
    }

    /**
     * Points are usable only when every item supports point payment, the user has more than zero
     * points, and the order total is strictly above least_pay_value. With a total of 1 and a least
     * value of 1 it returns false, so a true result guarantees getMaxIntegralDiscount a positive
     * remainder.
     */
    public boolean canUseIntegral() {
        if (presenter.isAllSupportScorePay()) {
            MyIntegral integral = presenter.getIntegral();
            if (integral != null
                    && integral.getIntegral() > 0
                    && Double.valueOf(presenter.getOrderCheck().getTotalPrice()) > integral.getLeast_pay_value()) {
                return true;
            }
        }
        return false;

    }

    /**
     * Gives the cash value of the points that can really be used. It is capped so the order keeps
     * at least least_pay_value to pay. Example: total 20, least 1, 3000 points at rate 100 gives
     * min(19, 30) = 19.00. It reads getMyIntegral() without a null check, so call it only after
     * canUseIntegral() returned true, as its callers do.
     */
    public double getMaxIntegralDiscount() {
        MyIntegral integral = presenter.getIntegral();
        double sub = Double.valueOf(presenter.getOrderCheck().getTotalPrice()) - integral.getLeast_pay_value();
        double integralMax = MoneyUtils.divide(integral.getIntegral(), integral.getRate(), 4);
        // Takes the smaller of the remaining payable amount and the points value. Example: total
        // 100, least 1, 3000 points at rate 100 gives min(99, 30) = 30.00.
        double integralDiscount = sub > integralMax ? integralMax : sub;
        return MoneyUtils.round(integralDiscount, 2);
    }

    @Override
    public void onPromotionLoaded(StoragePromotionEntity entity) {
        if (entity.getCode() == 200) {
            OrderCheckoutData checkoutData = presenter.getOrderCheck();
            checkoutData.applyStoragePromotion(entity);
            onSubmitStarted();
        }
        splitOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIntegralLoaded(MyIntegral integral) {
        boolean canUse = canUseIntegral();
        setSubmitEnabled(canUse);
        if (canUse) {
            double integralDiscount = getMaxIntegralDiscount();
            // The description takes two values: the points the capped discount consumes (discount
            // times rate, rounded) and the capped cash discount itself. Example: a capped 19.00 at
            // rate 100 gives 1900 points and 19 in cash.
            String descStr = getString(R.string.credit_desc,
                    MoneyUtils.format(MoneyUtils.round(integralDiscount * integral.getRate(), 2)),
                    MoneyUtils.format(getMaxIntegralDiscount())
            );
            creditDescText.setText(descStr);
        }
    }

    @Override
    public void onPostageLoaded(GetPostageEntity entity) {
        if (entity != null) {
            OrderCheckoutData checkoutData = presenter.getOrderCheck();
            checkoutData.applyPostage(entity);
            splitOrderAdapter.notifyDataSetChanged();
            onSubmitStarted();
        }
    }

    @Override
    public void onOrderSubmitted(OrderSubmitEntity orderEntity) {
        if (orderEntity != null) {
            SharedTrolley.getInstance().notifyTrolleyEvent(0);

            reportOrderEvents(orderEntity);
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_submit_orders));
            mTHProgressDialog.dismiss();

            TrolleyActivity.fragmentEnabled = true;
            TrolleyFragment.firstLoad = true;

            finish();

            OrderListActivityNew.markNeedRefresh();

            OrderListHelper.handleSubmitResult(mContext, deliveryType, orderEntity);
        }
    }

    @Override
    public void onSplitOrderLoaded(SplitOrderEntity splitOrder) {
        this.splitOrder = splitOrder;
        OrderCheckoutData checkoutData = presenter.getOrderCheck();
        checkoutData.setSplitOrderEntity(this.splitOrder);
        // Shows "no use" when there are no unique coupons, otherwise the count of usable coupons.
        if (checkoutData.getUniqueCoupons().size() == 0) {
            couponText.setText(R.string.no_use);
        } else {
            couponText.setText(getString(R.string.coupon_can_use, checkoutData.getUniqueCoupons().size()));
        }
        // The adapter gets the checkout data before it is attached to the list, so the first
        // layout already sees this split order.
        splitOrderAdapter.setSplitData(checkoutData);

        if (TextUtils.isEmpty(this.splitOrder.getTips())) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(this.splitOrder.getTips());
        }

        goodsListView.setAdapter(splitOrderAdapter);
        onSubmitStarted();

        if (!presenter.isAllStorePickup(this.splitOrder.getResult())) {
            deliveryRow.setClickable(false);
            findViewById(R.id.order_check_delivery_icon).setVisibility(View.INVISIBLE);
        } else {
            deliveryRow.setClickable(true);
            findViewById(R.id.order_check_delivery_icon).setVisibility(View.VISIBLE);
        }

        if (deliveryType == 2) {
            deliveryRow.setClickable(false);
            findViewById(R.id.order_check_delivery_icon).setVisibility(View.INVISIBLE);
        }
        // When any order holds store goods, the delivery-time row is shown and the picker is set
        // up from the order's timestamp and delivery_now flag.
        if (presenter.hasStoreGoodsInOrders(this.splitOrder.getResult())) {
            deliveryRow.setClickable(true);
            findViewById(R.id.order_check_delivery_icon).setVisibility(View.INVISIBLE);
            setDeliveryTime(
                    this.splitOrder.getTimestamp(), this.splitOrder.getDelivery_now()
            );
        }
        // 手机号
        String phone = this.splitOrder.getResult().get(0).getTelephone();
        // The phone comes from the first split order only, so getResult() must be non-empty here.
        // The literal strings "null" and "NULL" count as empty and hide the row and its divider.
        if (TextUtils.isEmpty(phone) || phone.equals("null") || phone.equals("NULL")) {
            phoneRow.setVisibility(View.GONE);
            findViewById(R.id.order_check_phone_line).setVisibility(View.GONE);
        } else {
            phoneRow.setVisibility(View.VISIBLE);
            findViewById(R.id.order_check_phone_line).setVisibility(View.VISIBLE);
            phoneText.setText(phone);
        }

        // 发票可点/不可点
        if (this.splitOrder.getInvoice_info().getIs_invoice() == 1) {
            invoiceRow.setClickable(true);
        } else {
            findViewById(R.id.tvInvoiceTitle).setVisibility(View.INVISIBLE);
            invoiceRow.setClickable(false);
        }
        invoiceText.setText(this.splitOrder.getInvoice_info().getInvoice_txt());

        // 初始化收货方式
        presenter.saveStoreInfo(this.splitOrder.getResult());
        List<String> deliveryWays = presenter.getDifferentShippingTypes();

        if (deliveryWays.size() > 1) {
            // 有多种收货方式
            deliveryRow.setClickable(true);
            findViewById(R.id.order_check_delivery_icon).setVisibility(View.VISIBLE);
        } else {
            // 只有一种收货方式
            deliveryRow.setClickable(false);
            findViewById(R.id.order_check_delivery_icon).setVisibility(View.INVISIBLE);
        }
        if (deliveryWays.size() != 0) {
            // Only the codes "52", "61" and "62" change anything in setDeliveryWay. Any other
            // first type leaves the presenter's way and the label untouched.
            setDeliveryWay(deliveryWays.get(0));
        }

        if (presenter.isHtzyOrder()) {
            htzyBottomLayout.setVisibility(View.VISIBLE);
        }

        if (presenter.isNeedIdCheck()) {
            idCardRow.setVisibility(View.VISIBLE);
        } else {
            scrollView.findViewById(R.id.man_id_re_line).setVisibility(View.GONE);
            idCardRow.setVisibility(View.GONE);
        }

        // When rfid_info is present, getIsHTProduct must be non-null because equals is called on
        // it. "1" shows the consignee section with the RFID address hint. Any other value hides
        // the consignee section and both divider lines, and sets the bottom margin of the top
        // block to 0 so no gap remains.
        if (splitOrder.getRfid_info() != null && splitOrder.getRfid_info().getIsHTProduct().equals("1")) {
            manLayout.setVisibility(View.VISIBLE);
            thHaitaoHintText.setVisibility(View.VISIBLE);
            thHaitaoHintText.setText(R.string.rfid_addres_hint);
        } else {
            scrollView.findViewById(R.id.man_id_re_line).setVisibility(View.GONE);
            scrollView.findViewById(R.id.order_check_man_line).setVisibility(View.GONE);
            manLayout.setVisibility(View.GONE);

            LinearLayout linearLayout = (LinearLayout) scrollView.findViewById(R.id.linearTop);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            linearLayout.setLayoutParams(layoutParams);

        }

        // Promotion and summary are requested last, after the checkout data holds this split
        // order. Their callbacks recompute the amount against it.
        presenter.loadPromotion();

        presenter.loadOrderSummary();

    }

    /**
     * Static accessors that expose private views and helpers to any code holding an instance. The
     * pay button's scroll step also uses getScrollView.
     */
    public static TextView getDeliveryTimeText(OrderCheckRFIDActivity activity) {
        return activity.deliveryTimeText;
    }

    public static TextView getDeliveryHintText(OrderCheckRFIDActivity activity) {
        return activity.deliveryHintText;
    }

    public static CheckoutPresenter getPresenter(OrderCheckRFIDActivity activity) {
        return activity.presenter;
    }

    public static void promptDeliveryWay(OrderCheckRFIDActivity activity) {
        activity.showDeliveryWayDialog();
    }

    public static DeliveryTimePicker getDeliveryTimeHelper(OrderCheckRFIDActivity activity) {
        return activity.deliveryTimeHelper;
    }

    public static ScrollView getScrollView(OrderCheckRFIDActivity activity) {
        return activity.scrollView;
    }

    @Override
    public void onConsigneeAddressLoaded(ListConsigneeAddressEntity.ConsigneeAddressItem addressItem) {
        if (deliveryType != 5) {
            deliveryWayText.setText(R.string.deliver_send);
        }
        OrderCheckoutData checkoutData = presenter.getOrderCheck();
        checkoutData.applyPostage(null);

        if (addressItem != null) {
            String province = (addressItem.getProvince() == null ? "" : addressItem.getProvince());
            String city = (addressItem.getCity() == null ? "" : addressItem.getCity());
            String area = (addressItem.getArea() == null ? "" : addressItem.getArea());
            String street = (addressItem.getStreet() == null ? "" : addressItem.getStreet());
            String detailAddress = addressItem.getDetail_address() == null ? "" : addressItem.getDetail_address();
            String address = "";
            // The province is dropped when it equals the city. With province "A", city "A", area
            // "B", street "C" and detail "D" the text is "ABCD"; with province "P" instead it is
            // "PABCD".
            if (province != null && city != null && province.equals(city)) {
                address = city + area + street + detailAddress;
            } else if (province != null && city != null && !province.equals(city)) {
                address = province + city + area + street + detailAddress;
            }
            // The consignee name and mobile number are joined by five spaces.
            String phone = addressItem.getConsignee_name() + "     " + addressItem.getMobile_phone_number();

            addressText.setText(address);
            consigneeText.setText(phone);
            consigneeText.setVisibility(View.VISIBLE);
            AuthEntity authEntity = presenter.loadAuthEntity();
            // A null auth name is replaced by a blank id and name, so updateIdCardView shows the
            // ID hint.
            if (authEntity.getName() == null) {
                authEntity.setId("");
                authEntity.setName("");
                updateIdCardView(authEntity);
            } else if (deliveryType == 2 && !resultReturned) {
                deliveryWayText.setText("自提");
                //判断如果是自提并且校验身份，执行逻辑
                boolean isVerified = false;
                if (splitOrder != null) {
                    isVerified = splitOrder.getIs_validate_user() == 1;
                }
                // When validation is required and either ID image is missing, a toast asks for the
                // ID. The method then returns before the presenter gets the address, before the
                // amount is recomputed and before the adapter mode is set.
                if (isVerified && (TextUtils.isEmpty(authEntity.getBackup_1()) || TextUtils.isEmpty(authEntity.getBackup_2()))) {
                    onStepChanged(R.string.valid_id_hint);
                    return;
                } else {
                    thHaitaoHintText.setVisibility(View.GONE);
                    rootView.findViewById(R.id.man_id_re_line).setVisibility(View.GONE);
                    manLayout.setVisibility(View.GONE);
                }
            } else {
                updateIdCardView(authEntity);
            }
            presenter.updateConsigneeAddress(addressItem);
        } else {
            AuthEntity authEntity = presenter.getAuthEntity();
            addressText.setText("");
            addressText.setHint(R.string.order_send_hide);
            consigneeText.setText("");
            consigneeText.setVisibility(View.GONE);

            authEntity.setId("");
            authEntity.setName("");
            updateIdCardView(authEntity);
            // Only the empty-address path dismisses the loading dialog here.
            hideLoading();
        }
        onSubmitStarted();
        // Mode 0 is used for consignee-address delivery; onAddressSaved sets mode 1.
        splitOrderAdapter.setMode(0);
    }

    @Override
    public void onAddressSaved(GetAddressListEntity.AddressSaveEntity addressSaveEntity) {
        deliveryWayText.setText(R.string.deliver_get);
        OrderCheckoutData checkoutData = presenter.getOrderCheck();
        checkoutData.applyPostage(null);
        if (addressSaveEntity != null) {
            String address = addressSaveEntity.getAddress();
            String consigneeName = addressSaveEntity.getUserName();
            String consigneePhone = addressSaveEntity.getUserPhone();
            // Missing parts become empty strings. Point "P", address "A" and tel "T" give "P
            // A(T)", and all nulls give "  ()".
            address = (addressSaveEntity.getPoint_name() == null ? "" : addressSaveEntity.getPoint_name()) + "  " + (address == null ? "" : address)
                    + "(" + (addressSaveEntity.getContact_tel() == null ? "" : addressSaveEntity.getContact_tel()) + ")";

            String phone =
                    (consigneeName == null ? "" : consigneeName) + "     " +
                            (consigneePhone == null ? "" : consigneePhone);

            consigneeText.setText(phone);
            consigneeText.setVisibility(View.VISIBLE);
            addressText.setText((address == null ? "" : address));
            presenter.saveAddress(addressSaveEntity);
        } else {
            addressText.setText("");
            addressText.setHint(R.string.order_get_hide);
            consigneeText.setText("");
            consigneeText.setVisibility(View.GONE);
        }
        splitOrderAdapter.setMode(1);
    }

    @Override
    public void doInitView() {
        super.doInitView();
        rootView = getLayoutInflater().inflate(R.layout.activity_order_check, null);
        setContentView(rootView);

        rootView.findViewById(R.id.titlebar_back).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        ((TextView) rootView.findViewById(R.id.titlebar_center_title))
                .setText(R.string.order_check_title);
        scrollView = (ScrollView) rootView.findViewById(R.id.order_scroll);

        tipsText = (TextView) scrollView.findViewById(R.id.order_check_tips_text);
        invoiceRow = (RelativeLayout) scrollView.findViewById(R.id.order_check_invoice_re);
        deliveryRow = (RelativeLayout) scrollView.findViewById(R.id.order_check_delivery_re);
        deliveryTimeRow = (RelativeLayout) scrollView.findViewById(R.id.rltDeliveryTime);
        deliveryHintText = (TextView) scrollView.findViewById(R.id.tvDeliveryHint);
        deliveryTimeText = (TextView) scrollView.findViewById(R.id.tvDeliveryTime);
        thHaitaoHintText = (TextView) scrollView.findViewById(R.id.tvTHhaitaoHint);
        idCardRow = (RelativeLayout) scrollView.findViewById(R.id.rlt_id);
        idCardLayout = (LinearLayout) scrollView.findViewById(R.id.linear_id);
        idCardNumberText = (TextView) scrollView.findViewById(R.id.tv_card_id);
        idCardNameText = (TextView) scrollView.findViewById(R.id.tv_card_name);
        idHintText = (TextView) scrollView.findViewById(R.id.tv_hint_id);
        idImageStatusText = (TextView) scrollView.findViewById(R.id.tv_has_img);
        manLayout = (LinearLayout) scrollView.findViewById(R.id.order_check_man_lin);
        addressRow = scrollView.findViewById(R.id.order_address_re);

        payButton = (Button) rootView.findViewById(R.id.order_check_pay_bu);
        moneyText = (TextView) rootView.findViewById(R.id.order_check_money_text);
        consigneeText = (TextView) scrollView.findViewById(R.id.order_check_man_text);
        addressText = (TextView) scrollView.findViewById(R.id.order_check_address_text);
        deliveryWayText = (TextView) scrollView.findViewById(R.id.tvDeliveryWay);

        remarkEdit = (EditText) scrollView.findViewById(R.id.order_check_remark_edit);
        goodsListView = (ListView) scrollView.findViewById(R.id.order_check_list);
        splitOrderAdapter = new OrderSplitAdapter2(this);
        // The source type is copied here at init time, so later changes to deliveryType do not
        // reach the adapter.
        splitOrderAdapter.setSourceType(deliveryType);

        // A per-order submit from the adapter is forwarded to presenter.submitSplitOrder with the
        // remark, ID number and name it supplies.
        splitOrderAdapter.setListener(new OrderSplitAdapter2.OnSplitSubmitListener() {
            @Override
            public void onSubmit(SplitOrderEntity.SplitOrder order, String remark, String idCard, String name) {
                presenter.submitSplitOrder(order, remark, idCard, name);
            }
        });
        couponDetailRow = (RelativeLayout) scrollView.findViewById(R.id.order_check_coupon_re);
        couponTextView = (TextView) scrollView.findViewById(R.id.order_check_coupon_text);
        couponDetailText = (TextView) scrollView.findViewById(R.id.order_check_coupon_detail);

        phoneRow = (RelativeLayout) scrollView.findViewById(R.id.order_check_phone_re);
        phoneText = (TextView) scrollView.findViewById(R.id.order_check_phone_content);
        phoneIcon = (ImageView) scrollView.findViewById(R.id.order_check_phone_icon);

        couponRow = (RelativeLayout) scrollView.findViewById(R.id.rlt_use_coupon);
        couponText = (TextView) scrollView.findViewById(R.id.tv_desc_coupon);

        htzyBottomLayout = (LinearLayout) findViewById(R.id.rltHtzyBotTop);
        consumerAgreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_agree);

        invoiceText = (TextView) scrollView.findViewById(R.id.tvInovoice);
        invoiceTitleText = (TextView) scrollView.findViewById(R.id.tvInvoiceTitle);

        creditLayout = (LinearLayout) scrollView.findViewById(R.id.linearCredit);
        creditDescText = (TextView) scrollView.findViewById(R.id.tvCredit);
        creditSwitch = (SlipButton) scrollView.findViewById(R.id.sbCredit);
        creditDivider = scrollView.findViewById(R.id.lineCredit);
        TextView hintText = (TextView) rootView.findViewById(R.id.tvHTZYHintClick);

        hintText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowTextActivity.start(mContext, 259);
            }
        });

        // Underlines the hint text so it reads as a link.
        hintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // doSetListener dereferences the views looked up above, so it must stay after them.
        doSetListener();

        // Sets the default visibilities first. The Htzy bottom block is then shown again only for
        // Htzy orders.
        thHaitaoHintText.setVisibility(View.GONE);
        htzyBottomLayout.setVisibility(View.GONE);
        findViewById(R.id.linearTop).setVisibility(View.VISIBLE);
        findViewById(R.id.i_delivery_top).setVisibility(View.VISIBLE);
        ((View) remarkEdit.getParent()).setVisibility(View.VISIBLE);

        if (presenter.isHtzyOrder()) {
            htzyBottomLayout.setVisibility(View.VISIBLE);
        }
        // Hides the points row until onIntegralLoaded decides that points can be used.
        setSubmitEnabled(false);

        // 默认勾选同意
        consumerAgreeCheckBox.setChecked(true);
        thHaitaoHintText.setTextColor(getResources().getColor(R.color.text_th_red));
        //隐藏说明
        findViewById(R.id.order_check_remark_re).setVisibility(View.GONE);

        TextView tvTitleBar = (TextView) findViewById(R.id.titlebar_center_title);
        tvTitleBar.setFocusable(true);
        tvTitleBar.setFocusableInTouchMode(true);
        tvTitleBar.requestFocus();
    }

    /**
     * set listener
     */
    @Override
    public void doSetListener() {
        super.doSetListener();
        creditSwitch.setOnChangedListener(new SlipButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(boolean checked, View v) {
                onSubmitStarted();
            }
        });

        payButton.setOnClickListener(this);
        invoiceRow.setOnClickListener(this);

        deliveryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deliveryType == 5) {
                    FragmentSelectDeliveryDialog.showDeliveryDialog(getSupportFragmentManager(), new FragmentSelectDeliveryDialog.DeliveryTypeListener() {
                        @Override
                        public void onDeliveryTypeSelected(String splitMerchantId) {
                            setDeliveryWay(splitMerchantId);
                        }
                    }, presenter.getDifferentShippingTypes());

                    return;
                }

                if (!presenter.isDeliveryFixed()) {
                    if (presenter.isCanDeliver()) {
                        showDeliveryWayDialog();
                    }
                }
            }
        });
        addressRow.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        idCardRow.setOnClickListener(this);
        couponRow.setOnClickListener(this);

        // The null check is needed because deliveryTimeHelper is created in onCreate only after
        // this listener is wired.
        deliveryTimeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deliveryTimeHelper != null) {
                    deliveryTimeHelper.show();
                }
            }
        });
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            creditLayout.setVisibility(View.VISIBLE);
            creditDivider.setVisibility(View.VISIBLE);
        } else {
            creditLayout.setVisibility(View.GONE);
            creditDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String message) {
        ThToast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set to true on the first onActivityResult of any kind, whatever the result code. After that,
     * onConsigneeAddressLoaded no longer takes its pickup branch.
     */
    private boolean resultReturned = false;

    /**
     * Maps a shipping-type code string to the presenter's numeric way and to the label shown.
     * Codes other than "52", "61" and "62" change nothing, and a null code throws because equals
     * is called on it.
     */
    public void setDeliveryWay(String splitMerchantCode) {
        if (splitMerchantCode.equals("52")) {
            // 如果选择的是自提
            presenter.setDeliveryWay(52);
            deliveryWayText.setText("店提");
        } else if (splitMerchantCode.equals("61")) {
            presenter.setDeliveryWay(61);
            deliveryWayText.setText("两小时极速到家");
        } else if (splitMerchantCode.equals("62")) {
            // 快递上门
            presenter.setDeliveryWay(62);
            deliveryWayText.setText("快递上门");
        }
    }

    /**
     * Inflated in doInitView. The pickup branch of onConsigneeAddressLoaded uses it to find the ID
     * divider.
     */
    private View rootView;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);
        resultReturned = true;
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_VERIFY_ID) {

                if (presenter.getConsigneeAddress() != null) {
                    presenter.loadPostage();
                }

                updateIdCardView(presenter.getAuthEntity());
            } else if (requestCode == REQUEST_DETAIL_ADDRESS
                    || requestCode == REQUEST_LIST_ADDRESS
                    || requestCode == REQUEST_GET_GOODS) {
                if (presenter.getDeliveryWay() == 1) {
                    // 自提
                    presenter.loadAddressList();
                } else {
                    presenter.loadAddress();
                }

            } else if (requestCode == REQUEST_COUPON) {
                OrderCheckoutData checkoutData = presenter.getOrderCheck();
                // data must be non-null here. The selected coupons come under DATA_KEY and the
                // full list under "all", both as serialized ArrayLists.
                checkoutData.setCouponSelections((ArrayList)
                                data.getSerializableExtra(DATA_KEY),
                        (ArrayList)
                                data.getSerializableExtra("all"));

                // With any coupon selected, the text shows their total rounded to two places;
                // otherwise it shows how many unique coupons can be used.
                if (checkoutData.getSelectedCoupons().size() > 0) {
                    couponText.setText(getString(R.string.coupon_count,
                            MoneyUtils.format(MoneyUtils.round(checkoutData.getSelectedCouponsTotal(), 2))));
                } else {
                    couponText.setText(getString(R.string.coupon_can_use, checkoutData.getUniqueCoupons().size()));
                }
                // 计算总额
                onSubmitStarted();
                presenter.loadAddress();
            } else if (requestCode == REQUEST_INVOICE) {
                presenter.setInvoiceEnabled(true);
            }
        }

    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {
        mTHProgressDialog.dismiss();
    }

    @Override
    public void showLoading() {
        mTHProgressDialog.show();
    }

    @Override
    public void onStepChanged(int message) {
        ThToast.makeTextById(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideError() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_check_invoice_re:
                // The invoice screen gets type 1 when the checkout has a BBC merchant and 0
                // otherwise, together with the current invoicing state.
                if (presenter.getOrderCheck().hasBbcMerchant()) {
                    InvoiceActivityNew.startForResult(this, 1, presenter.isInvoiceEnabled(), REQUEST_INVOICE);
                } else {
                    InvoiceActivityNew.startForResult(this, 0, presenter.isInvoiceEnabled(), REQUEST_INVOICE);
                }

                break;
            case R.id.order_check_pay_bu:
                if (splitOrderAdapter != null) {
                    AuthEntity authEntity = presenter.loadAuthEntity();
                    String userRemark = remarkEdit.getText().toString();

                    String idCard = authEntity.getId();
                    String name = authEntity.getName();

                    String timeStr = deliveryHintText.getText().toString();
                    int isDeliveryNow = 0;
                    // isDeliveryNow is 1 only when the time row is visible and the hint text
                    // currently equals the delivery_now string; the displayed text is the source.
                    if (deliveryTimeRow.getVisibility() == View.VISIBLE && timeStr.equals(getString(R.string.delivery_now))) {
                        isDeliveryNow = 1;
                    }

                    // 需先同意消费者告知书
                    if (presenter.isHtzyOrder() && !consumerAgreeCheckBox.isChecked()) {
                        ThToast.makeText(mContext, "请先同意《消费者告知书》!", Toast.LENGTH_SHORT).show();
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                getScrollView(OrderCheckRFIDActivity.this).fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        break;
                    }

                    boolean use_credit = false;
                    double discount = 0;
                    if (canUseIntegral() && creditSwitch.isChecked()) {
                        use_credit = true;
                        // The discount is sent in points, not cash: the capped cash discount times
                        // the rate. Example: 19.00 at rate 100 sends 1900.0.
                        discount = getMaxIntegralDiscount() * presenter.getIntegral().getRate();

                    }

                    presenter.submitOrder(
                            userRemark, idCard, name,
                            deliveryTimeHelper.arrival_time,
                            deliveryTimeHelper.min_hours,
                            deliveryTimeHelper.max_hours,
                            isDeliveryNow,
                            htStoreCode,
                            use_credit,
                            discount
                    );
                }
                break;
            case R.id.order_address_re:
                // Ways 0, 52, 61 and 62 open the consignee address screens. Any other way opens
                // the pickup store screen.
                if (presenter.getDeliveryWay() == 0
                    || presenter.getDeliveryWay() == 52
                    || presenter.getDeliveryWay() == 61
                    || presenter.getDeliveryWay() == 62) {

                    boolean skipPage = false;
                    ListConsigneeAddressEntity consigneeAddressEntity = presenter.getConsigneeAddress();

                    // A loaded but empty address list opens the add-address screen. A null list,
                    // or one with entries, opens the list screen. The two screens take the store
                    // code under different extra names.
                    if (consigneeAddressEntity != null && (consigneeAddressEntity.getAddress() == null
                            || consigneeAddressEntity.getAddress().size() == 0)) {
                        // 没有收货地址时
                        Intent intent = new Intent(this, DetailConsigneeAddressActivity.class);
                        intent.putExtra("store_code", presenter.getStoreCode());

                        startActivityForResult(intent, REQUEST_DETAIL_ADDRESS);
                        skipPage = true;
                    }
                    if (!skipPage) {
                        Intent intent = new Intent(this, ListConsigneeAddressActivity.class);
                        intent.putExtra("key_store_code", presenter.getStoreCode());
                        startActivityForResult(intent, REQUEST_LIST_ADDRESS);
                    }
                } else {
                    // 自提门店
                    Intent intent = new Intent(this, GetGoodsActivity.class);
                    // The pickup screen gets the first split order's merchant code when one
                    // exists, and the presenter's store code otherwise.
                    if (splitOrder == null || splitOrder.getResult() == null || splitOrder.getResult().size() < 1) {
                        intent.putExtra("key_store_code", presenter.getStoreCode());
                    } else {
                        intent.putExtra("key_store_code",
                                splitOrder.getResult().get(0).getMerchant_code());
                    }
                    startActivityForResult(intent, REQUEST_GET_GOODS);
                }
                break;
            case R.id.order_check_phone_icon:
                // 打电话
                if (splitOrder != null
                        && splitOrder.getResult() != null
                        && splitOrder.getResult().size() > 0
                        && !TextUtils.isEmpty(splitOrder.getResult().get(0).getTelephone())) {
                    AppUtils.callPhone(this, splitOrder.getResult().get(0).getTelephone());
                }
                break;
            case R.id.rlt_id:
                //实名认证可以自由编辑
                ListConsigneeAddressEntity.ConsigneeAddressItem consigneeAddressItem = presenter.getDefaultAddress();

                // An ID can be edited only after a consignee address is chosen. Before splitOrder
                // has loaded, verification is treated as not required.
                if (consigneeAddressItem == null) {
                    ThToast.makeText(mContext, "请先选择收货地址!", Toast.LENGTH_SHORT).show();
                    break;
                }

                consigneeAddressItem.getName();
                boolean isVerified = splitOrder != null && splitOrder.getIs_validate_user() == 1;

                // A visible hint means no ID is on record, so verification opens with an empty
                // name. Otherwise it opens with the current name, ID and both image values.
                if (idHintText.getVisibility() == View.VISIBLE) {
                    VerifyIdentificationActivity.launchWithName(this, REQUEST_VERIFY_ID, "", isVerified);
                } else {
                    String id = presenter.getAuthEntity().getId();
                    AuthEntity entity = presenter.getAuthEntity();

                    if (entity != null) {
                        String backup1 = entity.getBackup_1();
                        String backup2 = entity.getBackup_2();
                        VerifyIdentificationActivity.launchWithInfo(this, REQUEST_VERIFY_ID, entity.getName(), id, backup1, backup2, isVerified);
                    }
                }
                break;
            case R.id.rlt_use_coupon:
                // 使用优惠券
                if (deliveryType == 1) {
                    THAUseCoupon.startForResult(this, presenter.getOrderCheck().getUniqueCoupons(),
                            presenter.getOrderCheck().getTotalPrice(), presenter.getOrderCheck().buildGoodsKey(), REQUEST_COUPON);
                } else {
                    AUseCoupon.start(this, presenter.getOrderCheck().getUniqueCoupons(), REQUEST_COUPON);
                }
                break;
        }
    }

    /**
     * Shows the time row and lets the picker build its choices from timestamp and delivery_now.
     * The returned display time is kept only if it is non-empty. delivery_now 0 shows the
     * reservation hint; any other value shows the delivery-now hint.
     */
    public void setDeliveryTime(String timestamp, int delivery_now) {
        deliveryTimeRow.setVisibility(View.VISIBLE);
        String time = deliveryTimeHelper.setupPicker(timestamp, delivery_now);
        if (!TextUtils.isEmpty(time)) {
            deliveryTimeText.setText(time);
        }
        if (delivery_now == 0) {
            deliveryHintText.setText(R.string.delivery_Reservation);
        } else {
            deliveryHintText.setText(R.string.delivery_now);
        }
    }

    /**
     * Sends one order-created event per sub-order. Each event carries type RFID, the merchant,
     * main and sub order numbers, the user, the pay amount, selected coupons, the invoice title
     * type, freight, the shown address, and the goods of the matching split order. splitOrder must
     * already be loaded, because its result list is iterated directly.
     */
    public void reportOrderEvents(OrderSubmitEntity entity) {
        String orderAddress = addressText.getText().toString();
        for (OrderSubmitEntity.SubOrder order : entity.getOrder_items()) {
            // 构造事件 map
            Map extra = new HashMap<>();
            List<OrderEvent.Goods> goodsList = new ArrayList<>();

            extra.put("ot", "RFID");
            extra.put("mid", order.getMerchant_id());
            extra.put("on", entity.getMain_order_no());
            extra.put("son", order.getSub_order_no());
            extra.put("ou", mUserId + "");
            extra.put("op", order.getTotal_pay_amount());

            // 优惠券
            StringBuilder stringBuilder = new StringBuilder();
            if (presenter.getOrderCheck().getSelectedCoupons().size() > 0) {
                for (SplitOrderEntity.OnLineCouponsEntity entity1 : presenter.getOrderCheck().getSelectedCoupons()) {
                    // Coupon codes are joined with a trailing comma, for example "A,B,". The "cp"
                    // field takes the key of the first selected coupon only.
                    stringBuilder.append(entity1.coupon_code).append(",");
                }

                extra.put("cpi", stringBuilder.toString());
                extra.put("cp", presenter.getOrderCheck().getSelectedCoupons().get(0).key_no);
            }

            InvoiceInfoSaveEntity invoiceInfoSaveEntity = presenter.getInvoiceInfo();
            if (invoiceInfoSaveEntity != null) {
                // "ivs" is set only when an invoice is needed ("1"). Title type 1 maps to personal
                // and 2 to company; other types add nothing.
                if (invoiceInfoSaveEntity.is_need_invoice.equalsIgnoreCase("1")) {
                    if (invoiceInfoSaveEntity.invoice_title_type.equalsIgnoreCase("1")) {
                        extra.put("ivs", "个人");
                    } else if (invoiceInfoSaveEntity.invoice_title_type.equalsIgnoreCase("2")) {
                        extra.put("ivs", "企业");
                    }
                }
            }
            // Only the first element of the merchant's freight-and-tax pair is reported.
            extra.put("fp", presenter.getOrderCheck().getFreightAndTax(order.getMerchant_id()).first + "");

            if (!TextUtils.isEmpty(orderAddress)) {
                extra.put("oa", orderAddress);
            }

            int gc = 0;
            // The loop variable shadows the splitOrder field. Only the first split order with the
            // same merchant id is used, and the break then ends the search.
            for (SplitOrderEntity.SplitOrder splitOrder : splitOrder.getResult()) {
                if (!splitOrder.getMerchant_id().equals(order.getMerchant_id())) {
                    continue;
                }

                for (int k = 0; k < splitOrder.getGoods().size(); k++) {
                    OrderGoodsItemEntity goodsItemEntity = splitOrder.getGoods().get(k);
                    // Each goods entry is indexed by its position k within that split order.
                    CartGoods goods = new CartGoods(k);
                    goods.setSourceId(goodsItemEntity.getSourceId());

                    String skuCode = goodsItemEntity.getSelected_sku_code();
                    goods.setGoodsSkuCode(skuCode);
                    goods.setSkuImage(goodsItemEntity.getProduct_image());

                    goods.setGoodsCount(goodsItemEntity.getQuantity() + "");

                    goods.setGoodsName(goodsItemEntity.getProduct_name());
                    goods.setGoodsId(goodsItemEntity.getGoods_id());

                    String goodsId = goodsItemEntity.getGoods_id();
                    if (!TextUtils.isEmpty(skuCode)) {
                        // The trace key is the goods id, or "id:sku" when a SKU exists, for
                        // example "G1:S2". It is looked up with the cart type converted from
                        // deliveryType.
                        goodsId = goodsId + ":" + skuCode;
                    }
                    goods.setTraceNumber(TraceNumberProvider.getInstance(this).
                            getTraceNumber(goodsId, CartContract.CartTable.convertCartType(deliveryType)));

                    goodsList.add(goods);
                    // gc sums item quantities, for example 2 + 3 = 5. "pn" separately reports the
                    // sub-order's own goods_quantity.
                    gc = gc + goodsItemEntity.getQuantity();
                }

                break;
            }
            // 商品件数
            extra.put("gc", gc + "");
            extra.put("pn", order.getGoods_quantity() + "");
            OrderEventTracker.trackOrderCreated(mContext, extra, goodsList, traceNumber());
        }
    }
}
