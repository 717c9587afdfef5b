/*
 * Shows an order-confirmation screen for a split order that is passed in through the launching
 * Intent, and forwards the user's choices to an OrderCheckPresenter. The presenter is built in
 * doInitData and calls back through the OrderCheckView methods to fill in the address, ID, freight
 * and total views. Tapping the address row opens one of three screens, depending on the delivery
 * way and on whether a consignee address exists. Their results come back through onActivityResult
 * and make the presenter reload. Tapping the pay button submits the adapter's parameters, and
 * reportOrderSubmit sends one analytics event per sub order.
 */
package cn.fenvonix.westore.ui.mine.order.ordercheck;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.sdk.analytics.event.OrderEvent;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.analytics.report.OrderEventReporter;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.mine.AuthEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.DetailConsigneeAddressActivity;
import cn.fenvonix.westore.ui.mine.ListConsigneeAddressActivity;
import cn.fenvonix.westore.ui.mine.presenter.impl.OrderCheckPresenter;
import cn.fenvonix.westore.ui.mine.order.GetGoodsActivity;
import cn.fenvonix.westore.ui.mine.order.adapter.FreightAdapter;
import cn.fenvonix.westore.ui.mine.order.view.OrderCheckView;
import cn.fenvonix.westore.ui.views.DeliveryWayDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lives in the order-check package and works as the View half of OrderCheckPresenter; most of its
 * widget fields are declared at the end of the class.
 */
public class AOrderCreditCheck extends UserAuthenticationActivity implements View.OnClickListener, OrderCheckView {
    private LinearLayout idInfoLayout; private TextView idEmptyText; private TextView idNumberText; private TextView nameText; private TextView uploadIdButton;
    private FreightAdapter freightAdapter; private LoadingDialog loadingDialog;
    /**
     * Label shown on the delivery-way row, and it starts as the delivery label. Each dialog choice
     * overwrites it and passes the matching code to the presenter: 0 for delivery and 1 for
     * pickup.
     */
    private String deliveryWay = "配送上门";
    /**
     * Read from the launching Intent in doInitData. reportOrderSubmit later walks it to match
     * goods to each merchant.
     */
    private SplitOrderEntity splitOrder;

    private void showDeliveryWayDialog() {
        DeliveryWayDialog deliveryWayDialog = new DeliveryWayDialog(this, new DeliveryWayDialog.DeliveryWayListener() {
            // The label, the visible row text and the presenter's code are updated together, so
            // the screen and the presenter always agree on the mode.
            public void onDeliverSelected() { deliveryWay = "配送上门"; deliveryWayText.setText(deliveryWay); presenter.setDeliveryWay(0); }
            public void onPickupSelected() { deliveryWay = "自提"; deliveryWayText.setText(deliveryWay); presenter.setDeliveryWay(1); }
        });
        // Sets the row text before showing the dialog, so the row reflects the current choice
        // while the dialog is open.
        deliveryWayText.setText(deliveryWay); deliveryWayDialog.setDeliverText(getString(R.string.deliver_send)); deliveryWayDialog.setPickupText(getString(R.string.deliver_get));
        deliveryWayDialog.setCanceledOnTouchOutside(true); deliveryWayDialog.show();
    }

    @Override public void hideError() {}
    @Override public void hideLoading() { loadingDialog.dismiss(); }
    @Override public void showError() {}
    @Override public void showLoading() { loadingDialog.show(); }

    public static void start(Context context, SplitOrderEntity splitOrderEntity) {
        // The extra key "splitData" must match the key that doInitData reads back, and the entity
        // travels as a Serializable.
        Intent intent = new Intent(context, AOrderCreditCheck.class); intent.putExtra("splitData", splitOrderEntity);
        context.startActivity(intent);
    }

    @Override public int getContentView() { return R.layout.a_credit_order_check; }

    @Override public void doInitView() {
        super.doInitView(); deliveryWayLayout = (RelativeLayout) findViewById(R.id.rlt_delivery_way); deliveryWayText = (TextView) findViewById(R.id.tv_delivery_way);
        addressPersonText = (TextView) findViewById(R.id.tv_addres_person); addressInfoText = (TextView) findViewById(R.id.tv_address_info);
        idLayout = (RelativeLayout) findViewById(R.id.rlt_id); recyclerView = (RecyclerView) findViewById(R.id.rcv);
        totalCreditText = (TextView) findViewById(R.id.tv_total_credit); totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
    }

    @Override public void doInitData() {
        super.doInitData();
        // Creates the loading dialog only once, so a repeated doInitData reuses the same dialog
        // that showLoading and hideLoading toggle.
        if (loadingDialog == null) loadingDialog = LoadingDialog.create(mContext);
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.order_check_title);
        splitOrder = (SplitOrderEntity) getIntent().getSerializableExtra("splitData"); if (splitOrder == null) finish();
        // An orientation of 1 is the vertical constant of LinearLayoutManager, so freight rows
        // stack top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext); linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager); freightAdapter = new FreightAdapter(mContext); recyclerView.setAdapter(freightAdapter);
        // The presenter is created last, after the adapter and views exist, because the view
        // callbacks it triggers write into freightAdapter and the total text views.
        presenter = new OrderCheckPresenter(this, splitOrder, mContext);
    }

    @Override public void doSetListener() {
        super.doSetListener(); findViewById(R.id.titlebar_back).setOnClickListener(this); findViewById(R.id.order_address_re).setOnClickListener(this);
        // The delivery-way row gets its own listener instead of this activity's onClick.
        // setDeliveryWayClickable can turn it off by making the row unclickable.
        findViewById(R.id.order_check_pay_bu).setOnClickListener(this); findViewById(R.id.rlt_delivery_way).setOnClickListener(new View.OnClickListener() { public void onClick(View view) { showDeliveryWayDialog(); } });
    }

    @Override public void onClick(View view) {
        int id = view.getId();
        // Any click other than the pay button is routed here. The pay button falls through to the
        // final else and submits the rows gathered by freightAdapter.
        if (id != R.id.order_check_pay_bu) {
            if (id == R.id.order_address_re) {
                // Delivery mode 0 needs a consignee address. With none saved it opens the
                // add-address screen (98), and otherwise it opens the address list to pick one
                // (97).
                if (presenter.getDeliveryWay() == 0) {
                    if (presenter.getConsigneeAddress() == null) startActivityForResult(new Intent(this, DetailConsigneeAddressActivity.class), 98);
                    else startActivityForResult(new Intent(this, ListConsigneeAddressActivity.class), 97);
                } else {
                    // Pickup mode opens the pickup-point picker and passes along the merchant code
                    // of the first split sub order. If there is no split order or its result is
                    // empty, it sends an empty store code.
                    Intent intent = new Intent(this, GetGoodsActivity.class);
                    if (presenter.getSplitOrderEntity() == null || presenter.getSplitOrderEntity().getResult().size() <= 0) intent.putExtra("key_store_code", "");
                    else intent.putExtra("key_store_code", presenter.getSplitOrderEntity().getResult().get(0).getMerchant_code());
                    startActivityForResult(intent, 96);
                }
            } else if (id == R.id.titlebar_back) finish();
        } else presenter.submitOrder(freightAdapter.getSubmitParams());
    }

    // 98/97: consignee address added or chosen, 96: pickup point chosen
    @Override protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only a result of -1 (Activity.RESULT_OK) triggers a reload. A cancelled return leaves
        // the shown address as it was.
        if (i2 == -1) { if (i == 98 || i == 97) presenter.loadConsigneeAddress(); else if (i == 96) presenter.loadPickupAddress(); }
    }

    @Override public void showAuthInfo(AuthEntity authEntity) {
        // An ID shorter than 15 characters is treated as missing. For example, a 10-character ID
        // is blanked, so the empty-state text is shown instead of the ID block.
        String id = authEntity.getId(); String name = authEntity.getName(); if (TextUtils.isEmpty(id) || id.length() < 15) id = "";
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            idInfoLayout.setVisibility(View.GONE); idEmptyText.setVisibility(View.VISIBLE);
        } else {
            idEmptyText.setVisibility(View.GONE); idInfoLayout.setVisibility(View.VISIBLE); idNumberText.setText(id);
            if (name == null) name = ""; nameText.setText(name);
            // The upload button looks uploaded only when both backup fields are non-empty. If
            // either one is empty, it gets the grey style and the not-uploaded text.
            if (TextUtils.isEmpty(authEntity.getBackup_1()) || TextUtils.isEmpty(authEntity.getBackup_2())) {
                uploadIdButton.setBackgroundResource(R.drawable.bt_grey_default); uploadIdButton.setTextColor(getResources().getColor(R.color.line_grey)); uploadIdButton.setText(getString(R.string.has_no_upload_id));
            } else {
                uploadIdButton.setBackgroundResource(R.drawable.bt_colorcode_selected); uploadIdButton.setTextColor(getResources().getColor(R.color.line_red)); uploadIdButton.setText(getString(R.string.has_upload_id));
            }
        }
    }

    @Override public void showConsigneeAddress(ListConsigneeAddressEntity.ConsigneeAddressItem consigneeAddressItem) {
        if (consigneeAddressItem != null) {
            String province = consigneeAddressItem.getProvince() == null ? "" : consigneeAddressItem.getProvince();
            String city = consigneeAddressItem.getCity() == null ? "" : consigneeAddressItem.getCity();
            String area = consigneeAddressItem.getArea() == null ? "" : consigneeAddressItem.getArea();
            String street = consigneeAddressItem.getStreet() == null ? "" : consigneeAddressItem.getStreet();
            String detail_address = consigneeAddressItem.getDetail_address() == null ? "" : consigneeAddressItem.getDetail_address();
            // When province equals city, the address starts at the city so the name is not
            // repeated. For example, province "X", city "X", area "Y" and street "Z" give "XYZ"
            // plus the detail. When they differ, the province is prepended.
            String str = province != null && city != null && province.equals(city) ? city + area + street + detail_address : (province == null || city == null || province.equals(city)) ? "" : province + city + area + street + detail_address;
            String consignee_name = consigneeAddressItem.getConsignee_name();
            // Name and phone are separated by five spaces. They are concatenated without null
            // checks, unlike the address parts above.
            String str2 = consignee_name + "     " + consigneeAddressItem.getMobile_phone_number();
            addressPersonText.setText(str2); addressPersonText.setVisibility(View.VISIBLE); addressInfoText.setText(str);
        } else {
            // A null item clears both lines, hides the person line, and shows the delivery-address
            // hint so the row prompts for an address.
            addressInfoText.setText(""); addressInfoText.setHint(R.string.order_send_hide); addressPersonText.setText(""); addressPersonText.setVisibility(View.GONE);
        }
    }

    @Override public void showPickupAddress(GetAddressListEntity.AddressSaveEntity addressSaveEntity) {
        if (addressSaveEntity != null) {
            String address = addressSaveEntity.getAddress(); String userName = addressSaveEntity.getUserName();
            String userPhone = addressSaveEntity.getUserPhone(); String point_name = addressSaveEntity.getPoint_name();
            String contact_tel = addressSaveEntity.getContact_tel();
            StringBuilder sb = new StringBuilder();
            if (userName == null) userName = ""; sb.append(userName); sb.append("     ");
            if (userPhone == null) userPhone = ""; sb.append(userPhone);
            addressPersonText.setText(sb.toString()); addressPersonText.setVisibility(View.VISIBLE);
            StringBuilder sb2 = new StringBuilder();
            // Builds "point  address(tel)" with each null part replaced by "". For example, point
            // "P", address "A" and tel "T" give "P  A(T)". With all three null it gives "  ()".
            sb2.append(point_name == null ? "" : point_name); sb2.append("  "); sb2.append(address == null ? "" : address); sb2.append("(");
            sb2.append(contact_tel == null ? "" : contact_tel); sb2.append(")"); String sb3 = sb2.toString();
            if (sb3 == null) sb3 = ""; addressInfoText.setText(sb3);
        } else {
            // Same as the consignee case, but with the pickup hint.
            addressInfoText.setText(""); addressInfoText.setHint(R.string.order_get_hide); addressPersonText.setText(""); addressPersonText.setVisibility(View.GONE);
        }
    }

    @Override public void showPostage(GetPostageEntity getPostageEntity) {
        // A null entity or null freight list leaves the adapter and totals unchanged.
        if (getPostageEntity != null && getPostageEntity.getMerchant_freight_list() != null) {
            // The adapter computes the totals. The pair's first value is the money amount, shown
            // with a ￥ prefix, and the second is the credit amount.
            freightAdapter.setFreights(getPostageEntity.getMerchant_freight_list()); Pair<String, String> pairA = freightAdapter.getTotalPair();
            totalMoneyText.setText("￥" + ((String) pairA.first));
            totalCreditText.setText((CharSequence) pairA.second);
        }
    }

    @Override public void reportOrderSubmit(OrderSubmitEntity orderSubmitEntity) {
        // Sends one analytics report per sub order, keyed by merchant id, main and sub order
        // numbers, user id, pay amount and product count.
        for (OrderSubmitEntity.SubOrder orderDetail : orderSubmitEntity.getOrder_items()) {
            Map<String, String> hashMap = new HashMap<>(); List arrayList = new ArrayList<>();
            hashMap.put("mid", orderDetail.getMerchant_id()); hashMap.put("on", orderSubmitEntity.getMain_order_no());
            hashMap.put("son", orderDetail.getSub_order_no()); hashMap.put("ou", "" + mUserId);
            hashMap.put("op", orderDetail.getTotal_pay_amount());
            // Finds the split sub order whose merchant id matches this sub order and turns its
            // goods into OrderEvent.Goods entries, indexed by their position. If no merchant
            // matches, the report goes out with an empty goods list.
            for (SplitOrderEntity.SplitOrder splitSubOrder : splitOrder.getResult()) {
                if (!splitSubOrder.getMerchant_id().equals(orderDetail.getMerchant_id())) {
                    continue;
                }
                int count = 0;
                for (int i3 = 0; i3 < splitSubOrder.getGoods().size(); i3++) {
                    OrderGoodsItemEntity orderDetailGoods = splitSubOrder.getGoods().get(i3);
                    OrderEvent.Goods goods = new OrderEvent.Goods(i3); goods.setGoodsSkuCode(orderDetailGoods.getSelected_sku_code());
                    goods.setSkuImage(orderDetailGoods.getProduct_image()); goods.setGoodsCount("" + orderDetailGoods.getQuantity());
                    goods.setGoodsName(orderDetailGoods.getProduct_name()); goods.setGoodsId(orderDetailGoods.getSourceId());
                    arrayList.add(goods); count += orderDetailGoods.getQuantity();
                }
                // Stops at the first matching merchant, so only that one split sub order
                // contributes goods.
                break;
            }
            // The product count comes from the submitted sub order's goods quantity, not from the
            // goods list built above.
            hashMap.put("pn", "" + orderDetail.getGoods_quantity()); OrderEventReporter.report(mContext, hashMap, arrayList, traceNumber());
        }
    }

    @Override public void showSplitFreight(SplitOrderEntity splitOrderEntity) {
        // Fills the adapter from the split result and refreshes the totals the same way
        // showPostage does, so whichever callback runs last sets the shown totals.
        freightAdapter.setSplitOrders(splitOrderEntity.getResult()); Pair<String, String> pairA = freightAdapter.getTotalPair();
        totalMoneyText.setText("￥" + ((String) pairA.first)); totalCreditText.setText((CharSequence) pairA.second);
    }

    @Override public void setIdLayoutVisible(boolean z) { if (z) idLayout.setVisibility(View.VISIBLE); else idLayout.setVisibility(View.GONE); }
    @Override public void setDeliveryWayClickable(boolean z) {
        // Turning the row off uses INVISIBLE rather than GONE for the arrow icon, so the row keeps
        // its layout width.
        if (z) { deliveryWayLayout.setClickable(true); findViewById(R.id.iv_delivery_icon).setVisibility(View.VISIBLE); }
        else { deliveryWayLayout.setClickable(false); findViewById(R.id.iv_delivery_icon).setVisibility(View.INVISIBLE); }
    }

    private RelativeLayout deliveryWayLayout; private TextView deliveryWayText; private TextView addressPersonText;
    private TextView addressInfoText; private RelativeLayout idLayout; private RecyclerView recyclerView;
    private TextView totalCreditText; private TextView totalMoneyText;
    /**
     * Assigned in doInitData. The click handlers and onActivityResult call it directly and rely on
     * that having run first.
     */
    private OrderCheckPresenter presenter;
}
