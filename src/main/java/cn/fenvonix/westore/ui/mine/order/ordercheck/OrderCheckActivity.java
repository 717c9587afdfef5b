/*
 * Drives the order checkout screen. The goods arrive in the intent and go to
 * OrderSubmitPresenter2, which loads the split order, promotions, postage, integral and addresses.
 * The presenter reports back through the view callbacks (onSplitOrderLoaded,
 * onConsigneeAddressLoaded, onPostageLoaded and the rest); each updates its views and most then
 * call onSubmitStarted to recompute the payable amount and the credit row. Address, pickup point,
 * coupon, ID verification and invoice screens are started for a result, and onActivityResult tells
 * the presenter what to reload. The pay button gathers the remark, ID, delivery time and credit
 * deduction for presenter.submitOrder, and onOrderSubmitted reports analytics and closes the
 * screen. The fromType value chosen at launch selects layout variants and several branches.
 */
package cn.fenvonix.westore.ui.mine.order.ordercheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import cn.fenvonix.westore.cart.CartContract;
import cn.fenvonix.westore.cart.CartGoods;
import cn.fenvonix.westore.cart.TraceNumberProvider;
import cn.fenvonix.westore.common.analytics.order.OrderEventTracker;
import cn.fenvonix.westore.common.badge.OrderListHelper;
import cn.fenvonix.westore.common.utils.IdMasker;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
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
import cn.fenvonix.westore.ui.mine.distribution.presenter.OrderSubmitPresenter2;
import cn.fenvonix.westore.ui.mine.distribution.view.OrderSubmitContract;
import cn.fenvonix.westore.ui.mine.order.AUseCoupon;
import cn.fenvonix.westore.ui.mine.order.DeliveryTimePicker2;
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
import java.util.Vector;

/**
 * Acts as the presenter's view (OrderSubmitView), as a LoadStateView driving the loading dialog,
 * and as the click listener for most rows; the delivery row, delivery-time row and title bar use
 * their own anonymous listeners.
 */
public class OrderCheckActivity extends UserAuthenticationActivity
        implements View.OnClickListener, LoadStateView, OrderSubmitContract.OrderSubmitView {
    /**
     * Key for the goods list; the start methods put a Vector and onCreate reads it back as a List
     * through getSerializableExtra.
     */
    public static final String EXTRA_DATA = "data";
    /**
     * Request codes given to startActivityForResult in onClick and matched in the onActivityResult
     * switch; they are compile-time constants, so two equal values would not compile as case
     * labels there.
     */
    public static final int REQUEST_INVOICE = 95;
    public static final int REQUEST_GET_GOODS = 96;
    public static final int REQUEST_ADDRESS_LIST = 97;
    public static final int REQUEST_ADDRESS_DETAIL = 98;
    public static final int REQUEST_VERIFY_ID = 99;
    public static final int REQUEST_COUPON = 199;
    /**
     * Used by onCreate when the intent carries no from_type extra.
     */
    public static final int FROM_TYPE_DEFAULT = 0;
    public static final String EXTRA_FROM_TYPE = "from_type";
    /**
     * Only startWithStoreCode puts this extra; the value is read in onCreate and passed unchanged
     * to presenter.submitOrder.
     */
    public static final String EXTRA_HT_STORE_CODE = "htStoreCode";
    /**
     * Passed straight into the presenter's constructor; null when the screen was opened by a start
     * method that does not set it.
     */
    public static final String EXTRA_SHARE_REBATE = "share_rebate";
    /**
     * Inflated view of the whole screen, kept so later callbacks can look up views outside the
     * scroll view, such as man_id_re_line.
     */
    private View rootView;

    /**
     * Opens the screen with the given goods and fromType; no share rebate or store code is set.
     */
    public static void start(Context context, Vector<TrolleyGoodsEntity> data, int fromType) {
        Intent intent = new Intent(context, OrderCheckActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus a share-rebate string that ends up in the presenter's constructor.
     */
    public static void startWithShareRebate(Context context, Vector<TrolleyGoodsEntity> data, int fromType, String shareRebate) {
        Intent intent = new Intent(context, OrderCheckActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        intent.putExtra(EXTRA_SHARE_REBATE, shareRebate);
        context.startActivity(intent);
    }

    /**
     * Guards the one launch path that needs a store code: an empty or null code shows a toast and
     * starts nothing; otherwise fromType is forced to 2 together with the code.
     */
    public static void startWithStoreCode(Context context, Vector<TrolleyGoodsEntity> data, String htStoreCode) {
        if (TextUtils.isEmpty(htStoreCode)) {
            ThToast.makeText(context, "参数缺失！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, OrderCheckActivity.class);
            intent.putExtra(EXTRA_DATA, data);
            intent.putExtra(EXTRA_FROM_TYPE, 2);
            intent.putExtra(EXTRA_HT_STORE_CODE, htStoreCode);
            context.startActivity(intent);
        }
    }

    /**
     * Created in onCreate before doInitView, which relies on it for isCrossBorder and in the
     * adapter's submit listener.
     */
    private OrderSubmitPresenter2 presenter;
    private ListView orderList;
    private ScrollView scrollView;

    private EditText remarkEdit;
    private TextView consigneeText, addressText;

    /**
     * Built in onCreate after doInitView, so the delivery-time row's click handler checks it for
     * null; its arrival_time, min_hours and max_hours fields are read directly when the order is
     * submitted.
     */
    private DeliveryTimePicker2 deliveryTimeHelper;

    private View addressLayout;
    private RelativeLayout invoiceLayout;
    private TextView tipsText;
    private Button payButton;
    private TextView moneyText;
    private OrderSplitAdapter orderAdapter;
    private RelativeLayout couponLayout, couponLayoutRe, phoneLayout, idLayout;
    /**
     * Holds -1 until onCreate reads the intent extra, which happens before doInitView reads it.
     */
    private int fromType = -1;

    private ImageView phoneIcon;
    private CheckBox agreeCheckBox;
    private TextView couponText, couponDetailText, phoneText, couponDescText, invoiceText, invoiceTitleText;

    private LinearLayout htzyBottomLayout, manLinear, idLinear;
    private SlipButton creditSwitch;
    private TextView creditText, creditMessageText;
    private LinearLayout creditLinear;
    private View creditLine;
    private TextView idCardText, idNameText;

    private RelativeLayout deliveryTimeLayout, deliveryLayout;
    private TextView deliveryHintText, deliveryTimeText, deliveryWayText, idHintText, idUploadText;
    private TextView thHaitaoHintText;

    private String htStoreCode;

    /**
     * Null until onSplitOrderLoaded runs; click handlers and showIdInfo check for null before
     * using it.
     */
    private SplitOrderEntity splitOrder;
    /**
     * Set to true by every onActivityResult call, whatever the result code;
     * onConsigneeAddressLoaded takes its fromType 2 self-pickup branch only while this is still
     * false.
     */
    private boolean addressChosen = false;

    /**
     * Binds views and sets up the variant layout; it reads presenter and fromType, so onCreate
     * must set both before calling it.
     */
    @Override
    public void doInitView() {
        super.doInitView();

        // Inflated with a null parent and then set as the content view, so rootView is the
        // screen's top-level layout.
        rootView = getLayoutInflater().inflate(R.layout.activity_order_check, null);
        setContentView(rootView);

        rootView.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) rootView.findViewById(R.id.titlebar_center_title)).setText(R.string.order_check_title);

        scrollView = (ScrollView) rootView.findViewById(R.id.order_scroll);

        tipsText = (TextView) scrollView.findViewById(R.id.order_check_tips_text);
        invoiceLayout = (RelativeLayout) scrollView.findViewById(R.id.order_check_invoice_re);

        deliveryLayout = (RelativeLayout) scrollView.findViewById(R.id.order_check_delivery_re);
        deliveryTimeLayout = (RelativeLayout) scrollView.findViewById(R.id.rltDeliveryTime);
        deliveryHintText = (TextView) scrollView.findViewById(R.id.tvDeliveryHint);
        deliveryTimeText = (TextView) scrollView.findViewById(R.id.tvDeliveryTime);

        thHaitaoHintText = (TextView) scrollView.findViewById(R.id.tvTHhaitaoHint);

        idLayout = (RelativeLayout) scrollView.findViewById(R.id.rlt_id);
        idLinear = (LinearLayout) scrollView.findViewById(R.id.linear_id);
        idCardText = (TextView) scrollView.findViewById(R.id.tv_card_id);
        idNameText = (TextView) scrollView.findViewById(R.id.tv_card_name);
        idHintText = (TextView) scrollView.findViewById(R.id.tv_hint_id);
        idUploadText = (TextView) scrollView.findViewById(R.id.tv_has_img);
        manLinear = (LinearLayout) scrollView.findViewById(R.id.order_check_man_lin);
        addressLayout = scrollView.findViewById(R.id.order_address_re);
        payButton = (Button) rootView.findViewById(R.id.order_check_pay_bu);
        moneyText = (TextView) rootView.findViewById(R.id.order_check_money_text);
        consigneeText = (TextView) scrollView.findViewById(R.id.order_check_man_text);
        addressText = (TextView) scrollView.findViewById(R.id.order_check_address_text);
        deliveryWayText = (TextView) scrollView.findViewById(R.id.tvDeliveryWay);
        remarkEdit = (EditText) scrollView.findViewById(R.id.order_check_remark_edit);
        orderList = (ListView) scrollView.findViewById(R.id.order_check_list);
        // The adapter is given fromType as its state mode and a listener that hands each split's
        // submit request (entity, remark, id, name) to the presenter.
        orderAdapter = new OrderSplitAdapter(this);
        orderAdapter.setStateMode(fromType);
        orderAdapter.setListener(new OrderSplitAdapter.OnSubmitListener() {
            @Override
            public void onSubmit(SplitOrderEntity.SplitOrder entity, String remark, String id, String name) {
                presenter.submitSplitOrder(entity, remark, id, name);
            }
        });
        couponLayoutRe = (RelativeLayout) scrollView.findViewById(R.id.order_check_coupon_re);
        couponText = (TextView) scrollView.findViewById(R.id.order_check_coupon_text);
        couponDetailText = (TextView) scrollView.findViewById(R.id.order_check_coupon_detail);
        phoneLayout = (RelativeLayout) scrollView.findViewById(R.id.order_check_phone_re);
        phoneText = (TextView) scrollView.findViewById(R.id.order_check_phone_content);
        phoneIcon = (ImageView) scrollView.findViewById(R.id.order_check_phone_icon);
        couponLayout = (RelativeLayout) scrollView.findViewById(R.id.rlt_use_coupon);
        couponDescText = (TextView) scrollView.findViewById(R.id.tv_desc_coupon);
        htzyBottomLayout = (LinearLayout) findViewById(R.id.rltHtzyBotTop);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_agree);
        invoiceText = (TextView) scrollView.findViewById(R.id.tvInovoice);
        invoiceTitleText = (TextView) scrollView.findViewById(R.id.tvInvoiceTitle);

        creditLinear = (LinearLayout) scrollView.findViewById(R.id.linearCredit);
        creditText = (TextView) scrollView.findViewById(R.id.tvCredit);
        creditMessageText = (TextView) scrollView.findViewById(R.id.tvCreditMessage);
        creditSwitch = (SlipButton) scrollView.findViewById(R.id.sbCredit);
        creditLine = scrollView.findViewById(R.id.lineCredit);

        TextView tvHtzyHintClick = (TextView) rootView.findViewById(R.id.tvHTZYHintClick);
        // The hint link opens ShowTextActivity with one of two numeric arguments chosen by
        // fromType 2 versus all other types.
        tvHtzyHintClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromType == 2) {
                    ShowTextActivity.start(mContext, 128);
                } else {
                    ShowTextActivity.start(mContext, 258);
                }
            }
        });
        tvHtzyHintClick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        
        doSetListener();
        // For fromType 2 the bottom notice layout is shown, the top and delivery sections are
        // hidden, and the remark row is hidden as well, so the remark normally stays empty when
        // the order is submitted.
        if (fromType == 2) {
            idHintText.setHint("请填写海关备案信息");
            thHaitaoHintText.setVisibility(View.VISIBLE);

            htzyBottomLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.linearTop).setVisibility(View.GONE);
            findViewById(R.id.i_delivery_top).setVisibility(View.GONE);

            ((View) remarkEdit.getParent()).setVisibility(View.GONE);
        } else {
            thHaitaoHintText.setVisibility(View.GONE);
            htzyBottomLayout.setVisibility(View.GONE);
            findViewById(R.id.linearTop).setVisibility(View.VISIBLE);
            findViewById(R.id.i_delivery_top).setVisibility(View.VISIBLE);
            ((View) remarkEdit.getParent()).setVisibility(View.VISIBLE);

            // Other types show the bottom notice layout only when the presenter reports
            // cross-border goods; on pay, that same flag makes the agreement checkbox required.
            if (presenter.isCrossBorder()) {
                htzyBottomLayout.setVisibility(View.VISIBLE);
            }
        }

        // Hides the credit row until onIntegralLoaded finds the integral usable; the agreement box
        // starts checked, so the consent check in onClick passes unless the user unticks it.
        setSubmitEnabled(false);
        agreeCheckBox.setChecked(true);

    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        creditSwitch.setOnChangedListener(new SlipButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean status, View view) {
                onSubmitStarted();
            }
        });

        payButton.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        deliveryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!presenter.hasStoreGoodsFlag() && presenter.isPickupAllowed()) {
                    showDeliveryDialog();
                }
            }
        });
        addressLayout.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        idLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        deliveryTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deliveryTimeHelper != null) {
                    deliveryTimeHelper.show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, FROM_TYPE_DEFAULT);
        htStoreCode = getIntent().getStringExtra(EXTRA_HT_STORE_CODE);
        // Each new checkout begins with the isInvoiceNeed preference set to false.
        mSharedPreferencesUtil.putBoolean("isInvoiceNeed", false);
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setCancelable(true);

        // The start methods put a Vector, which is a List, so this cast holds for intents built by
        // them.
        List<TrolleyGoodsEntity> data = (List<TrolleyGoodsEntity>) getIntent().getSerializableExtra(EXTRA_DATA);

        presenter = new OrderSubmitPresenter2(this, this, this, data, fromType, getIntent().getStringExtra(EXTRA_SHARE_REBATE));
        presenter.setUserSession(UserSession.getInstance());
        presenter.start();

        doInitView();

        // Whether the ID row appears depends on the presenter, so this runs after both
        // presenter.start and doInitView; when it is hidden its divider line is hidden too.
        if (!presenter.isNeedIdCard()) {
            idLayout.setVisibility(View.GONE);
            scrollView.findViewById(R.id.man_id_re_line).setVisibility(View.GONE);
        } else {
            idLayout.setVisibility(View.VISIBLE);
        }

        // The picker writes the chosen date into the time label and sets the hint to the
        // delivery_now or delivery_Reservation string. onClick later compares that hint with
        // delivery_now to decide isNow, so the two must use the same resource.
        deliveryTimeHelper = new DeliveryTimePicker2(this);
        deliveryTimeHelper.setOnTimeSelectedListener(new DeliveryTimePicker2.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String dateStr, List<String> timeArray, boolean isNow) {
                deliveryTimeText.setText(dateStr);
                if (isNow) {
                    deliveryHintText.setText(R.string.delivery_now);
                } else {
                    deliveryHintText.setText(R.string.delivery_Reservation);
                }
            }
        });
    }

    /**
     * Offers delivery or pickup: confirm (the deliver_send label) reloads postage, while cancel
     * (the deliver_get label) reloads the address list.
     */
    private void showDeliveryDialog() {
        DelectDialog dialog = new DelectDialog(this, new DelectDialog.DelectListener() {
            @Override
            public void onConfirm() {
                presenter.loadPostage();
            }

            @Override
            public void onCancel() {
                presenter.loadAddressList();
            }
        });
        dialog.setConfirmText(getString(R.string.deliver_send)); //配送
        dialog.setCancelText(getString(R.string.deliver_get)); //上门自提
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        addressChosen = true;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADDRESS_DETAIL:
                case REQUEST_ADDRESS_LIST:
                case REQUEST_GET_GOODS:
                    // For address, address-detail and pickup results alike, delivery mode 1
                    // reloads the address list and any other mode reloads the integral.
                    if (presenter.getDeliveryMode() == 1) {
                        presenter.loadAddressList();
                    } else {
                        presenter.loadIntegral();
                    }
                    break;
                case REQUEST_COUPON:
                    // Stores the selected and complete coupon lists returned under the data and
                    // all extras. The label then shows either the selected total rounded to two
                    // places (for example 5 plus 3.25 shows 8.25) or, with nothing selected, the
                    // number of usable coupons. After that the amount is recomputed and the
                    // address refreshed.
                    OrderCheckoutData checkoutData = presenter.getCheckoutHelper();
                    checkoutData.setCouponSelections((ArrayList) data.getSerializableExtra("data"),
                            (ArrayList) data.getSerializableExtra("all"));
                    if (checkoutData.getSelectedCoupons().size() > 0) {
                        couponDescText.setText(getString(R.string.coupon_count,
                                MoneyUtils.format(MoneyUtils.round(checkoutData.getSelectedCouponsTotal(), 2))));
                    } else {
                        couponDescText.setText(getString(R.string.coupon_can_use, checkoutData.getUniqueCoupons().size()));
                    }
                    onSubmitStarted();
                    presenter.refreshAddress();
                    break;
                case REQUEST_VERIFY_ID:
                    // Postage is reloaded only when a default address exists; the ID block is then
                    // redrawn from the presenter's auth entity.
                    if (presenter.getDefaultAddress() != null) {
                        presenter.loadPostage();
                    }
                    AuthEntity authEntity = presenter.getAuthEntity();
                    showIdInfo(authEntity);
                    break;
                case REQUEST_INVOICE:
                    // Only the flag is set here; the invoice title text is refreshed in onResume,
                    // and onStart reloads the invoice info.
                    presenter.setNeedInvoice(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        boolean isTag = false;
        switch (view.getId()) {
            case R.id.order_check_pay_bu:
                // The order goes out only from this branch; ID and name come from
                // presenter.loadAuthEntity and the remark from the edit box.
                if (orderAdapter != null) {
                    AuthEntity authEntity = presenter.loadAuthEntity();
                    String remark = remarkEdit.getText().toString();
                    String id = authEntity.getId();
                    String name = authEntity.getName();
                    // isNow is true only when the time row is visible and the hint still reads
                    // delivery_now; for example, picking a reservation slot changes the hint, and
                    // then 0 is sent.
                    boolean isNow = deliveryTimeLayout.getVisibility() == View.VISIBLE && deliveryHintText.getText()
                            .toString().equals(getString(R.string.delivery_now));

                    // Because && binds tighter than ||, this reads (fromType != 2 and not
                    // cross-border) or agreed. So only fromType 2 or cross-border orders need the
                    // box ticked; an ordinary order with the box unticked still goes through.
                    if (fromType != 2 && !presenter.isCrossBorder() || agreeCheckBox.isChecked()) {
                        double creditValue = 0;
                        boolean isItgrental = false;
                        // The credit amount is money, and multiplying by the rate turns it back
                        // into points; for example, a credit of 50 at rate 10 sends 500, with
                        // isItgrental true. With the switch off, or the integral unusable, 0 and
                        // false are sent.
                        if (isIntegralUsable() && creditSwitch.isChecked()) {
                            creditValue = MoneyUtils.multiply(getCreditAmount(), presenter.getIntegral().getRate());
                            isItgrental = true;
                        }
                        // The delivery fields come straight from the picker's public fields, and
                        // isNow is sent as 1 or 0.
                        presenter.submitOrder(remark, id, name,
                                deliveryTimeHelper.arrival_time,
                                deliveryTimeHelper.min_hours,
                                deliveryTimeHelper.max_hours,
                                isNow ? 1 : 0, htStoreCode, isItgrental, creditValue);

                    } else {
                        ThToast.makeText(mContext, "请先同意《消费者告知书》!", Toast.LENGTH_SHORT).show();

                        // The scroll is posted so it runs on a later pass of the message loop,
                        // after the current click has been handled, bringing the end of the form
                        // into view.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                }
                break;
            case R.id.order_address_re:
                // Mode 0 opens the address screens. If the consignee list has loaded and is empty,
                // the detail screen opens to create an address; a list that has not loaded, or one
                // that has entries, opens the list screen instead.
                if (presenter.getDeliveryMode() == 0) {
                    ListConsigneeAddressEntity consignAddress = presenter.getConsigneeAddress();
                    if (consignAddress != null && (consignAddress.getAddress() == null || consignAddress.getAddress().size() == 0)) {
                        Intent intent = new Intent(this, DetailConsigneeAddressActivity.class);
                        intent.putExtra("store_code", presenter.getStoreCode());
                        startActivityForResult(intent, REQUEST_ADDRESS_DETAIL);
                        isTag = true;
                    }
                    if (!isTag) {
                        Intent intent = new Intent(this, ListConsigneeAddressActivity.class);
                        intent.putExtra("key_store_code", presenter.getStoreCode());
                        startActivityForResult(intent, REQUEST_ADDRESS_LIST);
                    }
                } else {
                    // In pickup mode the pickup screen is keyed by the first split's merchant
                    // code, falling back to the presenter's store code when no split result is
                    // loaded.
                    Intent intent = new Intent(this, GetGoodsActivity.class);
                    if (splitOrder != null && splitOrder.getResult() != null && splitOrder.getResult().size() >= 1) {
                        intent.putExtra("key_store_code", splitOrder.getResult().get(0).getMerchant_code());
                    } else {
                        intent.putExtra("key_store_code", presenter.getStoreCode());
                    }
                    startActivityForResult(intent, REQUEST_GET_GOODS);
                }
                break;

            case R.id.order_check_phone_icon:
                // Dials the first split's telephone only when a split order is loaded and the
                // number is not empty.
                if (splitOrder != null && splitOrder.getResult() != null && splitOrder.getResult().size() > 0) {
                    if (!TextUtils.isEmpty(splitOrder.getResult().get(0).getTelephone())) {
                        AppUtils.dialPhone(OrderCheckActivity.this, splitOrder.getResult().get(0).getTelephone());
                    }
                }
                break;

            case R.id.rlt_id:
                // An ID can be entered only after an address is chosen. isTips is true when the
                // split order requires user validation (is_validate_user 1).
                ListConsigneeAddressEntity.ConsigneeAddressItem item = presenter.getDefaultAddress();
                if (item == null) {
                    ThToast.makeText(mContext, "请先选择收货地址!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String neme = item.getName();
                boolean isTips = false;
                if (splitOrder != null && splitOrder.getIs_validate_user() == 1) {
                    isTips = true;
                }
                // A visible hint means no ID is shown, so verification opens with a blank name;
                // otherwise it opens prefilled with the stored name, ID and the two backup values.
                if (idHintText.getVisibility() == View.VISIBLE) {
                    VerifyIdentificationActivity.launchWithName(this, REQUEST_VERIFY_ID, "", isTips);
                } else {
                    String cardId = presenter.getAuthEntity().getId();
                    AuthEntity authEntity = presenter.getAuthEntity();
                    if (authEntity != null) {
                        String backupTip = authEntity.getBackup_1();
                        String backupTipPhotoType = authEntity.getBackup_2();
                        VerifyIdentificationActivity.launchWithInfo(this, REQUEST_VERIFY_ID, authEntity.getName(), cardId, backupTip, backupTipPhotoType, isTips);
                    }
                }
                break;
            case R.id.rlt_use_coupon:
                // fromType 1 uses the coupon screen that also receives the total price and a goods
                // key; all other types pass only the unique coupons. Both reply under
                // REQUEST_COUPON.
                if (fromType == 1) {
                    THAUseCoupon.startForResult(this, presenter.getCheckoutHelper().getUniqueCoupons(),
                            presenter.getCheckoutHelper().getTotalPrice(),
                            presenter.getCheckoutHelper().buildGoodsKey(),
                            REQUEST_COUPON);
                } else {
                    AUseCoupon.start(this, presenter.getCheckoutHelper().getUniqueCoupons(), REQUEST_COUPON);
                }
                break;
            case R.id.order_check_invoice_re:
                // The invoice screen gets type 1 when the checkout contains a BBC merchant and 0
                // otherwise, together with the current need-invoice flag.
                if (presenter.getCheckoutHelper().hasBbcMerchant()) {
                    InvoiceActivityNew.startForResult(this, 1, presenter.isNeedInvoice(), REQUEST_INVOICE);
                } else {
                    InvoiceActivityNew.startForResult(this, 0, presenter.isNeedInvoice(), REQUEST_INVOICE);
                }
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isFinishing()) {
            presenter.loadInvoiceInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && invoiceLayout.isClickable()) {
            String strInvoiceType = presenter.getInvoiceTypeStr();
            if (TextUtils.isEmpty(strInvoiceType)) {
                invoiceTitleText.setText("不开发票");
            } else {
                invoiceTitleText.setText(strInvoiceType);
            }
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void showLoading() {
        mTHProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        mTHProgressDialog.dismiss();
    }

    @Override
    public void onStepChanged(int stringResId) {
        ThToast.makeTextById(this, stringResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPromotionLoaded(StoragePromotionEntity response) {
        if (response.getCode() == 200) {
            presenter.getCheckoutHelper().applyStoragePromotion(response);
            onSubmitStarted();
        }
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostageLoaded(GetPostageEntity response) {
        if (response != null) {
            presenter.getCheckoutHelper().applyPostage(response);
            orderAdapter.notifyDataSetChanged();
            onSubmitStarted();
        }
    }

    @Override
    public void onSubmitStarted() {
        moneyText.setText("￥" + MoneyUtils.format(getPayAmount()));
        // The presenter's integral may be null here; onIntegralLoaded reads it only after
        // isIntegralUsable has confirmed it is non-null.
        onIntegralLoaded(presenter.getIntegral());
    }

    /**
     * Shows the ID block, or the hint when either the ID or the name is empty. The ID is shown
     * masked, and the upload badge turns to its uploaded style only when both backup values are
     * present. The badge is visible only when the loaded split order requires validation.
     */
    private void showIdInfo(AuthEntity authEntity) {
        String cardId = authEntity.getId();
        String name = authEntity.getName();
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(name)) {
            idLinear.setVisibility(View.GONE);
            idHintText.setVisibility(View.VISIBLE);
        } else {
            idHintText.setVisibility(View.GONE);
            idLinear.setVisibility(View.VISIBLE);
            idCardText.setText(IdMasker.mask(cardId));
            if (name == null) {
                name = "";
            }
            idNameText.setText(name);
            if (TextUtils.isEmpty(authEntity.getBackup_1()) || TextUtils.isEmpty(authEntity.getBackup_2())) {
                idUploadText.setBackgroundResource(R.drawable.bt_grey_default);
                idUploadText.setTextColor(getResources().getColor(R.color.line_grey));
                idUploadText.setText(getString(R.string.has_no_upload_id));
            } else {
                idUploadText.setBackgroundResource(R.drawable.bt_colorcode_selected);
                idUploadText.setTextColor(getResources().getColor(R.color.line_red));
                idUploadText.setText(getString(R.string.has_upload_id));
            }
        }
        if (splitOrder != null) {
            boolean isTips = false;
            if (splitOrder.getIs_validate_user() == 1) {
                isTips = true;
            }
            if (isTips) {
                idUploadText.setVisibility(View.VISIBLE);
            } else {
                idUploadText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 返回需要支付的实际金额
     */
    public double getPayAmount() {
        // The total arrives as a string and is parsed; Double.valueOf throws NumberFormatException
        // on text that is not a number.
        double priceNum = Double.valueOf(presenter.getCheckoutHelper().getTotalPrice());
        // Despite its name, this holds the full money value of the user's points, not a rate.
        double rate = getIntegralDeduction();
        if (isIntegralUsable() && creditSwitch.isChecked()) {
            // Credit applies only while the remaining price stays at or above the least pay value;
            // otherwise the capped credit amount is deducted, leaving the least pay value.
            // Example: total 100, integral 500, rate 10 gives a deduction of 50, so 50 is payable.
            if ((priceNum - rate) >= presenter.getIntegral().getLeast_pay_value()) {
                priceNum = priceNum - rate;
            } else {
                // Example: total 30, least pay 1, deduction 50. Since 30 - 50 is below 1,
                // getCreditAmount returns min(29, 50) = 29, leaving 1 to pay.
                priceNum = priceNum - getCreditAmount();
            }
        }
        // The result is rounded to two decimal places; the pay label and submitOrder both depend
        // on it.
        priceNum = MoneyUtils.round(priceNum, 2);
        return priceNum;
    }

    /**
     * Converts points to money at four decimal places; for example, 250 points at rate 100 gives
     * 2.5. It is 0 when no integral is loaded or the balance is 0 or less.
     */
    public double getIntegralDeduction() {
        double value = 0;
        MyIntegral result = presenter.getIntegral();
        if (result != null && result.getIntegral() > 0) {
            value = MoneyUtils.divide(result.getIntegral(), result.getRate(), 4);
        }
        return value;
    }

    /**
     * Points are usable only if every goods item supports score payment, a positive balance
     * exists, and the total is strictly above the least pay value; a total of 10 with a least pay
     * of 10 returns false.
     */
    public boolean isIntegralUsable() {
        if (!presenter.isAllSupportScorePay()) {
            return false;
        }
        MyIntegral result = presenter.getIntegral();
        if (result == null || result.getIntegral() <= 0 ||
                Double.valueOf(presenter.getCheckoutHelper().getTotalPrice()) <= result.getLeast_pay_value()) {
            return false;
        }
        return true;
    }

    /**
     * The reducible amount is total minus least pay, capped at the points' money value. This
     * method needs a non-null integral, which its callers ensure through isIntegralUsable. It also
     * shows the integral message only when the cap is not reached.
     */
    public double getCreditAmount() {
        MyIntegral intergal = presenter.getIntegral();
        double amount = Double.valueOf(presenter.getCheckoutHelper().getTotalPrice()) -
                intergal.getLeast_pay_value();
        double totalCredit = MoneyUtils.divide(intergal.getIntegral(), intergal.getRate(), 4);
        // Example: total 100, least 1, 500 points at rate 10. 99 exceeds 50, so 50 is returned and
        // the message is hidden; with a total of 40, 39 is returned and the message is shown.
        if (amount > totalCredit) {
            amount = totalCredit;
            creditMessageText.setVisibility(View.GONE);
        } else {
            creditMessageText.setVisibility(View.VISIBLE);
            creditMessageText.setText(intergal.getIntegral_message());
        }
        amount = MoneyUtils.round(amount, 2);
        return amount;
    }

    @Override
    public void showToast(String message) {
        ThToast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOrderSubmitted(OrderSubmitEntity response) {//提交订单成功后走的方法
        if (response != null) {
            SharedTrolley.getInstance().notifyTrolleyEvent(0);

            reportOrderEvents(response);

            MobclickAgent.onEvent(this, getString(R.string.umeng_action_submit_orders));
            mTHProgressDialog.dismiss();
            TrolleyActivity.fragmentEnabled = true;
            TrolleyFragment.firstLoad = true;
            finish();
            OrderListActivityNew.markNeedRefresh();
            OrderListHelper.handleSubmittedOrder(mContext, fromType, response);
        }
    }

    /**
     * Sends one created-order event per sub-order. Goods and their quantities are read from the
     * loaded split order, so it must already be set.
     */
    public void reportOrderEvents(OrderSubmitEntity orderSubmitResponse) {
        String addr = addressText.getText().toString();
        for (OrderSubmitEntity.SubOrder order : orderSubmitResponse.getOrder_items()) {
            // mid,on,son,cpi,cp,ivs,fp
            Map<String, String> info = new HashMap<String, String>();

            List<OrderEvent.Goods> list = new ArrayList<>();
            String deliveryType = "";
            // Maps fromType 0, 1, 2, 4 and 5 to the ot label; any other type sends an empty
            // string.
            if (fromType == 2) {
                deliveryType = "保税自提";
            } else if (fromType == 1) {
                deliveryType = "星河到家";
            } else if (fromType == 4) {
                deliveryType = "手机自助买单";
            } else if (fromType == 5) {
                deliveryType = "RFID";
            } else if (fromType == 0) {
                deliveryType = "大电商";
            }

            info.put("ot", deliveryType);
            info.put("mid", order.getMerchant_id());
            info.put("on", orderSubmitResponse.getMain_order_no());
            info.put("son", order.getSub_order_no());
            info.put("ou", mUserId + "");
            info.put("op", order.getTotal_pay_amount());// 已支付的金额
            // Coupon codes are joined with a trailing comma, so A and B give "A,B,". cp is the
            // key_no of the first selected coupon, and neither key is sent when no coupon is
            // selected.
            StringBuilder cpIds = new StringBuilder();
            if (presenter.getCheckoutHelper().getSelectedCoupons().size() > 0) {
                for (SplitOrderEntity.OnLineCouponsEntity coupon : presenter.getCheckoutHelper().getSelectedCoupons()) {
                    cpIds.append(coupon.coupon_code).append(",");
                }
                info.put("cpi", cpIds.toString());
                info.put("cp", presenter.getCheckoutHelper().getSelectedCoupons().get(0).key_no);

            }

            InvoiceInfoSaveEntity invoiceInfo = presenter.getInvoiceInfo();
            // ivs is sent only when an invoice is needed and the title type is 1 or 2; other types
            // leave the key out.
            if (invoiceInfo != null && invoiceInfo.is_need_invoice.equalsIgnoreCase("1")) {
                if (invoiceInfo.invoice_title_type.equalsIgnoreCase("1")) {
                    info.put("ivs", "个人");
                } else if (invoiceInfo.invoice_title_type.equalsIgnoreCase("2")) {
                    info.put("ivs", "企业");
                }
            }
            // fp is the first element of the merchant's freight-and-tax pair, turned into text by
            // concatenation.
            info.put("fp", presenter.getCheckoutHelper().getFreightAndTax(order.getMerchant_id()).first + "");
            if (!TextUtils.isEmpty(addr)) {
                info.put("oa", addr);
            }
            int sum = 0;
            // Inside this loop the name splitOrder refers to the loop variable, which shadows the
            // field being iterated.
            for (SplitOrderEntity.SplitOrder splitOrder : splitOrder.getResult()) {
                if (!splitOrder.getMerchant_id().equals(order.getMerchant_id())) {
                    continue;
                }
                for (int i = 0; i < splitOrder.getGoods().size(); i++) {
                    OrderGoodsItemEntity goodsEntity = splitOrder.getGoods().get(i);
                    CartGoods goods = new CartGoods(i);
                    String skuCode = goodsEntity.getSelected_sku_code();
                    goods.setGoodsSkuCode(skuCode);
                    goods.setSkuImage(goodsEntity.getProduct_image());
                    goods.setGoodsCount(goodsEntity.getQuantity() + "");
                    goods.setGoodsName(goodsEntity.getProduct_name());
                    goods.setGoodsId(goodsEntity.getGoods_id());
                    goods.setSourceId(goodsEntity.getSourceId());

                    // The trace key is the goods id, plus ":" and the SKU when one exists; for
                    // example, g1 with SKU s2 gives "g1:s2". The cart type is derived from
                    // fromType.
                    String traceId = goodsEntity.getGoods_id();
                    if (!TextUtils.isEmpty(skuCode)) {
                        traceId += ":" + skuCode;
                    }
                    goods.setTraceNumber(TraceNumberProvider.getInstance(this).getTraceNumber(traceId, CartContract.CartTable.convertCartType(fromType)));
                    list.add(goods);
                    sum += goodsEntity.getQuantity();
                }
                // Only the first split whose merchant matches is counted, so gc sums the
                // quantities of that one split.
                break;
            }
            info.put("gc", String.valueOf(sum));
            info.put("pn", order.getGoods_quantity() + "");
            OrderEventTracker.trackOrderCreated(mContext, info, list, traceNumber());
        }
    }

    /**
     * Shows the delivery-time row and feeds the picker; onSplitOrderLoaded calls it after onCreate
     * has built the picker.
     */
    public void loadDeliveryTime(String currentTime, int isNow,
                                 Map<String, List<String>> arrivalTime,
                                 String deliveryArriveTime) {
        deliveryTimeLayout.setVisibility(View.VISIBLE);
        deliveryTimeHelper.setData(currentTime, isNow, arrivalTime, deliveryArriveTime);
    }

    @Override
    public void onSubmitFailed() {
        ThToast.showErrorMessage(this, R.string.order_split_fail);
    }

    @Override
    public void onConsigneeAddressLoaded(ListConsigneeAddressEntity.ConsigneeAddressItem item) {
        deliveryWayText.setText(R.string.deliver_send);
        presenter.getCheckoutHelper().applyPostage(null);
        if (item != null) {
            String address;
            String name;
            String phone = item.getMobile_phone_number();
            // Each null part becomes "", and the province is dropped when it equals the city, so
            // province P, city P, area A, street S and detail D give "PASD".
            String province = item.getProvince() == null ? "" : item.getProvince();
            String cityNmae = item.getCity() == null ? "" : item.getCity();
            String regeonName = item.getArea() == null ? "" : item.getArea();
            String street = item.getStreet() == null ? "" : item.getStreet();
            String detail = item.getDetail_address() == null ? "" : item.getDetail_address();
            if (province != null && cityNmae != null && province.equals(cityNmae)) {
                address = cityNmae + regeonName + street + detail;
            } else if (province != null && cityNmae != null && !province.equals(cityNmae)) {
                address = province + cityNmae + regeonName + street + detail;
            } else {
                address = "";
            }
            // The name line joins the consignee name and the phone with five spaces.
            name = item.getConsignee_name() + "     " + phone;
            addressText.setText(address);
            consigneeText.setText(name);
            consigneeText.setVisibility(View.VISIBLE);

            // A null auth name is blanked and redrawn. For fromType 2, before any sub-screen
            // result, the label shows self-pickup. When validation is required but a backup image
            // is missing, a toast is shown and the method returns early, skipping
            // updateConsigneeAddress, the amount refresh and the pickup-mode reset; otherwise the
            // ID section is hidden.
            AuthEntity authEntity = presenter.loadAuthEntity();
            if (authEntity.getName() == null) {
                authEntity.setId("");
                authEntity.setName("");
                showIdInfo(authEntity);
            } else if (fromType == 2 && !addressChosen) {
                deliveryWayText.setText("自提");
                boolean isRequired = splitOrder != null
                    &&  splitOrder.getIs_validate_user() == 1;
                if (isRequired &&
                        (TextUtils.isEmpty(authEntity.getBackup_1()) || TextUtils.isEmpty(authEntity.getBackup_2()))) {
                    onStepChanged(R.string.valid_id_hint);
                    return;
                } else {
                    thHaitaoHintText.setVisibility(View.GONE);
                    rootView.findViewById(R.id.man_id_re_line).setVisibility(View.GONE);
                    manLinear.setVisibility(View.GONE);
                }
            } else {
                showIdInfo(authEntity);
            }

            presenter.updateConsigneeAddress(item);
        } else {
            // With no address, the text is cleared, the auth ID and name are blanked, and loading
            // is hidden, since no address update follows.
            AuthEntity authEntity = presenter.getAuthEntity();
            addressText.setText("");
            addressText.setHint(R.string.order_send_hide);
            consigneeText.setText("");
            consigneeText.setVisibility(View.GONE);
            authEntity.setId("");
            authEntity.setName("");

            showIdInfo(authEntity);
            hideLoading();
        }
        onSubmitStarted();
        // Delivery puts the adapter in pickup mode 0, and onAddressSaved uses 1.
        orderAdapter.setPickupMode(0);
    }

    @Override
    public void onAddressSaved(GetAddressListEntity.AddressSaveEntity entity) {
        deliveryWayText.setText(R.string.deliver_get);
        presenter.getCheckoutHelper().applyPostage(null);
        if (entity != null) {
            String address = entity.getAddress();
            String userName = entity.getUserName();
            String phone = entity.getUserPhone();
            String addressDetial = (entity.getPoint_name() == null ? "" : entity.getPoint_name()) + "  "
                    + (address == null ? "" : address) + "(" + (entity.getContact_tel() == null ? "" : entity.getContact_tel()) + ")";
            userName = userName == null ? "" : userName;
            phone = phone == null ? "" : phone;
            String name = userName + "     " + phone;
            consigneeText.setText(name);
            consigneeText.setVisibility(View.VISIBLE);

            addressText.setText(addressDetial == null ? "" : addressDetial);
            presenter.saveAddress(entity);
        } else {
            addressText.setText("");
            addressText.setHint(R.string.order_get_hide);
            consigneeText.setText("");
            consigneeText.setVisibility(View.GONE);
        }
        orderAdapter.setPickupMode(1);
    }

    @Override
    public void onSubmitSucceeded() {
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIntegralLoaded(MyIntegral result) {
        boolean usable = isIntegralUsable();
        setSubmitEnabled(usable);
        if (usable) {
            double totalCredit = getCreditAmount();
            double totalRate = MoneyUtils.round(totalCredit * result.getRate(), 2);
            creditText.setText(getString(R.string.credit_desc,
                    MoneyUtils.format(totalRate),
                    MoneyUtils.format(getCreditAmount())));
        }
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        if (enable) {
            creditLinear.setVisibility(View.VISIBLE);
            creditLine.setVisibility(View.VISIBLE);
        } else {
            creditLinear.setVisibility(View.GONE);
            creditLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSplitOrderLoaded(SplitOrderEntity response) {
        splitOrder = response;
        OrderCheckoutData checkoutData = presenter.getCheckoutHelper();
        checkoutData.setSplitOrderEntity(response);
        if (checkoutData.getUniqueCoupons().size() == 0) {
            couponDescText.setText(R.string.no_use);
        } else {
            couponDescText.setText(getString(R.string.coupon_can_use, checkoutData.getUniqueCoupons().size()));
        }
        orderAdapter.setDataSource(checkoutData);
        if (TextUtils.isEmpty(splitOrder.getTips())) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(splitOrder.getTips());
        }
        orderList.setAdapter(orderAdapter);
        onSubmitStarted();

        if (!presenter.isAllStorePickup(splitOrder.getResult())) {
            deliveryLayout.setClickable(false);
            findViewById(R.id.order_check_delivery_icon).setVisibility(View.INVISIBLE);
        } else {
            deliveryLayout.setClickable(true);
            findViewById(R.id.order_check_delivery_icon).setVisibility(View.VISIBLE);
        }

        if (fromType == 2) {//保税只能自提
            deliveryLayout.setClickable(false);
            findViewById(R.id.order_check_delivery_icon).setVisibility(View.INVISIBLE);
        }
        if (presenter.checkHasStoreGoods(splitOrder.getResult())) {
            deliveryLayout.setClickable(true);
            findViewById(R.id.order_check_delivery_icon).setVisibility(View.INVISIBLE);
            loadDeliveryTime(splitOrder.getTimestamp(), splitOrder.getDelivery_now(),
                    splitOrder.getAppt_delivery_time(), splitOrder.getDelivery_arrive_time());
        }

        // Reads the first split's telephone, so at least one split result is expected; the literal
        // text null or NULL is treated as no number.
        String phoneNumber = splitOrder.getResult().get(0).getTelephone();
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.equals("null") || phoneNumber.equals("NULL")) {
            phoneLayout.setVisibility(View.GONE);
            findViewById(R.id.order_check_phone_line).setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.order_check_phone_line).setVisibility(View.VISIBLE);
            phoneText.setText(phoneNumber);
        }
        if (splitOrder.getInvoice_info().getIs_invoice() == 1) {//1 是可以开发票的。 0是不能开发票。
            invoiceLayout.setClickable(true);
        } else {
            // When invoicing is not allowed, the title is hidden and the row is made unclickable,
            // which also makes onResume skip updating the title.
            findViewById(R.id.tvInvoiceTitle).setVisibility(View.INVISIBLE);
            invoiceLayout.setClickable(false);
        }
        invoiceText.setText(splitOrder.getInvoice_info().getInvoice_txt());
        // The follow-up loads then run, with their results arriving through onPromotionLoaded and
        // the other callbacks.
        presenter.resolveStoreCode(splitOrder.getResult());
        presenter.loadPromotion();
        presenter.loadOrderSummary();
    }
}
