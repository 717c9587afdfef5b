/*
 * Drives an order-submission screen: it keeps the cart's checkout data, asks the server to split
 * the cart into per-merchant orders, loads home-delivery or pickup addresses, requests postage for
 * the chosen delivery mode, and finally builds and sends the order-add request. Each network call
 * reports back through the view's callbacks, and most requests are bracketed by showLoading and
 * hideLoading on the loading view. Shared state lives in public fields that the callbacks fill in:
 * splitOrder, consigneeAddress, storeId and storeCode, authEntity, invoiceInfo and deliveryMode.
 * setUserSession must be called before start, loadOrderSummary, selectShippingMethod or
 * submitOrder, because they dereference userSession. start, which fills splitOrder, has to succeed
 * before loadOrderSummary does anything, and authEntity must exist before submitOrder runs.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.utils.IdCardValidator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.ObjectPrefsUtils;
import cn.fenvonix.westore.models.address.FetchAddressList;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.credit.IntegralCardRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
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

import java.util.List;

/**
 * Implements the submit-presenter contract; apart from the constructor, state is changed only
 * through public fields, setters and the network callbacks below.
 */
public class OrderSubmitPresenter2 implements OrderSubmitContract.OrderSubmitPresenter {

    /**
     * Filled only by the success callback in loadOrderSummary; until then getDefaultAddress
     * returns null.
     */
    public ListConsigneeAddressEntity consigneeAddress; // 收货地址
    /**
     * Cached by loadPromotion; once it is non-null, loadPromotion sends no further request.
     */
    public MyIntegral integral;
    public LoadStateView loadingView; // 加载状态
    public Context mContext;
    public OrderCheckoutData checkoutHelper; // 商品清单和费用等
    public OrderSubmitContract.OrderSubmitView view; // UI视图
    /**
     * Set only when a split request succeeds with at least one order; loadOrderSummary,
     * isAllSupportScorePay and submitOrder read it.
     */
    public SplitOrderEntity splitOrder; // 拆单对象
    /**
     * Created by start or loadAuthEntity; submitOrder reads it without a null check, so one of
     * them must run first.
     */
    public AuthEntity authEntity;

    // 是否需要身份证
    public boolean needIdCard = false;
    /**
     * Computed once in the constructor from the goods list and never refreshed.
     */
    public boolean crossBorder = false;
    /**
     * Changed only by checkHasStoreGoods, which resets it to false before scanning.
     */
    public boolean hasStoreGoods = false;

    /**
     * Starts true and is returned by isPickupAllowed; no method here reassigns it.
     */
    public boolean pickupAllowed = true;

    public UserSession userSession; // 用户会话
    /**
     * storeId and storeCode are written by resolveStoreCode; both are empty strings when no store
     * order is found and null before its first call.
     */
    public String storeId;
    public String storeCode;
    /**
     * Reloaded from preferences by loadInvoiceInfo, but only while needInvoice is true.
     */
    public InvoiceInfoSaveEntity invoiceInfo;

    /**
     * Sent as share_rebate on the split request when it is non-empty.
     */
    public String shareRebate;

    public int getDeliveryMode() {
        return deliveryMode;
    }

    public Gson gson = new Gson();
    /**
     * submitOrder takes its own remark parameter, which shadows this field, and sends that
     * parameter instead.
     */
    public String remark = "";
    public String deliveryRemark = "仅工作日送货";
    /**
     * loadPostage sets this to 0 and loadAddressList sets it to 1; submitOrder also treats -1 as
     * no mode chosen.
     */
    public int deliveryMode = 0; // 配送方式：0 送货到家，1 自取
    /**
     * Sent as delivery_day, and deliveryDayOrNight as delivery_day_or_night, only for home
     * delivery.
     */
    public int deliveryDay = 3; // 交付天数
    public int deliveryDayOrNight = 1;
    /**
     * A value of 1 adds store_code to the split request, switches coupons to the offline form and
     * sends cp_codes; 2 adds order_type 2 to the home-delivery postage request.
     */
    public int orderType = 0;

    /**
     * needIdCard and crossBorder are derived from the goods list once, and the list is wrapped in
     * OrderCheckoutData, which builds the goods key, freight and coupon data. userSession is not
     * set here.
     */
    public OrderSubmitPresenter2(Context context,
                                 LoadStateView loadView,
                                 OrderSubmitContract.OrderSubmitView submitView,
                                 List<TrolleyGoodsEntity> goodsList,
                                 int type,
                                 String share) {
        mContext = context;
        loadingView = loadView;
        view = submitView;
        orderType = type;
        needIdCard = CartUtils.isNeedIdCard(goodsList);
        crossBorder = CartUtils.isCrossBorder(goodsList);
        checkoutHelper = new OrderCheckoutData(goodsList);
        shareRebate = share;
    }

    /**
     * 每个拆单的配送方式中是否都包含 "53"
     */
    public boolean isAllShippingType53(List<SplitOrderEntity.SplitOrder> orders) {
        // A null or empty list returns true. Example: orders A with types 51 and 53 and B with
        // type 52 gives true for A, then false for B, so the result is false.
        if (orders != null
                && orders.size() > 0) {
            for (SplitOrderEntity.SplitOrder order : orders) {
                boolean found = false;
                // Each order's shipping-type list is iterated directly, so it must be non-null.
                for (String type : order.getShipping_tpye()) {
                    if (type.equals("53")) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * If the stored value has a fraction, the int cast drops it (12.7 becomes 12) and writes the
     * result back into the cached object, so the change persists for later callers.
     */
    public MyIntegral getIntegral() {
        if (integral != null) {
            integral.setIntegral((int) integral.getIntegral());
        }
        return integral;
    }

    /**
     * Picks the first item whose is_default equals 2, otherwise falls back to the first item.
     * Example: flags [0, 2] return the second item, and [0, 1] return the first. The result is
     * null when the list is missing or empty.
     */
    public ListConsigneeAddressEntity.ConsigneeAddressItem getDefaultAddress() {
        if (consigneeAddress == null
                || consigneeAddress.getAddress() == null
                || consigneeAddress.getAddress().size() == 0) {
            return null;
        } else {
            List<ListConsigneeAddressEntity.ConsigneeAddressItem> addressItems = consigneeAddress.getAddress();
            for (ListConsigneeAddressEntity.ConsigneeAddressItem item : addressItems) {
                if (2 == item.getIs_default()) {
                    return item;
                }
            }
            return consigneeAddress.getAddress().get(0);
        }
    }

    /**
     * 加载取货地址
     */
    public GetAddressListEntity.AddressSaveEntity getPickupAddress() {
        // The pickup address comes only from the local JSON cache under the "/get_pickup_list"
        // key; no request is made. Callers null-check the result.
        JsonCache jsonCache = new JsonCache();
        GetAddressListEntity.AddressSaveEntity addressSaveEntity = jsonCache.get(mContext,
                "/get_pickup_list",
                GetAddressListEntity.AddressSaveEntity.class);
        return addressSaveEntity;
    }

    public boolean isCrossBorder() {
        return crossBorder;
    }

    /**
     * 按当前配送方式刷新运费
     */
    public void refreshAddress() {
        // Re-runs postage for the current mode without changing it; for home delivery a null
        // default address makes updateConsigneeAddress do nothing.
        if (deliveryMode == 0) { // 送货到家
            updateConsigneeAddress(getDefaultAddress());
        } else { // 自取
            GetAddressListEntity.AddressSaveEntity pickupAddr = getPickupAddress();
            saveAddress(pickupAddr);
        }
    }

    @Override
    public void loadPostage() {
        // Switches to home delivery and hands the view the default address; postage is requested
        // separately through updateConsigneeAddress.
        deliveryMode = 0;
        ListConsigneeAddressEntity.ConsigneeAddressItem defaultAddress = getDefaultAddress();
        view.onConsigneeAddressLoaded(defaultAddress); // 加载默认收货地址
    }

    @Override
    public void loadAddressList() {
        // Switches to pickup and hands the view the cached pickup address, which may be null.
        deliveryMode = 1;
        GetAddressListEntity.AddressSaveEntity pickupAddr = getPickupAddress();
        view.onAddressSaved(pickupAddr); // 加载默认取货地址
    }

    /**
     * 读取身份证信息并拆单
     */
    @Override
    public void start() {

        // If the session cannot be restored, nothing happens and no loading indicator is shown.
        if (userSession.restoreSession()) {
            // 读取身份证
            authEntity = new AuthEntity();
            // Loads the stored ID-card details for this user; submitOrder later reads and sends
            // them.
            authEntity.load(mContext, userSession.getUserId());

            String goodCode = "";
            goodCode = checkoutHelper.buildGoodsKey();

            // An empty goods key means there is nothing to split, so neither the request nor the
            // loading indicator is started.
            if (!TextUtils.isEmpty(goodCode)) {
                selectShippingMethod(goodCode); // 拆单

                // Shown after the split request is dispatched; both of its callbacks hide it.
                loadingView.showLoading();
            }
        }
    }

    @Override
    public void loadIntegral() {
        // Shows loading and delegates to loadOrderSummary, which sends a request only when
        // splitOrder is set.
        loadingView.showLoading();
        loadOrderSummary();
    }

    @Override
    public void loadPromotion() {
        // Sends a request only while no integral is cached. onFailure does nothing and leaves
        // integral null, so a later call tries again.
        if (integral == null) {
            IntegralCardRequest request = new IntegralCardRequest(new ResponseCallback<IntegralCardRequest, MyIntegral>() {

                @Override
                public void onSuccess(IntegralCardRequest request, MyIntegral response) {
                    // Only a successful response is cached and passed to the view.
                    if (response.isSuccessful()) {
                        integral = response;
                        view.onIntegralLoaded(response);
                    }
                }

                @Override
                public void onFailure(IntegralCardRequest request, VolleyError error) {

                }

            });
            request.buildRequest();

        }
    }

    /**
     * 拉取收货地址列表
     */
    @Override
    public void loadOrderSummary() {
        // Requires a completed split. resolveStoreCode runs first so storeCode matches the current
        // split before the store_code parameter is decided.
        if (splitOrder != null) {
            resolveStoreCode(splitOrder.getResult());
            FetchAddressList request = new FetchAddressList(new ResponseCallback<FetchAddressList, ListConsigneeAddressEntity>() {

                @Override
                public void onSuccess(FetchAddressList request, ListConsigneeAddressEntity response) {
                    // A null response falls to the else branch, which sets consigneeAddress to
                    // null and passes a null default address to the view.
                    if (response != null
                            && response.getCode() != BaseEntity.SC_OK) {
                        loadingView.hideLoading();
                        view.showToast(response.getMessage());
                    } else {
                        consigneeAddress = response;
                        view.onConsigneeAddressLoaded(getDefaultAddress());
                    }
                }

                @Override
                public void onFailure(FetchAddressList request, VolleyError error) {
                    loadingView.hideLoading();
                }

            });
            request.addParam("member_id", "" + userSession.getUserId());
            request.addParam("access_token", userSession.getAccessToken());

            // store_code is sent only when resolveStoreCode found an order whose first item has
            // source "store".
            if (!TextUtils.isEmpty(storeCode)) { // 可能是店商，带上门店编码
                request.addParam("store_code", storeCode);
            }

            request.buildRequest();
        }
    }

    public String getStoreCode() {
        return storeCode;
    }

    public boolean hasStoreGoodsFlag() {
        return hasStoreGoods;
    }

    public AuthEntity getAuthEntity() {
        return authEntity;
    }

    public AuthEntity loadAuthEntity() {
        // Reuses the existing entity but reloads it from storage on every call, replacing any
        // unsaved in-memory values.
        if (authEntity == null) {
            authEntity = new AuthEntity();
        }
        authEntity.load(mContext, userSession.getUserId());
        return authEntity;
    }

    public boolean isPickupAllowed() {
        return pickupAllowed;
    }

    /**
     * True for a null or empty list. Otherwise every order must offer shipping type "53", the
     * store pickup, as CheckoutPresenter.isAllStorePickup tests it.
     */
    public boolean isAllStorePickup(List<SplitOrderEntity.SplitOrder> result) {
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
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isNeedIdCard() {
        return needIdCard;
    }

    /**
     * 从缓存加载发票信息
     */
    public void loadInvoiceInfo() {
        // When needInvoice is false, invoiceInfo keeps whatever value it had before. The stored
        // object is cast to InvoiceInfoSaveEntity, which throws ClassCastException if another type
        // is stored under that key.
        if (needInvoice) {
            invoiceInfo = (InvoiceInfoSaveEntity) ObjectPrefsUtils.loadObject("InvoiceActivityNew", mContext);
        }
    }

    public boolean isNeedInvoice() {
        return needInvoice;
    }

    /**
     * Toggled by setNeedInvoice; loadInvoiceInfo and getInvoiceTypeStr read it.
     */
    public boolean needInvoice = false;

    public String getInvoiceTypeStr() {
        // Refreshes from preferences first and returns an empty string when no invoice info is
        // available.
        loadInvoiceInfo();
        if (invoiceInfo != null) return invoiceInfo.invoice_type_str;
        return "";
    }

    public InvoiceInfoSaveEntity getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setNeedInvoice(boolean isNeed) {
        this.needInvoice = isNeed;
    }

    public OrderCheckoutData getCheckoutHelper() {
        return checkoutHelper;
    }

    public ListConsigneeAddressEntity getConsigneeAddress() {
        return consigneeAddress;
    }

    public boolean isAllSupportScorePay() {
        // Returns false when there is no split. Otherwise every order must have support_score_pay
        // equal to 1. Example: [1, 1] gives true and [1, 0] gives false; an empty result list also
        // gives true, because the loop never clears isAllSupport.
        if (splitOrder != null) {
            List<SplitOrderEntity.SplitOrder> orders = splitOrder.getResult();
            boolean isAllSupport = true;
            for (SplitOrderEntity.SplitOrder order : orders) {
                if (order.getSupport_score_pay() == 1) {
                } else {
                    isAllSupport = false;
                    break;
                }
            }
            if (!isAllSupport) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 订单提交
     */
    @Override
    public void submitOrder(String remark,
                            String idCard,
                            String idName,
                            String arrivalTime,
                            String minHours,
                            String maxHours,
                            int selectDeliveryNow,
                            String mallId,
                            boolean isAgainst,
                            double scoreCost) {
        // Invoice data is reloaded so the parameters below reflect the latest saved choice.
        loadInvoiceInfo();
        String deliveryAddressId = "";
        String pickupAddrId = "";
        String pickupName = "";
        String pickupPhone = "";
        // Captured before validation and before saveIdCard runs below, so id_card and id_name
        // carry the values the entity held on entry, not the idCard and idName arguments.
        String idCardStr = authEntity.getId();
        String idNameStr = authEntity.getName();
        // Both addresses are resolved whatever the mode; the checks below use only the one that
        // matches deliveryMode.
        ListConsigneeAddressEntity.ConsigneeAddressItem userAddress = getDefaultAddress();
        if (userAddress != null) {
            deliveryAddressId = "" + userAddress.getDelivery_address_id();
        }
        GetAddressListEntity.AddressSaveEntity pickupAddress = getPickupAddress();
        if (pickupAddress != null) {
            pickupAddrId = "" + pickupAddress.getId();
            pickupName = pickupAddress.getUserName();
            pickupPhone = pickupAddress.getUserPhone();
        }

        String goodsCode = checkoutHelper.buildGoodsKey();

        // Checks run in order: mode, address for the mode, goods, then ID card. The first failure
        // sends a string resource through onStepChanged and returns before any request is built.
        if (deliveryMode == -1) { // 没选配送方式，提示用户选配送方式
            view.onStepChanged(R.string.order_delivery_null);
            return;
        } else if (deliveryMode == 0 // 配送到家，且没有地址，提示补充
                && TextUtils.isEmpty(deliveryAddressId)) {
            view.onStepChanged(R.string.order_address_null);
            return;
        } else if (deliveryMode == 1 // 自取，且没有地址，提示补充
                && TextUtils.isEmpty(pickupAddrId)) {
            view.onStepChanged(R.string.order_get_address_null);
            return;
        } else if (goodsCode == null
                || TextUtils.isEmpty(goodsCode)) {
            view.onStepChanged(R.string.order_goods_null);
            return;
        } else if (needIdCard) { // 需要身份证
            // These checks use the arguments just entered, and the number must pass
            // IdCardValidator.
            if (TextUtils.isEmpty(idCard)
                    || TextUtils.isEmpty(idName)
                    || !IdCardValidator.isValidIdCard(idCard)) {
                view.onStepChanged(R.string.order_card_id_null);
                return;
            } else {
                boolean require = false;
                if (splitOrder != null) {
                    // When the split says is_validate_user is 1, both stored backup fields must be
                    // non-empty or submission stops with valid_id_hint.
                    if (1 == splitOrder.getIs_validate_user()) {
                        require = true;
                    }
                }
                if (require) {
                    if (TextUtils.isEmpty(authEntity.getBackup_1())
                            || TextUtils.isEmpty(authEntity.getBackup_2())) {
                        view.onStepChanged(R.string.valid_id_hint);
                        return;
                    }
                }
                // Persists the entered card for this user before the order is sent.
                saveIdCard(idCard, idName);
            }
        }

        // If the session cannot be restored, nothing is sent and no message is shown.
        if (userSession.restoreSession()) {
            // 下单
            OrderAddRequest request = new OrderAddRequest(new ResponseCallback<OrderAddRequest, OrderSubmitEntity>() {
                @Override
                public void onSuccess(OrderAddRequest request, OrderSubmitEntity response) {
                    loadingView.hideLoading();
                    if (response.getCode() == BaseEntity.SC_OK) {
                        view.onOrderSubmitted(response);
                    } else {
                        view.showToast(response.getMessage());
                    }
                }

                @Override
                public void onFailure(OrderAddRequest request, VolleyError error) {
                    loadingView.hideLoading();
                }
            });

            request.addParam("user_id", "" + userSession.getUserId());
            request.addParam("access_token", userSession.getAccessToken());
            request.addParam("delivery_way", "" + deliveryMode);
            // share_rebate here comes from the split response, not from the constructor's share
            // argument.
            if (splitOrder != null && !TextUtils.isEmpty(splitOrder.getShare_rebate())) {
                request.addParam("share_rebate", splitOrder.getShare_rebate());
            }
            if (isAgainst) {
                request.addParam("is_against", "1");
            } else {
                request.addParam("is_against", "0");
            }
            // scoreCost is appended as a double string, so 5 is sent as "5.0".
            request.addParam("score_cost", "" + scoreCost);

            // Any mode other than 0 is sent with the pickup parameters; the earlier checks have
            // already returned for -1.
            if (deliveryMode == 0) { // 送货到家
                request.addParam("delivery_address_id", deliveryAddressId);
                request.addParam("delivery_day", "" + deliveryDay);
                request.addParam("delivery_day_or_night", "" + deliveryDayOrNight);
            } else { // 自取
                request.addParam("take_delivery_date", "1");
                request.addParam("self_fetch_username", pickupName);
                request.addParam("self_fetch_phone", pickupPhone);
                request.addParam("self_fetch_address_id", pickupAddrId);
            }

            // When invoiceInfo is present, its is_need_invoice must be non-null. taxpayer_no is
            // added only when invoice_title_type is "2".
            if (invoiceInfo != null && invoiceInfo.is_need_invoice.equals("1")) { // 需要开发票
                request.addParam("is_need_invoice", invoiceInfo.is_need_invoice);
                request.addParam("invoice_type", invoiceInfo.invoice_type);
                request.addParam("invoice_title_type", invoiceInfo.invoice_title_type);
                if (invoiceInfo.invoice_title_type.equals("2")) { // 单位
                    request.addParam("taxpayer_no", invoiceInfo.taxpayer_no);
                }
                request.addParam("invoice_title", invoiceInfo.invoice_title);
                request.addParam("invoice_content_type", invoiceInfo.invoice_content_type);
            } else {
                request.addParam("is_need_invoice", "0");
            }

            request.addParam("remark", remark);
            request.addParam("goods_code", goodsCode);

            // When storeId is also non-empty, a second order_type with value 4 is added further
            // down.
            if (!TextUtils.isEmpty(mallId)) {
                request.addParam("mall_id", mallId);
                request.addParam("order_type", "2"); // 订单类型
            }

            // Without postage data the method shows order_get_postage_failed and returns; the
            // request is built but never sent, and no loading is shown.
            GetPostageEntity merchantPostage = checkoutHelper.getPostage();
            if (merchantPostage != null) { // 提交商家运费信息
                request.addParam("merchant_freight", checkoutHelper.buildFreightJson());
                request.addParam("total_freight", "" + merchantPostage.getTotal_freight()); // 总运费
            } else { // 未获得运费信息
                view.onStepChanged(R.string.order_get_postage_failed);
                return;
            }

            // Sends the values captured from authEntity at entry, skipping empty ones.
            if (needIdCard) { // 需要身份证
                if (!TextUtils.isEmpty(idCardStr)) {
                    request.addParam("id_card", idCardStr);// 身份证号
                }
                if (!TextUtils.isEmpty(idNameStr)) {
                    request.addParam("id_name", idNameStr); // 身份证姓名
                }
            }

            // A resolved store order sets order_type 4 and store_id. With isAgainst, store_code is
            // storeCode in that case, or the fixed code shown in the else branch otherwise.
            if (!TextUtils.isEmpty(storeId)) {// 包含店内商品，
                request.addParam("order_type", "4"); // 订单类型
                request.addParam("store_id", storeId); // 门店编号
                if (isAgainst) {
                    request.addParam("store_code", storeCode);
                }
            } else {
                if (isAgainst) {
                    request.addParam("store_code", "00195");
                }
            }

            if (!TextUtils.isEmpty(arrivalTime)) { // 送货时间
                request.addParam("arrival_time", arrivalTime);
            }

            if (!TextUtils.isEmpty(minHours)) {
                request.addParam("min_hours", minHours);
            }

            if (!TextUtils.isEmpty(maxHours)) {
                request.addParam("max_hours", maxHours);
            }

            // merchantPostage is non-null here because of the early return above; its freight list
            // is serialised with Gson.
            request.addParam("merchant_freight_list",
                    gson.toJson(merchantPostage.getMerchant_freight_list()));
            request.addParam("select_delivery_now", "" + selectDeliveryNow);

            // 线上优惠券
            for (SplitOrderEntity.OnLineCouponsEntity onLineCouponsEntity : checkoutHelper.getSelectedCoupons()) {
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][promo_no]",
                        onLineCouponsEntity.coupon_code);
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][promo_name]",
                        onLineCouponsEntity.name);
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][ticket_no]",
                        onLineCouponsEntity.coupon_code);
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][par_value]",
                        onLineCouponsEntity.key_no);
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][template_type]",
                        "" + onLineCouponsEntity.template_type);
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][cartItemIds]",
                        "" + onLineCouponsEntity.cartItemIds);
            }

            String offLineCouponCodes = "";

            // Joins all selected coupon codes with commas. Example: codes A and B give "A,B"; with
            // no coupons it stays empty and cp_codes is skipped.
            for (SplitOrderEntity.OnLineCouponsEntity onLineCouponsEntity : checkoutHelper.getSelectedCoupons()) {
                offLineCouponCodes = TextUtils.isEmpty(offLineCouponCodes) ?
                        onLineCouponsEntity.coupon_code : offLineCouponCodes + "," + onLineCouponsEntity.coupon_code;
            }

            // 到店购物
            if (orderType == 1 && !TextUtils.isEmpty(offLineCouponCodes)) {
                request.addParam("cp_codes", offLineCouponCodes);
            }

            // 储货优惠信息
            List<StoragePromotionEntity> pList = checkoutHelper.getStoragePromotions();
            if (pList.size() != 0) {

                for (StoragePromotionEntity promotionEntity : pList) {
                    String merchant_id = promotionEntity.getResult().getMerchant_id();
                    String clerkCode = promotionEntity.getResult().getClerk_code();
                    request.addParam("storage_info["
                                    + merchant_id + "][merchantId]",
                            merchant_id);
                    request.addParam("storage_info["
                                    + merchant_id + "][clerkCode]",
                            clerkCode);
                }
            }

            // The request is sent first and loading is shown afterward; both callbacks hide it.
            request.buildRequest();

            loadingView.showLoading();
        }
    }

    /**
     * 获取门店code
     */
    public void resolveStoreCode(List<SplitOrderEntity.SplitOrder> orders) {
        // Takes the merchant code and id of the first order whose first goods item has source
        // "store". Example: orders [self, store M2] set storeCode to M2's code. If no order
        // matches, both fields become empty strings.
        boolean find = false;
        if (orders != null
                && orders.size() > 0) {
            for (SplitOrderEntity.SplitOrder order : orders) {
                if (order.getGoods() != null
                        && order.getGoods().size() > 0) {
                    OrderGoodsItemEntity item = order.getGoods().get(0);
                    String goodsType = item.getSource();
                    if (goodsType != null
                            && goodsType.equals("store")) {
                        storeCode = order.getMerchant_code();
                        storeId = order.getMerchant_id();
                        find = true;
                        break;
                    }
                }
            }
        }
        if (!find) {
            storeId = "";
            storeCode = "";
        }
    }

    public boolean checkHasStoreGoods(List<SplitOrderEntity.SplitOrder> orders) {
        // Uses the same first-item test as resolveStoreCode, writes the flag field and returns it.
        // Unlike resolveStoreCode, it expects each order's goods list to be non-null.
        hasStoreGoods = false;
        if (orders != null
                && orders.size() > 0) {
            for (SplitOrderEntity.SplitOrder order : orders) {
                if (order.getGoods().size() > 0) {
                    OrderGoodsItemEntity item = order.getGoods().get(0);
                    String goodsType = item.getSource();
                    if (goodsType != null
                            && goodsType.equals("store")) {
                        hasStoreGoods = true;
                        break;
                    }
                }
            }
        }
        return hasStoreGoods;
    }

    /**
     * 保存身份证信息
     */
    public void saveIdCard(String id, String name) {
        // Only id and name are overwritten; the backup fields checked in submitOrder are left as
        // they were before the save.
        authEntity.setId(id);
        authEntity.setName(name);

        authEntity.save(mContext, userSession.getUserId());
    }

    /**
     * 按收货地址计算运费
     */
    @Override
    public void updateConsigneeAddress(ListConsigneeAddressEntity.ConsigneeAddressItem defAddress) {
        // A null address sends no request and leaves the loading indicator untouched.
        if (defAddress != null) {

            String goodsCode = checkoutHelper.buildGoodsKey();

            String areaId = defAddress.getArea_code();
            String streetId = defAddress.getStreet_code();

            PostageRequest request = new PostageRequest(new ResponseCallback<PostageRequest, GetPostageEntity>() {

                @Override
                public void onSuccess(PostageRequest request, GetPostageEntity response) {
                    loadingView.hideLoading();

                    if (response.getCode() == BaseEntity.SC_OK) {
                        view.onPostageLoaded(response);
                    } else {
                        view.showToast(response.getMessage());
                    }
                }

                @Override
                public void onFailure(PostageRequest request, VolleyError error) {
                    loadingView.hideLoading();
                }

            });

            // order_type 2 is added only for orderType 2; other types send no order type with
            // postage.
            if (orderType == 2) {
                request.addParam("order_type", "2");
            }

            request.addParam("area_id", areaId);
            // delivery_way is always 0 here because this path prices home delivery by area and,
            // when present, street.
            request.addParam("delivery_way", "0");
            request.addParam("goods_code", goodsCode);
            if (!TextUtils.isEmpty(streetId)) {
                request.addParam("street_id", streetId);
            }
            // Selected coupons are attached so the returned postage takes them into account.
            appendCouponParams(request);

            request.buildRequest();
        }
    }

    /**
     * 按取货地址计算运费
     */
    @Override
    public void saveAddress(GetAddressListEntity.AddressSaveEntity addr) {
        // Prices pickup: area comes from the pickup address, delivery_way is 1, and unlike the
        // home variant no order_type or street is sent.
        if (addr == null) {
            return;
        }
        String goodsCode = checkoutHelper.buildGoodsKey();
        String areaId = "" + addr.getAre_id();

        PostageRequest request = new PostageRequest(new ResponseCallback<PostageRequest, GetPostageEntity>() {

            @Override
            public void onSuccess(PostageRequest request, GetPostageEntity response) {
                loadingView.hideLoading();

                if (response.getCode() == BaseEntity.SC_OK) {
                    view.onPostageLoaded(response);
                } else {
                    view.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(PostageRequest request, VolleyError error) {
                loadingView.hideLoading();
            }

        });

        request.addParam("area_id", areaId);
        request.addParam("delivery_way", "1");
        request.addParam("goods_code", goodsCode);
        appendCouponParams(request);

        request.buildRequest();
    }

    /**
     * 添加优惠券参数
     */
    public void appendCouponParams(SecureModel request) {

        // For orderType 1, keys include both merchant and coupon code, so several coupons from one
        // merchant stay distinct. Example: merchant 7 with code C1 gives
        // offline_coupons[7][C1][promo_no] = C1. Other types use keys built from the merchant id
        // alone.
        if (orderType == 1) { // 到店购物
            for (SplitOrderEntity.OnLineCouponsEntity onLineCouponsEntity : checkoutHelper.getSelectedCoupons()) {
                request.addParam("offline_coupons["
                                + onLineCouponsEntity.merchantId + "][" + onLineCouponsEntity.coupon_code + "][promo_no]",
                        onLineCouponsEntity.coupon_code);
                request.addParam("offline_coupons["
                                + onLineCouponsEntity.merchantId + "][" + onLineCouponsEntity.coupon_code + "][par_value]",
                        onLineCouponsEntity.key_no);
            }
        } else {
            for (SplitOrderEntity.OnLineCouponsEntity onLineCouponsEntity : checkoutHelper.getSelectedCoupons()) {
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][promo_no]",
                        onLineCouponsEntity.coupon_code);
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][promo_name]",
                        onLineCouponsEntity.name);
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][ticket_no]",
                        onLineCouponsEntity.coupon_code);
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][par_value]",
                        onLineCouponsEntity.key_no);
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][template_type]",
                        "" + onLineCouponsEntity.template_type);
                request.addParam("online_coupons["
                                + onLineCouponsEntity.merchantId + "][cartItemIds]",
                        "" + onLineCouponsEntity.cartItemIds);
            }
        }
    }

    @Override
    public void selectShippingMethod(String goodsCode) {
        // Success requires an OK code and at least one split order; anything else, including a
        // network failure, hides loading and calls onSubmitFailed.
        if (userSession.restoreSession()) {

            SplitOrderRequest request = new SplitOrderRequest(new ResponseCallback<SplitOrderRequest, SplitOrderEntity>() {
                @Override
                public void onSuccess(SplitOrderRequest request, SplitOrderEntity response) {
                    if (response.getCode() == BaseEntity.SC_OK
                            && response != null
                            && response.getResult().size() >= 1) {
                        splitOrder = response;
                        loadingView.hideLoading();
                        view.onSplitOrderLoaded(response);
                    } else {
                        loadingView.hideLoading();
                        view.onSubmitFailed();
                    }
                }

                @Override
                public void onFailure(SplitOrderRequest request, VolleyError error) {
                    loadingView.hideLoading();
                    view.onSubmitFailed();

                }
            });

            request.addParam("user_id", "" + userSession.getUserId());
            request.addParam("access_token", userSession.getAccessToken());

            UserPreference pref = userSession.getPrefShare();
            // This local variable shadows the storeCode field, which is left unchanged. It stays
            // null when there are no preferences, and it is sent only for orderType 1.
            String storeCode = null;
            if (pref != null) {
                storeCode = pref.getString("user_select_merchant_code", "");
            }

            if (orderType == 1) { // 选中的门店
                request.addParam("store_code", storeCode);
            }

            if (!TextUtils.isEmpty(shareRebate)) { // 分享返利
                request.addParam("share_rebate", shareRebate);
            }

            request.addParam("goods_code", goodsCode);

            request.buildRequest();
        }
    }

    @Override
    public void setUserSession(UserSession session) {
        this.userSession = session;
    }


    @Override
    public void submitSplitOrder(SplitOrderEntity.SplitOrder splitOrder, String merchant_id, String merchant_code, String clerkCode) {
        StoragePromotionRequest request = new StoragePromotionRequest(
                new ResponseCallback<StoragePromotionRequest, StoragePromotionEntity>() {
                    @Override
                    public void onSuccess(StoragePromotionRequest request, StoragePromotionEntity response) {

                        loadingView.hideLoading();

                        if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showToast(response.getMessage());
                        }

                        if (response.getCode() == BaseEntity.SC_OK) {
                            view.onPromotionLoaded(response);
                        } else {
                            splitOrder.code = "";
                            view.showToast(response.getMessage());
                            view.onSubmitSucceeded();
                        }

                    }

                    @Override
                    public void onFailure(StoragePromotionRequest request, VolleyError error) {
                        loadingView.hideLoading();
                    }
                }
        );
        request.addParam("goods_code", merchant_id);
        request.addParam("clerk_code", merchant_code);
        request.addParam("merchant_storage_adjust", clerkCode);
        // Loading is shown before the request is sent; both callbacks hide it.
        loadingView.showLoading();

        request.buildRequest();
    }
}
