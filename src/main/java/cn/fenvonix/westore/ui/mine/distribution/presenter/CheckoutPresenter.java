/*
 * Runs an order checkout screen. It fetches the split-order data for an RFID order, then the
 * member's consignee addresses, then postage for the chosen delivery way, and at the end builds
 * the order submission request. Each network result arrives through a ResponseCallback and goes to
 * the OrderSubmitView, while LoadStateView shows the loading and error states. Fields such as
 * splitOrder, consigneeAddress, deliveryWay, storeCode, storeId and authEntity are filled by
 * earlier calls and read by later ones. So setUserSession must come before start, and submitOrder
 * relies on authEntity and splitOrder having been loaded.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.utils.IdCardValidator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.ObjectPrefsUtils;
import cn.fenvonix.westore.models.address.FetchAddressList;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.credit.IntegralCardRequest;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.models.entity.mine.AuthEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.mine.StoragePromotionEntity;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.entity.order.InvoiceInfoSaveEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.models.order.OrderAddRequest;
import cn.fenvonix.westore.models.order.PostageRequest;
import cn.fenvonix.westore.models.order.SplitOrderRequest;
import cn.fenvonix.westore.models.order.StoragePromotionRequest;
import cn.fenvonix.westore.ui.base.LoadStateView;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.distribution.view.OrderSubmitContract;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckoutData;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the checkout state between asynchronous requests. Callbacks write the fields that later
 * requests and the view's getters read, so the order of calls decides what each request sends.
 */
public class CheckoutPresenter implements OrderSubmitContract.OrderSubmitPresenter {
    private Context mContext;
    private LoadStateView loadingView;
    private OrderSubmitContract.OrderSubmitView checkoutView;
    /**
     * Sent as rfidOrderNo to the reload endpoint. start fetches the split order only when this or
     * the goods key is non-empty.
     */
    private String rfidOrderNo;
    /**
     * submitOrder also treats -1 as "no delivery way chosen". loadPostage sets 0 and
     * loadAddressList sets 1.
     */
    private int deliveryWay = 0; // 0：快递配送 1：自取
    /**
     * Null until the split-order request succeeds, so most readers below check it for null before
     * use.
     */
    private SplitOrderEntity splitOrder;
    /**
     * Created with a null argument in the constructor. It supplies the goods key, the selected
     * coupons, the postage, the freight JSON and the storage promotions that the requests send.
     */
    private OrderCheckoutData orderCheck;
    /**
     * Replaced on each successful address-list response and read by getDefaultAddress.
     */
    private ListConsigneeAddressEntity consigneeAddress; // 收货地址
    private UserSession userSession;
    /**
     * When true, submitOrder requires an ID number and name that pass IdCardValidator, and stores
     * them with the order.
     */
    private boolean needIdCheck = false;
    private AuthEntity authEntity;
    private boolean needAddress = false;
    /**
     * Set together with storeId by saveStoreInfo. Both are reset to empty when no order holds
     * store goods.
     */
    private String storeCode;
    /**
     * A non-empty value makes submitOrder send order_type 4 with this store_id.
     */
    private String storeId;
    private String emptyText = "";
    private boolean hasStoreGoods = false;
    private Gson gson = new Gson();
    /**
     * When 1, selected coupons go out as offline_coupons on postage requests and as the
     * comma-joined cp_codes on the order.
     */
    private int couponType = 0; // 0：线上券，1：线下券
    /**
     * Read from object preferences only while invoiceEnabled is true; otherwise it keeps its
     * previous value, which starts as null.
     */
    private InvoiceInfoSaveEntity invoiceInfo;
    private String workdayDeliveryText = "仅工作日送货";
    private boolean invoiceEnabled = false;
    private boolean canDeliver = true;
    /**
     * Cached integral card; loadPromotion requests it only while this is null.
     */
    private MyIntegral integral;
    /**
     * Sent as delivery_day, together with deliveryDayOrNight, only for RFID orders whose goods are
     * flagged HT.
     */
    private int deliveryDay = 3;
    private int deliveryDayOrNight = 1;

    /**
     * Stores the collaborators only. userSession stays null until setUserSession is called, and
     * every request method dereferences it.
     */
    public CheckoutPresenter(Context context, LoadStateView loadingView,
                             OrderSubmitContract.OrderSubmitView checkoutView, String rfidOrderNo,
                             int couponType) {
        this.mContext = context;
        this.loadingView = loadingView;
        this.checkoutView = checkoutView;
        this.rfidOrderNo = rfidOrderNo;
        this.couponType = couponType;
        orderCheck = new OrderCheckoutData(null);
    }

    @Override
    public void loadPromotion() {
        if (integral == null) {
            IntegralCardRequest request = new IntegralCardRequest(new ResponseCallback() {
                @Override
                public void onFailure(THBaseRequest request, VolleyError error) {
                    // The cast selects the typed overload declared below instead of calling this
                    // method again; every callback in this class delegates the same way.
                    onFailure((IntegralCardRequest) request, error);
                }

                @Override
                public void onSuccess(THBaseRequest request, Object response) {
                    onSuccess((IntegralCardRequest) request, (MyIntegral) response);
                }

                // Failures are ignored; the caller sees null from getIntegral.
                public void onFailure(IntegralCardRequest request, VolleyError error) {

                }

                public void onSuccess(IntegralCardRequest request, MyIntegral myIntegral) {
                    integral = myIntegral;
                }
            });
            request.buildRequest();
        }
    }

    /**
     * Casts the stored value to int and writes it back into the cached object before returning it,
     * so the cached instance itself is changed.
     */
    public MyIntegral getIntegral() {
        if (integral != null) {
            integral.setIntegral((int) integral.getIntegral());
        }
        return integral;
    }

    public int getDeliveryWay() {
        return this.deliveryWay;
    }

    /**
     * 获取默认收货地址
     */
    public ListConsigneeAddressEntity.ConsigneeAddressItem getDefaultAddress() {
        // Returns null when there is no list or it is empty. Otherwise it returns the first item
        // with is_default equal to 2, else the first item: for flags [1, 2, 2] the second item is
        // chosen, and for [1, 1] the first.
        ListConsigneeAddressEntity.ConsigneeAddressItem item = null;
        if (consigneeAddress == null || consigneeAddress.getAddress() == null
                || consigneeAddress.getAddress().size() == 0) {
            return item;
        }
        for (ListConsigneeAddressEntity.ConsigneeAddressItem address : consigneeAddress.getAddress()) {
            if (2 == address.getIs_default()) { // 如果未设置过默认地址，则取第一个，否则取默认地址
                item = address;
                return item;
            }
        }
        item = consigneeAddress.getAddress().get(0);
        return item;
    }

    public GetAddressListEntity.AddressSaveEntity getPickupAddress() {
        // Reads the pickup address cached as JSON under the "/get_pickup_list" key, and returns
        // null when nothing is cached.
        Object cached = new JsonCache().get(mContext, "/get_pickup_list",
                GetAddressListEntity.AddressSaveEntity.class);
        if (cached == null) {
            return null;
        }
        return (GetAddressListEntity.AddressSaveEntity) cached;
    }

    public boolean isNeedAddress() {
        return this.needAddress;
    }

    /**
     * True when the RFID info marks the goods as a cross-border (haitao) product, "1" exactly.
     */
    public boolean isHtzyOrder() {
        return splitOrder != null && splitOrder.getRfid_info() != null
                && "1".equals(splitOrder.getRfid_info().getIsHTProduct());
    }

    /**
     * True for pure RFID goods, which loadAddress skips: the RFID info says "0" for the haitao or
     * the freight flag, so there is no delivery to choose.
     */
    public boolean isDeliveryFixed() {
        return splitOrder != null && splitOrder.getRfid_info() != null
                && (splitOrder.getRfid_info().getIsHTProduct().equals("0")
                || splitOrder.getRfid_info().getIsFreight().equals("0"));
    }

    /**
     * 加载地址
     */
    public void loadAddress() {
        // 如果为纯RFID商品 不需要进行地址设置
        if (splitOrder == null || splitOrder.getRfid_info() == null
                || !splitOrder.getRfid_info().getIsHTProduct().equals("0") && !splitOrder.getRfid_info().getIsFreight().equals("0")) {
            // Reached when there is no split order, no RFID info, or neither flag is "0". Because
            // && binds tighter than ||, the two flag tests form a single clause. Express delivery
            // prices postage from the default consignee address, and pickup prices it from the
            // cached pickup address.
            if (deliveryWay == 0) {
                updateConsigneeAddress(getDefaultAddress());
            } else {
                saveAddress(getPickupAddress());
            }
        }
    }

    @Override
    public void loadPostage() {
        // Switches to express delivery and reports the current default address. No postage request
        // is made here.
        deliveryWay = 0;
        ListConsigneeAddressEntity.ConsigneeAddressItem item = getDefaultAddress();
        checkoutView.onConsigneeAddressLoaded(item);
    }

    @Override
    public void loadAddressList() {
        // Switches to pickup and reports the cached pickup address, which may be null.
        deliveryWay = 1;
        GetAddressListEntity.AddressSaveEntity entity = (GetAddressListEntity.AddressSaveEntity) getPickupAddress();
        checkoutView.onAddressSaved(entity);
    }

    @Override
    public void loadIntegral() {
        // Shows the loading state first, then hands over to loadOrderSummary, which does nothing
        // until splitOrder is set.
        loadingView.showLoading();
        loadOrderSummary();
    }

    @Override
    public void loadOrderSummary() {
        // Runs only after the split order has arrived. saveStoreInfo runs first so that storeCode
        // is current before it is added as store_code below.
        if (splitOrder != null) {
            saveStoreInfo(splitOrder.getResult());
            FetchAddressList request = new FetchAddressList(new ResponseCallback() {
                @Override
                public void onFailure(THBaseRequest request, VolleyError error) {
                    onFailure((FetchAddressList) request, error);
                }

                @Override
                public void onSuccess(THBaseRequest request, Object response) {
                    onSuccess((FetchAddressList) request, (ListConsigneeAddressEntity) response);
                }

                public void onSuccess(FetchAddressList request, ListConsigneeAddressEntity addressList) {
                    consigneeAddress = addressList;
                    // The view receives the default chosen from the new list, or null if the list
                    // is empty.
                    checkoutView.onConsigneeAddressLoaded(getDefaultAddress());
                }

                public void onFailure(FetchAddressList request, VolleyError error) {
                    // A failed fetch reports a null address, the same as having no address.
                    checkoutView.onConsigneeAddressLoaded(null);
                }
            });
            // The member id is concatenated into a string, so a null userSession would throw here
            // before any request is built.
            request.addParam("member_id", "" + userSession.getUserId());
            request.addParam("access_token", userSession.getAccessToken());
            // 如果为门店商品，传入门店CODE
            if (!TextUtils.isEmpty(storeCode)) {
                request.addParam("store_code", storeCode);
            }
            request.buildRequest();
        }
    }

    public String getStoreCode() {
        return this.storeCode;
    }

    public boolean hasStoreGoodsFlag() {
        return this.hasStoreGoods;
    }

    public AuthEntity getAuthEntity() {
        return this.authEntity;
    }

    public AuthEntity loadAuthEntity() {
        // Reuses the existing entity, but reloads the stored values for the current user on every
        // call.
        if (authEntity == null) {
            authEntity = new AuthEntity();
        }
        authEntity.load(mContext, userSession.getUserId());
        return authEntity;
    }

    public boolean isCanDeliver() {
        return this.canDeliver;
    }

    public boolean isNeedIdCheck() {
        return this.needIdCheck;
    }

    public void loadInvoiceInfo() {
        // Preferences are read only while invoices are enabled, under the same key the invoice
        // screen saves to.
        if (invoiceEnabled) {
            invoiceInfo = (InvoiceInfoSaveEntity) ObjectPrefsUtils.loadObject(
                    "InvoiceActivityNew", mContext);
        }
    }

    public boolean isInvoiceEnabled() {
        return this.invoiceEnabled;
    }

    public String getInvoiceTypeText() {
        // Reloads from preferences first, and returns an empty string when no invoice info is
        // stored.
        loadInvoiceInfo();
        String invoiceType = "";
        if (invoiceInfo != null) {
            invoiceType = invoiceInfo.invoice_type_str;
        }
        return invoiceType;
    }

    public InvoiceInfoSaveEntity getInvoiceInfo() {
        return this.invoiceInfo;
    }

    public OrderCheckoutData getOrderCheck() {
        return this.orderCheck;
    }

    public ListConsigneeAddressEntity getConsigneeAddress() {
        return this.consigneeAddress;
    }


    public boolean isAllStorePickup(List<SplitOrderEntity.SplitOrder> result) {
        // True when every order lists shipping type "53"; a null or empty list also yields true.
        // Example: [["51","53"],["53"]] gives true, while [["53"],["51"]] returns false at the
        // second order.
        boolean allPickup = true;
        if (result != null && result.size() > 0) {
            for (SplitOrderEntity.SplitOrder order : result) {
                boolean contains = false;
                for (String type : order.getShipping_tpye()) {
                    if (type.equals("53")) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    allPickup = false;
                    return allPickup;
                }
            }
        }

        return allPickup;
    }

    public boolean isAllSupportScorePay() {
        // False without a split order. With one, every order must have support_score_pay equal to
        // 1, so an empty result list gives true.
        if (splitOrder != null) {
            boolean isInclude = true;
            List<SplitOrderEntity.SplitOrder> results = splitOrder.getResult();
            for (SplitOrderEntity.SplitOrder result : results) {
                if (result.getSupport_score_pay() != 1) {
                    isInclude = false;
                }
            }
            return isInclude;
        }
        return false;
    }

    // 获取各个店铺的配送方式并合并
    public List<String> getDifferentShippingTypes() {
        // Builds the union of all orders' shipping types in first-seen order, without duplicates;
        // e.g. [["51","53"],["53","60"]] gives ["51","53","60"]. splitOrder must be non-null.
        List<String> differentShippingTypes = new ArrayList<>();
        for (SplitOrderEntity.SplitOrder order : splitOrder.getResult()) {
            String[] types = order.getShipping_tpye();
            if (types != null && types.length > 0) {
                for (String type : types) {
                    if (!differentShippingTypes.contains(type)) {
                        differentShippingTypes.add(type);
                    }
                }
            }
        }

        for (SplitOrderEntity.SplitOrder order : splitOrder.getResult()) {
            String[] types = order.getShipping_tpye();
            if (types != null && types.length > 0) {
                for (String type : types) {
                    if (!differentShippingTypes.contains(type)) {
                        differentShippingTypes.remove(type);
                    }
                }
            }
        }
        return differentShippingTypes;
    }

    @Override
    public void submitSplitOrder(SplitOrderEntity.SplitOrder order, String goodsNo,
                                 String clerkCode, String MerchantStorageAdjust) {
        // Asks for a storage promotion for one goods code and clerk. On success the entity goes to
        // the view; on failure the error state is shown.
        StoragePromotionRequest request = new StoragePromotionRequest(new ResponseCallback() {
            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                onFailure((StoragePromotionRequest) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object response) {
                onSuccess((StoragePromotionRequest) request, (StoragePromotionEntity) response);
            }

            public void onSuccess(StoragePromotionRequest request, StoragePromotionEntity storagePromotionEntity) {
                checkoutView.onPromotionLoaded(storagePromotionEntity);
            }

            public void onFailure(StoragePromotionRequest request, VolleyError error) {
                loadingView.showError();
            }
        });
        request.addParam("goods_code", goodsNo);
        request.addParam("clerk_code", clerkCode);
        request.addParam("merchant_storage_adjust", MerchantStorageAdjust);
        // Loading is shown before the request is sent; the success path does not hide it here.
        loadingView.showLoading();
        request.buildRequest();
    }

    @Override
    public void setUserSession(UserSession userSession) {
        this.userSession = userSession;
    }

    @Override
    public void start() {
        // Does nothing unless the session can be restored. authEntity is loaded here because
        // submitOrder reads its id and name without a null check.
        if (userSession.restoreSession()) {
            authEntity = new AuthEntity();
            authEntity.load(mContext, userSession.getUserId());
            String goodsCode = orderCheck.buildGoodsKey();
            if (!TextUtils.isEmpty(rfidOrderNo) || !TextUtils.isEmpty(goodsCode)) {
                selectShippingMethod(goodsCode);
                // The split-order success callback hides this loading state again; a failure
                // replaces it with the error state.
                loadingView.showLoading();
            }
        }
    }

    /**
     * Checks run in a fixed order: delivery way, address, goods key, ID fields, then session. Only
     * the first failure is shown, and no request is built until all of them pass. Past the checks,
     * the freight check and the RFID parameters below are skipped when splitOrder or its RFID info
     * is null.
     */
    @Override
    public void submitOrder(String dispatchType, String eidNo, String eName,
                            String shipDate, String fromSecond, String toSecond, int earliestFlag, String merchantId, boolean isAgainst, double scoreCost) {
        // Refreshes the invoice info so the invoice parameters match what was last saved.
        loadInvoiceInfo();
        // Captured before saveIdCard runs further down, so these hold the values stored before
        // this call.
        String mId = authEntity.getId();
        String mName = authEntity.getName();
        // The id stays empty when there is no consignee address, which stops an express order at
        // the second check.
        ListConsigneeAddressEntity.ConsigneeAddressItem defaultAddress = getDefaultAddress();
        String deliveryAddressId = "";
        if (defaultAddress != null) {
            deliveryAddressId = defaultAddress.getDelivery_address_id() + "";
        }
        // Only the id is needed to pass the pickup check; it stays empty when no pickup address is
        // cached.
        GetAddressListEntity.AddressSaveEntity pickupAddressSave = getPickupAddress();
        String saveAddressId = "";
        String pickupName = "";
        String pickupTel = "";
        if (pickupAddressSave != null) {
            saveAddressId = "" + pickupAddressSave.getId();
            pickupName = pickupAddressSave.getUserName();
            pickupTel = pickupAddressSave.getUserPhone();
        }
        String goodsCode = orderCheck.buildGoodsKey();
        // 判断是否能够下单
        if (deliveryWay == -1) {
            // Example: with deliveryWay 0 and no consignee address, the second branch shows
            // order_address_null, even if a pickup address is cached.
            checkoutView.onStepChanged(R.string.order_delivery_null);
        } else if (deliveryWay == 0 && TextUtils.isEmpty(deliveryAddressId)) {
            checkoutView.onStepChanged(R.string.order_address_null);
        } else if (deliveryWay == 1 && TextUtils.isEmpty(saveAddressId)) {
            checkoutView.onStepChanged(R.string.order_get_address_null);
        } else if (goodsCode == null || TextUtils.isEmpty(goodsCode)) {
            checkoutView.onStepChanged(R.string.order_goods_null);
        } else if ((needIdCheck && (TextUtils.isEmpty(eidNo) || TextUtils.isEmpty(eName) || !IdCardValidator.isValidIdCard(eidNo)))) {
            // Both fields must be non-empty and the ID number must pass IdCardValidator; this only
            // applies when needIdCheck is set.
            checkoutView.onStepChanged(R.string.order_card_id_null);
        } else if (userSession.restoreSession()) {// 保证用户登录状态
            // A success hands the submit result to the view, and a failure shows the error state.
            OrderAddRequest addRequest = new OrderAddRequest(new ResponseCallback() {
                @Override
                public void onFailure(THBaseRequest request, VolleyError error) {
                    onFailure((OrderAddRequest) request, error);
                }

                @Override
                public void onSuccess(THBaseRequest request, Object response) {
                    onSuccess((OrderAddRequest) request, (OrderSubmitEntity) response);
                }

                public void onSuccess(OrderAddRequest request, OrderSubmitEntity orderSubmitEntity) {
                    checkoutView.onOrderSubmitted(orderSubmitEntity);
                }

                public void onFailure(OrderAddRequest request, VolleyError error) {
                    loadingView.showError();
                }
            });
            addRequest.addParam("user_id", "" + userSession.getUserId());
            addRequest.addParam("access_token", userSession.getAccessToken());
            // The current delivery way, 0 or 1 by this point, is sent as its decimal text.
            addRequest.addParam("delivery_way", "" + deliveryWay);
            if (isAgainst) {
                addRequest.addParam("is_against", "1");
            } else {
                addRequest.addParam("is_against", "0");
            }
            // The double is concatenated directly, so 5 is sent as "5.0".
            addRequest.addParam("score_cost", scoreCost + "");

            // Invoice fields are sent only when the saved info asks for an invoice with "1"; in
            // every other case is_need_invoice is "0".
            if (invoiceInfo != null && invoiceInfo.is_need_invoice.equals("1")) {
                addRequest.addParam("is_need_invoice", invoiceInfo.is_need_invoice);
                addRequest.addParam("invoice_type", invoiceInfo.invoice_type);
                addRequest.addParam("invoice_title_type", invoiceInfo.invoice_title_type);
                // A taxpayer number is added only for title type "2".
                if (invoiceInfo.invoice_title_type.equals("2")) {
                    addRequest.addParam("taxpayer_no", invoiceInfo.taxpayer_no);
                }
                addRequest.addParam("invoice_title", invoiceInfo.invoice_title);
                addRequest.addParam("invoice_content_type", invoiceInfo.invoice_content_type);
            } else {
                addRequest.addParam("is_need_invoice", "0");
            }
            // The dispatchType argument travels as the order remark.
            addRequest.addParam("remark", dispatchType);
            addRequest.addParam("goods_code", goodsCode);
            // order_type may be added again further down for store orders (4) and RFID orders (5),
            // and those calls run after this one.
            if (!TextUtils.isEmpty(merchantId)) {
                addRequest.addParam("mall_id", merchantId);
                addRequest.addParam("order_type", "2");
            }
            // Used only by the HT RFID freight branch below, which requires it to be present.
            GetPostageEntity getPostage = orderCheck.getPostage();

            // 含有HT的纯RFID订单 重新设置运费字段
            if (splitOrder != null && splitOrder.getRfid_info() != null
                    && splitOrder.getRfid_info().getIsFreight().equals("1")
                    && splitOrder.getRfid_info().getIsHTProduct().equals("1")) {
                // 如果为HT商品限制 如果地址为空 提示错误
                if (TextUtils.isEmpty(deliveryAddressId)) {
                    // Returning here abandons the partly filled request without sending it, and no
                    // loading state is shown.
                    checkoutView.onStepChanged(R.string.order_address_null);
                    return;
                } else if (getPostage == null) {
                    checkoutView.onStepChanged(R.string.order_get_postage_failed);
                    return;
                }
                // The per-merchant freight list is serialized to a JSON string with Gson.
                addRequest.addParam("total_freight", "" + getPostage.getTotal_freight());
                addRequest.addParam("merchant_freight_list", gson.toJson(getPostage.getMerchant_freight_list()));
            }
            // Sent for every order, whether or not the HT freight fields were added above.
            addRequest.addParam("merchant_freight", orderCheck.buildFreightJson());
            if (needIdCheck) {
                boolean validateId = false;
                if (splitOrder != null) {
                    // 判断是否需要校验用户
                    validateId = splitOrder.getIs_validate_user() == 1;
                }
                // When the split order flags user validation with 1, the stored backup_1 and
                // backup_2 values must both be present, or submission stops with valid_id_hint.
                if (validateId) {
                    if (TextUtils.isEmpty(authEntity.getBackup_1()) || TextUtils.isEmpty(authEntity.getBackup_2())) {
                        checkoutView.onStepChanged(R.string.valid_id_hint);
                        return;
                    }
                }
                // Saves the typed ID number and name for this user before the older values
                // captured above are added.
                saveIdCard(eidNo, eName);
                if (!TextUtils.isEmpty(mId)) {
                    addRequest.addParam("id_card", mId);
                }
                if (!TextUtils.isEmpty(mName)) {
                    addRequest.addParam("id_name", mName);
                }
            }
            // Store goods: store_code is sent only for isAgainst orders, while the storeCode field
            // itself comes from saveStoreInfo.
            if (!TextUtils.isEmpty(storeId)) {// 门店
                addRequest.addParam("order_type", "4");
                addRequest.addParam("store_id", storeId);
                if (isAgainst) {
                    addRequest.addParam("store_code", storeCode);
                }
            } else if (isAgainst) { // 无门店商品
                // When there are no store goods but isAgainst is set, a fixed store code is sent.
                addRequest.addParam("store_code", "00195");
            }

            // The date and the two hour bounds are optional and added only when non-empty.
            // select_delivery_now is added on every submission.
            if (!TextUtils.isEmpty(shipDate)) {
                addRequest.addParam("arrival_time", shipDate);
            }
            if (!TextUtils.isEmpty(fromSecond)) {
                addRequest.addParam("min_hours", fromSecond);
            }
            if (!TextUtils.isEmpty(toSecond)) {
                addRequest.addParam("max_hours", toSecond);
            }
            addRequest.addParam("select_delivery_now", "" + earliestFlag);

            // Each selected coupon adds six keys indexed by its merchant id, e.g.
            // online_coupons[12][promo_no]. Two coupons from the same merchant therefore use the
            // same keys. These are added whatever couponType is.
            List<SplitOrderEntity.OnLineCouponsEntity> coupons = orderCheck.getSelectedCoupons();
            for (SplitOrderEntity.OnLineCouponsEntity coupon : coupons) {
                String merchantId2 = coupon.merchantId;
                addRequest.addParam("online_coupons[" + merchantId2 + "][promo_no]", coupon.coupon_code);
                addRequest.addParam("online_coupons[" + merchantId2 + "][promo_name]", coupon.name);
                addRequest.addParam("online_coupons[" + merchantId2 + "][ticket_no]", coupon.coupon_code);
                addRequest.addParam("online_coupons[" + merchantId2 + "][par_value]", coupon.key_no);
                addRequest.addParam("online_coupons[" + merchantId2 + "][template_type]", coupon.template_type + "");
                addRequest.addParam("online_coupons[" + merchantId2 + "][cartItemIds]", coupon.cartItemIds + "");
            }
            // Reads the same selected list and joins the codes with commas, e.g. "A,B". The result
            // is sent only when couponType is 1.
            List<SplitOrderEntity.OnLineCouponsEntity> offlineCoupons = orderCheck.getSelectedCoupons();
            String couponCode = "";
            for (SplitOrderEntity.OnLineCouponsEntity offCoupon : offlineCoupons) {
                couponCode = TextUtils.isEmpty(couponCode) ? offCoupon.coupon_code : (couponCode + "," + offCoupon.coupon_code);
            }
            if (couponType == 1 && !TextUtils.isEmpty(couponCode)) {
                addRequest.addParam("cp_codes", couponCode);
            }

            // Adds the merchant id and clerk code for each storage promotion, indexed by merchant
            // id.
            if (orderCheck.getStoragePromotions().size() != 0) {
                List<StoragePromotionEntity> promoEntity = orderCheck.getStoragePromotions();

                for (StoragePromotionEntity entity : promoEntity) {
                    String merchant_id = entity.getResult().getMerchant_id();
                    String clerk_code = entity.getResult().getClerk_code();

                    addRequest.addParam("storage_info[" + merchant_id + "][merchantId]", merchant_id);
                    addRequest.addParam("storage_info[" + merchant_id + "][clerkCode]", clerk_code);
                }
            }

            // RFID订单参数
            if (splitOrder != null && splitOrder.getRfid_info() != null) {
                // RFID orders carry the order and device numbers from the split order. HT goods
                // also need the delivery address and the delivery day settings.
                addRequest.addParam("rfid_order_no", splitOrder.getRfid_info().getRfidOrderNo());
                addRequest.addParam("rfid_device_no", splitOrder.getRfid_info().getDeviceNum());
                addRequest.addParam("order_type", "5");// rfid订单类型
                // 如果存在HT商品,传配送方式参数
                if (splitOrder.getRfid_info().getIsHTProduct().equals("1")) {
                    addRequest.addParam("delivery_address_id", deliveryAddressId);
                    addRequest.addParam("delivery_day", "" + deliveryDay);
                    addRequest.addParam("delivery_day_or_night", "" + deliveryDayOrNight);
                }
                addRequest.addParam("storeCode", splitOrder.getRfid_info().getStoreCode());
            }
            addRequest.buildRequest();
            // Loading is shown after the request is built; a failure replaces it with the error
            // state.
            loadingView.showLoading();
        }
    }

    @Override
    public void selectShippingMethod(String goodsCode) {
        // 保证用户登录状态
        if (userSession.restoreSession()) {
            // The anonymous subclass overrides getPath so this request goes to the RFID reload
            // endpoint.
            SplitOrderRequest request = new SplitOrderRequest(new ResponseCallback() {

                @Override
                public void onFailure(THBaseRequest request, VolleyError error) {
                    onFailure((SplitOrderRequest) request, error);
                }

                @Override
                public void onSuccess(THBaseRequest request, Object response) {
                    onSuccess((SplitOrderRequest) request, (SplitOrderEntity) response);
                }

                public void onSuccess(SplitOrderRequest request, SplitOrderEntity splitOrderEntity) {
                    // splitOrder is stored before the view is notified, so view code can already
                    // read the presenter's getters during onSplitOrderLoaded.
                    splitOrder = splitOrderEntity;
                    loadingView.hideLoading();
                    checkoutView.onSplitOrderLoaded(splitOrderEntity);
                }

                public void onFailure(SplitOrderRequest request, VolleyError error) {
                    loadingView.showError();
                }
            }) {
                @Override
                public String getPath() {
                    return "/orders_rfidReload";
                }
            };
            request.addParam("user_id", "" + userSession.getUserId());
            request.addParam("access_token", userSession.getAccessToken());
            request.addParam("rfidOrderNo", rfidOrderNo);
            UserPreference share = userSession.getPrefShare();
            String defMallId = null;
            if (share != null) {
                // mall_id is "" when the preference is missing, and null when there is no
                // preference object.
                defMallId = share.getString("home_mallId", "");
            }
            request.addParam("mall_id", defMallId);
            request.buildRequest();
        }
    }

    public void saveStoreInfo(List<SplitOrderEntity.SplitOrder> result) {
        // The first order whose first good has source "store" sets both fields and returns.
        // Example: if only the second of two orders is a store order, its merchant code and id are
        // kept. Without any store order both fields are reset.
        if (result != null && result.size() > 0) {
            for (SplitOrderEntity.SplitOrder order : result) {
                if (order.getGoods() != null && order.getGoods().size() > 0) {
                    String source = order.getGoods().get(0).getSource();
                    if (source != null && source.equals("store")) {
                        storeCode = order.getMerchant_code();
                        storeId = order.getMerchant_id();
                        return;
                    }
                }
            }
        }
        storeCode = emptyText;
        storeId = emptyText;
    }

    public boolean hasStoreGoodsInOrders(List<SplitOrderEntity.SplitOrder> result) {
        // The flag is reset on each call, and only the first good of each order is inspected.
        hasStoreGoods = false;
        if (result != null && result.size() > 0) {
            for (SplitOrderEntity.SplitOrder order : result) {
                if (order.getGoods().size() > 0) {
                    String source = order.getGoods().get(0).getSource();
                    if (source != null && source.equals("store")) {
                        hasStoreGoods = true;
                        break;
                    }
                }
            }
        }
        return hasStoreGoods;
    }

    public void saveIdCard(String eidNo, String eName) {
        // Overwrites the entity's id and name and stores them under the current user's id.
        authEntity.setId(eidNo);
        authEntity.setName(eName);
        authEntity.save(mContext, userSession.getUserId());
    }

    @Override
    public void updateConsigneeAddress(ListConsigneeAddressEntity.ConsigneeAddressItem addressItem) {
        // 如果为纯RFID商品 不执行任何操作
        if (splitOrder != null && splitOrder.getRfid_info() != null && (splitOrder.getRfid_info().getIsHTProduct().equals("0") || splitOrder.getRfid_info().getIsFreight().equals("0"))) {
            // Skips postage when either RFID flag is "0". A null RFID info does not skip
            // postage.
            return;
        }
        // A null address does nothing. Otherwise express postage is requested for the address's
        // area, with an optional street.
        if (addressItem != null) {
            String goodsCode = orderCheck.buildGoodsKey();
            String areId = addressItem.getArea_code();
            String streetId = addressItem.getStreet_code();
            PostageRequest request = new PostageRequest(new ResponseCallback() {
                @Override
                public void onFailure(THBaseRequest request, VolleyError error) {
                    onFailure((PostageRequest) request, error);
                }

                @Override
                public void onSuccess(THBaseRequest request, Object response) {
                    onSuccess((PostageRequest) request, (GetPostageEntity) response);
                }

                public void onSuccess(PostageRequest request, GetPostageEntity getPostageEntity) {
                    checkoutView.onPostageLoaded(getPostageEntity);
                }

                public void onFailure(PostageRequest request, VolleyError error) {
                    // A failure only hides the loading state; the view receives no postage
                    // callback.
                    loadingView.hideLoading();
                }
            });
            request.addParam("area_id", areId);
            request.addParam("delivery_way", "0");
            request.addParam("rfid_type", "1");
            request.addParam("goods_code", goodsCode);
            if (!TextUtils.isEmpty(streetId)) {
                request.addParam("street_id", streetId);
            }
            // Coupons are added before building so the postage reflects the selected coupons.
            loadPostageWithCoupons(request);
            request.buildRequest();
        }
    }

    /**
     * A null addressEntity is ignored. Callers passing getPickupAddress() get null when nothing is
     * cached.
     */
    @Override
    public void saveAddress(GetAddressListEntity.AddressSaveEntity addressEntity) {
        if (addressEntity == null) {
            return;
        }
        String goodsCode = orderCheck.buildGoodsKey();
        // Pickup postage uses the pickup address's area with delivery_way "1", and sends no
        // rfid_type or street_id.
        String areId = "" + addressEntity.getAre_id();
        PostageRequest request = new PostageRequest(new ResponseCallback() {
            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                onFailure((PostageRequest) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object response) {
                onSuccess((PostageRequest) request, (GetPostageEntity) response);
            }

            public void onSuccess(PostageRequest request, GetPostageEntity postage) {
                checkoutView.onPostageLoaded(postage);
            }

            public void onFailure(PostageRequest request, VolleyError error) {
                loadingView.hideLoading();
            }
        });
        request.addParam("area_id", areId);
        request.addParam("delivery_way", "1");
        request.addParam("goods_code", goodsCode);
        loadPostageWithCoupons(request);
        request.buildRequest();
    }

    public void loadPostageWithCoupons(SecureModel request) {
        // Offline keys include both the merchant id and the coupon code, so two codes from one
        // merchant stay distinct, e.g. offline_coupons[12][C1][promo_no]=C1. Online keys are
        // indexed by merchant id only.
        if (couponType == 1) {
            List<SplitOrderEntity.OnLineCouponsEntity> offlineCoupons = orderCheck.getSelectedCoupons();
            for (SplitOrderEntity.OnLineCouponsEntity offCoupon : offlineCoupons) {
                request.addParam(
                        "offline_coupons[" + offCoupon.merchantId + "][" + offCoupon.coupon_code
                                + "][promo_no]", offCoupon.coupon_code);
                request.addParam(
                        "offline_coupons[" + offCoupon.merchantId + "][" + offCoupon.coupon_code
                                + "][par_value]", offCoupon.key_no);
            }
        } else {
            List<SplitOrderEntity.OnLineCouponsEntity> coupons = orderCheck.getSelectedCoupons();
            for (SplitOrderEntity.OnLineCouponsEntity coupon : coupons) {
                String merchantId = coupon.merchantId;
                request.addParam("online_coupons[" + merchantId + "][promo_no]", coupon.coupon_code);
                request.addParam("online_coupons[" + merchantId + "][promo_name]", coupon.name);
                request.addParam("online_coupons[" + merchantId + "][ticket_no]", coupon.coupon_code);
                request.addParam("online_coupons[" + merchantId + "][par_value]", coupon.key_no);
                request.addParam("online_coupons[" + merchantId + "][template_type]", coupon.template_type + "");
                request.addParam("online_coupons[" + merchantId + "][cartItemIds]", coupon.cartItemIds + "");
            }
        }
    }

    public void setInvoiceEnabled(boolean invoiceEnabled) {
        this.invoiceEnabled = invoiceEnabled;
    }

    /**
     * Accepts any int. submitOrder handles 0, 1 and -1, and loadAddress treats any value other
     * than 0 as pickup.
     */
    public void setDeliveryWay(int deliveryWay) {
        this.deliveryWay = deliveryWay;
    }
}
