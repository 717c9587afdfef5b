/*
 * Shows a points order for confirmation and sends it. start puts the SplitOrderEntity into the
 * intent; doInitView finds the views, then doInitData reads the entity back, finishing the page if
 * it is absent, and creates OrderSubmitPresenter, which calls back through the OrderView methods
 * to fill in goods, points total, address or pickup point, freight, ID details, errors and
 * loading. The delivery type lives in the presenter: DeliveryModeListener switches it between 0
 * and 1 and updates the label, and onClick uses it to open either the address screens or the
 * pickup point screen. Those screens report back through onActivityResult, keyed by the three
 * request codes.
 */
package cn.fenvonix.westore.ui.home.credit;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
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
import cn.fenvonix.westore.ui.mine.distribution.presenter.OrderSubmitPresenter;
import cn.fenvonix.westore.ui.mine.order.GetGoodsActivity;
import cn.fenvonix.westore.ui.mine.order.adapter.SplitOrderAdapter;
import cn.fenvonix.westore.ui.mine.order.view.OrderView;
import cn.fenvonix.westore.ui.views.DelectDialog;

import com.ali.fixHelper;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Confirms an exchange of goods for points: the SplitOrderEntity passed to start() with its
 * address or pickup point, freight and points, and sends it. The static accessors below let the listener classes ReloadClickListener and DeliveryModeListener reach
 * its fields.
 */
public class AOrderCreditCheck extends UserAuthenticationActivity implements View.OnClickListener, OrderView {
    /**
     * Request codes for startActivityForResult: 98 when the order has no address yet and one is
     * added, 97 when one is picked from the address list, 96 when a pickup point is picked;
     * onActivityResult tells the results apart only by these values, so they must stay distinct.
     */
    public static final int MODE_CASH_CODE = 96;
    public static final int MODE_SELF_CODE = 97;
    public static final int MODE_PICKUP_CODE = 98;
    /**
     * Describes onClick for the click aspect; set once by ajc$preClinit and read on every click to
     * build that click's join point.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        fixHelper.fixfunc(new int[]{246, 247, 248, 249, 250, 251, 252, 253, 254, 255, 256, 257, 258, 259, 260, 261, 262,
                263, 264});
        // Runs ajc$preClinit while the class loads, so ajc$tjp_0 is set before any onClick can
        // run.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The initial value is the same text that DeliveryModeListener.onConfirm writes together with
     * delivery type 0.
     */
    public String deliveryMode = "\u914d\u9001\u4e0a\u95e8";
    public LinearLayout postageLayout;
    public TextView postageText;
    /**
     * Null until doInitData finishes; onClick, onActivityResult and the listener classes use it
     * without a null check.
     */
    public OrderSubmitPresenter orderSubmitPresenter;
    public TextView deliveryModeText;
    public SplitOrderAdapter orderController;
    /**
     * Read from the "splitData" extra; it also supplies the merchant code used when picking a
     * pickup point.
     */
    public SplitOrderEntity splitOrder;
    public RecyclerView rcv;
    public TextView addressText;
    public TextView consigneeText;
    public TextView phoneText;
    public TextView totalText;
    public RelativeLayout deliveryLayout;
    public RelativeLayout addressLayout;
    public TextView pickupText;
    public TextView remarkText;
    public TextView submitText;
    /**
     * Created once in doInitData and reused; showLoading and hideLoading rely on it being there.
     */
    public LoadingDialog mDialog;

    public AOrderCreditCheck() {
        InstantFixClassMap.get(3378, 25753);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // When a replacement is registered, the call goes to it and the body below is skipped; the
        // other methods with this check work the same way.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25780);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25780);
            return;
        }

        // Records onClick as a public method taking one View named v and returning void, the shape
        // the aspect receives through the join point.
        Factory factory = new Factory("AOrderCreditCheck.java", AOrderCreditCheck.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.credit.AOrderCreditCheck",
                        "android.view.View", "v", "", "void"), 223);
    }

    /**
     * Loads the order's address again, which brings its freight again ($1, the error page's reload).
     */
    private void refreshOrderData() {
        // The error panel is hidden before the request, so after a failed reload it shows again
        // only if the presenter calls showError.
        hideError();
        orderSubmitPresenter.requestAddressList();
    }

    // 以下静态方法供监听类访问本页面的成员
    public static String setDeliveryMode(AOrderCreditCheck activity, String mode) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25775);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(25775, activity, mode);
        }

        // Returns the stored value, so the caller gets back exactly what was set.
        activity.deliveryMode = mode;
        return mode;
    }

    public static void refreshOrder(AOrderCreditCheck activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25774);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25774, activity);
            return;
        }

        // Gives listeners a way to call the private refreshOrderData.
        activity.refreshOrderData();
    }

    public static String getDeliveryMode(AOrderCreditCheck activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25776);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(25776, activity);
        }

        return activity.deliveryMode;
    }

    public static TextView getDeliveryModeText(AOrderCreditCheck activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25777);
        if (incrementalChange != null) {
            return (TextView) incrementalChange._access$dispatch(25777, activity);
        }

        return activity.deliveryModeText;
    }

    public static OrderSubmitPresenter getOrderSubmitPresenter(AOrderCreditCheck activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25778);
        if (incrementalChange != null) {
            return (OrderSubmitPresenter) incrementalChange._access$dispatch(25778, activity);
        }

        return activity.orderSubmitPresenter;
    }

    public static void start(Context context, SplitOrderEntity splitOrderEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25754);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25754, context, splitOrderEntity);
            return;
        }

        // The entity must be Serializable under the "splitData" key, since doInitData reads it
        // back with getSerializableExtra from that same key.
        Intent intent = new Intent(context, AOrderCreditCheck.class);
        intent.putExtra("splitData", splitOrderEntity);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.a_credit_order_check;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The check keeps a single dialog even if doInitData runs again.
        if (mDialog == null) {
            mDialog = LoadingDialog.create(mContext);
        }
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.order_check_title);
        splitOrder = (SplitOrderEntity) getIntent().getSerializableExtra("splitData");
        // Returning here leaves the presenter unset, so none of the setup below runs for a page
        // that is closing.
        if (splitOrder == null) {
            finish();
            return;
        }
        // Shows the starting text of deliveryMode before the user has chosen anything.
        deliveryModeText.setText(deliveryMode);
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty and gets its shop rows in showSplitOrder.
        orderController = new SplitOrderAdapter(mContext);
        rcv.setAdapter(orderController);
        // The presenter shows the order at once and loads the address, then the freight for it.
        orderSubmitPresenter = new OrderSubmitPresenter(this, splitOrder, mContext);
    }

    @Override
    public void doInitView() {
        // Only finds views; doInitData and doSetListener use these fields, so they must run after
        // this method.
        super.doInitView();
        deliveryLayout = (RelativeLayout) findViewById(R.id.rlt_delivery_way);
        deliveryModeText = (TextView) findViewById(R.id.tv_delivery_way);
        addressLayout = (RelativeLayout) findViewById(R.id.order_address_re);
        consigneeText = (TextView) findViewById(R.id.tv_consignee);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address_info);
        pickupText = (TextView) findViewById(R.id.tv_pickup);
        postageLayout = (LinearLayout) findViewById(R.id.linear_postage);
        postageText = (TextView) findViewById(R.id.tv_postage);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        remarkText = (TextView) findViewById(R.id.et_remark);
        totalText = (TextView) findViewById(R.id.tv_total_credit);
        submitText = (TextView) findViewById(R.id.order_check_pay_bu);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // Back, address row, submit and delivery row share this activity's onClick; the reload
        // button gets its own listener.
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        deliveryLayout.setOnClickListener(this);
        findViewById(R.id.reload_bu).setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    public void showConsigneeAddress(ListConsigneeAddressEntity.ConsigneeAddressItem consigneeAddressItem) {
        // A home delivery address has no pickup point name, so that line is hidden in both
        // branches.
        pickupText.setVisibility(View.GONE);
        // Null means the user has no address: the fields are emptied and the hint asks for one.
        if (consigneeAddressItem == null) {
            consigneeText.setText("");
            phoneText.setText("");
            addressText.setText("");
            addressText.setHint(R.string.credit_add_address_home2);
            return;
        }
        consigneeText.setText(consigneeAddressItem.getConsignee_name());
        phoneText.setText(consigneeAddressItem.getMobile_phone_number());
        // A province that is also the city (as 上海市) is written once.
        String province = consigneeAddressItem.getProvince() == null ? "" : consigneeAddressItem.getProvince();
        String city = consigneeAddressItem.getCity() == null ? "" : consigneeAddressItem.getCity();
        String area = consigneeAddressItem.getArea() == null ? "" : consigneeAddressItem.getArea();
        String street = consigneeAddressItem.getStreet() == null ? "" : consigneeAddressItem.getStreet();
        String detail = consigneeAddressItem.getDetail_address() == null ? "" : consigneeAddressItem.getDetail_address();
        // Null parts count as empty: province "P", city "C", area "A", a null street and detail
        // "D" give "PCAD", while province and city both "X" with the same rest give "XAD".
        addressText.setText((province.equals(city) ? city : province + city) + area + street + detail);
    }

    @Override
    public void showAddressSave(GetAddressListEntity.AddressSaveEntity addressSaveEntity) {
        // Null means no pickup point is chosen: the fields are emptied, the pickup hint is shown
        // and the point name line is hidden.
        if (addressSaveEntity == null) {
            consigneeText.setText("");
            phoneText.setText("");
            addressText.setText("");
            addressText.setHint(R.string.credit_add_pickup_home2);
            pickupText.setVisibility(View.GONE);
            return;
        }
        consigneeText.setText(addressSaveEntity.getUserName());
        phoneText.setText(addressSaveEntity.getUserPhone());
        pickupText.setVisibility(View.VISIBLE);
        pickupText.setText(addressSaveEntity.getPoint_name());
        // The point's address is followed by its phone in brackets, e.g. address "S" and phone
        // "123" give "S(123)"; a null part becomes empty, as in "S()".
        addressText.setText((addressSaveEntity.getAddress() == null ? "" : addressSaveEntity.getAddress()) + "("
                + (addressSaveEntity.getContact_tel() == null ? "" : addressSaveEntity.getContact_tel()) + ")");
    }

    @Override
    public void showPostage(GetPostageEntity postageEntity) {
        // The freight row appears once a freight arrives and is not hidden again here; the entity
        // must not be null.
        postageLayout.setVisibility(View.VISIBLE);
        postageText.setText("￥" + MoneyUtils.formatMoney(postageEntity.getTotal_freight()));
    }

    @Override
    public void showOrderSubmit(OrderSubmitEntity orderSubmitEntity) {
        // The presenter closes this page and opens the payment or the success page.
        ThToast.showSuccess(this, orderSubmitEntity.getMessage());
    }

    @Override
    public void showSplitOrder(SplitOrderEntity splitOrderEntity) {
        // Shop rows come from getResult, while the total below walks getAllGoods.
        orderController.setData(splitOrderEntity.getResult());
        // The points of all the shops' goods.
        double total = 0;
        for (OrderGoodsItemEntity goods : splitOrderEntity.getAllGoods()) {
            // Goods with an empty points price are skipped; the others add quantity times price,
            // e.g. 2 × "150" and 1 × "0.5" give 300.5. A price that is not a number makes
            // parseDouble throw.
            if (!TextUtils.isEmpty(goods.getSale_integral())) {
                total = MoneyUtils.add(total, MoneyUtils.mul(goods.getQuantity(), Double.parseDouble(goods.getSale_integral())));
            }
        }
        // String.valueOf gives text such as "300.0", which goes through
        // MoneyUtils.stripTrailingZeros before display.
        totalText.setText(MoneyUtils.stripTrailingZeros(String.valueOf(total)));
    }

    /**
     * Goods that need the buyer's ID (cross-border) show the ID row.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        findViewById(R.id.rlt_id).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The delivery mode can be changed only when every shop of the order offers pickup.
     */
    @Override
    public void setAddressEnabled(boolean enabled) {
        deliveryLayout.setClickable(enabled);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the mode can
        // be changed.
        findViewById(R.id.iv_delivery_icon).setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showAuth(AuthEntity authEntity) {
        TextView idText = (TextView) findViewById(R.id.tv_id_info);
        // Both ID number and name are needed to show them, as name, a space and number; if either
        // is missing the prompt text is shown.
        if (TextUtils.isEmpty(authEntity.getId()) || TextUtils.isEmpty(authEntity.getName())) {
            idText.setText(R.string.credit_add_id_home2);
        } else {
            idText.setText(authEntity.getName() + " " + authEntity.getId());
        }
    }

    @Override
    public void showError() {
        findViewById(R.id.rlt_error).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        findViewById(R.id.rlt_error).setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        mDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == MODE_PICKUP_CODE || requestCode == MODE_SELF_CODE) {
            // an address added or picked: it is loaded again with its freight
            orderSubmitPresenter.requestAddressList();
        } else if (requestCode == MODE_CASH_CODE) {
            // a pickup point picked
            orderSubmitPresenter.reloadDeliveryType();
        }
    }

    @Override
    public void onClick(View view) {
        // The join point is made before the work and handed to the click aspect in finally, so the
        // click is reported even if the handler throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
            int id = view.getId();
            if (id == R.id.titlebar_back) {
                finish();
            } else if (id == R.id.order_check_pay_bu) {
                // The remark goes to the presenter as typed, empty text included.
                orderSubmitPresenter.submitOrder(remarkText.getText().toString());
            } else if (id == R.id.rlt_delivery_way) {
                // Confirm chooses delivery (type 0) and cancel chooses pickup (type 1), both
                // handled by DeliveryModeListener.
                DelectDialog dialog = new DelectDialog(this, new DeliveryModeListener(this));
                dialog.setConfirmText(getString(R.string.deliver_send));
                dialog.setCancelText(getString(R.string.deliver_get));
                dialog.show();
            } else if (id == R.id.order_address_re) {
                // Type 0 is the one DeliveryModeListener.onConfirm sets; any other type opens the
                // pickup point screen.
                if (orderSubmitPresenter.getDeliveryType() == 0) {
                    // No address yet: one is added; else one is picked from the list.
                    if (orderSubmitPresenter.getDefaultAddress() == null) {
                        startActivityForResult(new Intent(this, DetailConsigneeAddressActivity.class), MODE_PICKUP_CODE);
                    } else {
                        startActivityForResult(new Intent(this, ListConsigneeAddressActivity.class), MODE_SELF_CODE);
                    }
                } else {
                    Intent intent = new Intent(this, GetGoodsActivity.class);
                    // Pickup points are looked up for the first shop's merchant code; an order
                    // with no shop rows sends an empty code.
                    intent.putExtra("key_store_code", splitOrder.getResult().isEmpty() ? ""
                            : splitOrder.getResult().get(0).getMerchant_code());
                    startActivityForResult(intent, MODE_CASH_CODE);
                }
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }

    /**
     * Static, so it reaches the page only through the activity field it is given.
     */
    public static class ReloadClickListener
            implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final AOrderCreditCheck activity;

        static {
            ajc$preClinit();
        }

        public ReloadClickListener(AOrderCreditCheck activity) {
            InstantFixClassMap.get(3376, 25746);
            this.activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3376, 25749);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(25749);
                return;
            }

            Factory factory = new Factory("AOrderCreditCheck.java", ReloadClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.credit.AOrderCreditCheck$ReloadClickListener",
                            "android.view.View", "v", "", "void"), 187);
        }

        @Override
        public void onClick(View view) {
            // Any throwable, checked ones included, leaves onClick unchanged through rethrow.
            try {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3376, 25747);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(25747, this, view);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                    try {
                        AOrderCreditCheck.refreshOrder(activity);
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                    }
                }
            } catch (Throwable throwable) {
                // rethrow never returns normally; the throw here only lets the statement end the
                // method.
                throw rethrow(throwable);
            }
        }

        // 原样抛出未声明的受检异常
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked and does nothing at run time, so the original throwable
            // is thrown as it is.
            throw (T) thrown;
        }
    }

    /**
     * Both callbacks store the mode text, show it in the label and set the presenter's delivery
     * type; the text is stored before it is read back for the label.
     */
    public static class DeliveryModeListener
            implements DelectDialog.DelectListener {
        public final AOrderCreditCheck activity;

        public DeliveryModeListener(AOrderCreditCheck activity) {
            InstantFixClassMap.get(3377, 25750);
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3377, 25751);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(25751, this);
                return;
            }

            AOrderCreditCheck.setDeliveryMode(activity, "\u914d\u9001\u4e0a\u95e8");
            AOrderCreditCheck.getDeliveryModeText(activity).setText(AOrderCreditCheck.getDeliveryMode(activity));
            // The presenter's type decides what the address row opens in onClick.
            AOrderCreditCheck.getOrderSubmitPresenter(activity).setDeliveryType(0);
        }

        @Override
        public void onCancel() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3377, 25752);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(25752, this);
                return;
            }

            AOrderCreditCheck.setDeliveryMode(activity, "\u81ea\u63d0");
            AOrderCreditCheck.getDeliveryModeText(activity).setText(AOrderCreditCheck.getDeliveryMode(activity));
            // Type 1 makes the address row open the pickup point screen.
            AOrderCreditCheck.getOrderSubmitPresenter(activity).setDeliveryType(1);
        }
    }
}
