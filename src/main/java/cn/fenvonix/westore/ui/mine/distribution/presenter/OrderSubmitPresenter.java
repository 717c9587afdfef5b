/*
 * Drives an order confirmation screen. On construction it reads stored credentials, shows the
 * split order and fetches the consignee address list. The address reply chains into a postage
 * request, and the postage reply lets submitOrder run; the submit reply closes the screen and
 * opens a payment or success page. Each network reply comes back through onSuccess or onFailure,
 * which tell replies apart by comparing the request object with the addressListRequest,
 * postageRequest and submitRequest fields. deliveryType chooses between the default consignee
 * address (0) and the pickup address held in JsonCache (any other value).
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.address.FetchAddressList;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.mine.AuthEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.models.order.OrderSubmitDeliveryRequest;
import cn.fenvonix.westore.models.order.PostageRequest;
import cn.fenvonix.westore.ui.mine.order.ActivityPayMoreWay;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.order.paysuccess.CreditPaySuccessActivity;
import cn.fenvonix.westore.ui.mine.order.view.OrderView;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyActivity;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyFragment;

import com.android.volley.VolleyError;

import java.util.List;

public class OrderSubmitPresenter implements BasePresenter, ResultCallback {

    /**
     * Replaced on each submitOrder call; onSuccess treats a reply as a submit result only when it
     * comes from the instance held here.
     */
    public OrderSubmitDeliveryRequest submitRequest;

    public OrderView view;

    public UserPreference mSharedPreferencesUtil;

    /**
     * Set from a successful address list reply and null until then, so getDefaultAddress returns
     * null before that reply arrives.
     */
    public ListConsigneeAddressEntity addressList;

    public FetchAddressList addressListRequest;

    public PostageRequest postageRequest;

    public Context mContext;

    public Long mUserId;

    public String mAccessToken;

    public SplitOrderEntity splitOrder;

    /**
     * Null until a postage reply succeeds; submitOrder refuses to run while it is null, and its
     * merchant list and total feed the freight parameters.
     */
    public GetPostageEntity postage;

    /**
     * With 0 the postage request uses the default consignee address's area code; any other value
     * uses the cached pickup address instead.
     */
    public int deliveryType = 0;

    /**
     * Set by submitOrder from the total freight and read after the submit reply to choose the next
     * screen.
     */
    public boolean hasFreight = false;

    public AuthEntity auth;

    /**
     * True when CartUtils finds matching goods in the split order; it makes the address reply also
     * show the auth entity.
     */
    public boolean needsAuth;

    public OrderSubmitPresenter(OrderView view, SplitOrderEntity splitOrder, Context context) {
        this.splitOrder = splitOrder;
        this.mContext = context;
        this.view = view;

        auth = new AuthEntity();
        mSharedPreferencesUtil = new UserPreference(context);
        // Credentials must be read before auth.load, which takes mUserId.
        loadCredentials();

        needsAuth = CartUtils.hasHtOrderGoods(this.splitOrder.getAllGoods());
        this.view.setSubmitEnabled(needsAuth);
        this.view.showSplitOrder(this.splitOrder);
        auth.load(context, mUserId);
        deliveryType = 0;
        this.view.setAddressEnabled(isAllPickup(splitOrder.getResult()));

        // Starts the chain: the address list reply triggers the postage request, and the postage
        // reply makes the order submittable.
        requestAddressList();
    }

    // true when every split order offers shipping type "53"
    private boolean isAllPickup(List<SplitOrderEntity.SplitOrder> splitOrderList) {
        // A null or empty list counts as all pickup, so the address control then receives true.
        if (splitOrderList == null || splitOrderList.size() <= 0) {
            return true;
        }

        for (SplitOrderEntity.SplitOrder order : splitOrderList) {
            boolean isPick = false;
            // Each order needs at least one match. The inner loop stops at the first match, and a
            // single order without a match returns false at once.
            for (String sty : order.getShipping_tpye()) {
                if (sty.equals("53")) {
                    isPick = true;
                    break;
                }
            }

            if (!isPick) {
                return false;
            }
        }

        return true;
    }

    // builds {"merchantId":freight,...}
    private String buildFreightJson() {
        // Merchant ids are written quoted and freights bare. For merchant 7 with freight 5 and
        // merchant 9 with freight 0 the result is {"7":5,"9":0}; a null postage or an empty list
        // gives {}.
        final StringBuilder builder = new StringBuilder();
        builder.append("{");
        if (postage != null && postage.getMerchant_freight_list() != null) {
            for (GetPostageEntity.Freight freight : postage.getMerchant_freight_list()) {
                builder.append("\"" + freight.getMerchantId() + "\"");
                builder.append(":");
                builder.append(freight.getFreight());
                builder.append(",");
            }

            // After "{" and at least one entry the length exceeds 2, so this strips only the
            // trailing comma; with no entries only "{" is present and nothing is removed.
            if (builder.length() > 2) {
                builder.replace(builder.length() - 1, builder.length(), "");
            }
        }
        builder.append("}");
        return builder.toString();
    }

    public void loadCredentials() {
        // Missing values fall back to 0 for the user id and null for the token; callers pass both
        // straight into the requests.
        mUserId = mSharedPreferencesUtil.getLong("user_idv2", (long) 0);
        mAccessToken = mSharedPreferencesUtil.getString(
                "access_tokenv2",
                null);
    }


    /**
     * Applies the current delivery choice again, which redisplays the address and requests postage
     * again.
     */
    public void reloadDeliveryType() {
        setDeliveryType(deliveryType);
    }

    @Override
    public void start() {

    }

    public void requestAddressList() {

        view.showLoading();
        // Credentials are read again so each request uses whatever the preferences hold at that
        // moment.
        loadCredentials();
        addressListRequest = new FetchAddressList(this, mUserId, mAccessToken);
        addressListRequest.buildRequest();
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    /**
     * Returns the first address whose is_default equals 2, otherwise the first address in the
     * list, and null when the list is missing or empty.
     */
    public ListConsigneeAddressEntity.ConsigneeAddressItem getDefaultAddress() {

        if (addressList != null && addressList.getAddress() != null &&
                addressList.getAddress().size() != 0) {

            for (ListConsigneeAddressEntity.ConsigneeAddressItem address : addressList.getAddress()) {
                if (2 == address.getIs_default()) {
                    return address;
                }
            }
            return addressList.getAddress().get(0);
        } else {
            return null;
        }
    }

    // goodsId_skuCode_quantity entries joined by commas
    public String buildGoodsParam() {

        // Goods from every split order are joined in order. Goods 12 with sku A1 and quantity 2
        // plus goods 30 with sku B and quantity 1 give "12_A1_2,30_B_1"; with no split order the
        // result is "".
        StringBuilder goodsParam = new StringBuilder();
        if (splitOrder != null && splitOrder.getResult() != null) {
            for (int i = 0; i < splitOrder.getResult().size(); i++) {

                List<OrderGoodsItemEntity> goodsList = splitOrder.getResult().get(i).getGoods();
                for (OrderGoodsItemEntity item : goodsList) {
                    String goodsId = "" + item.getGoods_id();
                    String skuId = item.getSelected_sku_code();
                    String count = item.getQuantity() + "";
                    // The id text is parsed back to a long, so a goods id whose text is not a
                    // number throws NumberFormatException here.
                    goodsParam.append(Long.parseLong(goodsId)).append("_").append(skuId).append("_").append(count).append(",");
                }
            }
            if (goodsParam.length() > 0) {
                goodsParam.delete(goodsParam.length() - 1, goodsParam.length());
            }
        }

        return goodsParam.toString();
    }

    public void submitOrder(String buyerMsg) {

        // Postage must have arrived first, because its total and merchant freights are sent with
        // the order; without it only a toast is shown.
        if (postage == null) {
            ThToast.makeText(mContext, "获取运费失败!", Toast.LENGTH_SHORT).show();
            return;
        }

        view.showLoading();
        submitRequest = new OrderSubmitDeliveryRequest(this);

        // A total of 0 later sends the user to the credit success page instead of a payment page.
        if (postage.getTotal_freight() == 0) {
            hasFreight = false;
        } else {
            hasFreight = true;
        }

        // These stay empty strings when no address of that kind exists; consignee and pickup
        // values are both sent, whatever the delivery type.
        String addressId = "";
        String pickupAddressId = "";
        String pickupName = "";
        String pickupPhone = "";

        ListConsigneeAddressEntity.ConsigneeAddressItem address = getDefaultAddress();
        if (address != null) {
            addressId = "" + address.getDelivery_address_id();
        }

        GetAddressListEntity.AddressSaveEntity addressSave = getPickupAddress();
        if (addressSave != null) {
            pickupAddressId = "" + addressSave.getId();
            pickupName = addressSave.getUserName();
            pickupPhone = addressSave.getUserPhone();
        }

        submitRequest.submitDelivery(mUserId, mAccessToken, deliveryType,
                addressId, buyerMsg, buildGoodsParam(), buildFreightJson(), postage.getTotal_freight() + "",
                pickupName, pickupPhone, pickupAddressId);
        submitRequest.buildRequest();
    }

    public void requestPostage(String buyerMsg) {

        // If no consignee address exists, loading is hidden and no request is sent, so no postage
        // reply will follow.
        if (deliveryType == 0) {
            ListConsigneeAddressEntity.ConsigneeAddressItem address = getDefaultAddress();
            if (address != null) {
                String areaCode = address.getArea_code();
                postageRequest = new PostageRequest(this, areaCode, 0, buyerMsg);
                postageRequest.buildRequest();
            } else {
                view.hideLoading();
            }
        } else {
            // Pickup mode sends the pickup entry's area id with mode 1 in place of the consignee
            // area code.
            GetAddressListEntity.AddressSaveEntity address = getPickupAddress();
            if (address != null) {
                String branchCode = address.getAre_id() + "";
                postageRequest = new PostageRequest(this, branchCode, 1, buyerMsg);
                postageRequest.buildRequest();
            }
            view.hideLoading();
        }
    }

    public GetAddressListEntity.AddressSaveEntity getPickupAddress() {
        // Reads the entry stored under "/get_pickup_list" on every call, so a change to that cache
        // shows at the next delivery switch or submit; callers check the result for null.
        JsonCache cache = new JsonCache();
        return cache.get(mContext, "/get_pickup_list", GetAddressListEntity.AddressSaveEntity.class);
    }

    public SplitOrderEntity getSplitOrder() {
        return splitOrder;
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // A failure only hides loading and changes no state, so postage keeps its previous value.
        view.hideLoading();
    }

    @Override
    public void onSuccess(SecureModel request, Object data) {

        // A successful address response keeps loading visible because it chains into
        // requestPostage, whose response hides it.
        if (request != addressListRequest || ((BaseEntity) data).getCode() != BaseEntity.SC_OK) {
            view.hideLoading();
        }

        // A non-OK code shows the server message and ends handling; the casts assume every reply
        // is a BaseEntity.
        if (((BaseEntity) data).getCode() != BaseEntity.SC_OK) {
            ThToast.showError(mContext, ((BaseEntity) data).getMessage());
        } else if (addressListRequest == request) {
            addressList = (ListConsigneeAddressEntity) data;
            view.showConsigneeAddress(getDefaultAddress());
            if (needsAuth) {
                view.showAuth(auth);
            }

            // Postage depends on the chosen address, so it is requested only after the address
            // list arrives.
            requestPostage(buildGoodsParam());
        } else if (postageRequest == request) {
            postage = (GetPostageEntity) data;
            view.showPostage(postage);
        } else if (submitRequest == request) {
            OrderSubmitEntity submitData = (OrderSubmitEntity) data;

            view.showOrderSubmit(submitData);

            // The finish call below casts mContext, so the constructor's context must be an
            // Activity or a ClassCastException follows.
            TrolleyActivity.needRefresh = true;
            TrolleyFragment.firstLoad = true;

            // submit success, close the current screen
            ((Activity) mContext).finish();

            // create order and redirect user to pay
            if (!hasFreight) {
                // With no freight no payment page opens, and the credit success screen is shown
                // instead.
                CreditPaySuccessActivity.start(mContext);
            } else {
                // More than one sub-order with has_hwht_order equal to 1 goes to
                // ActivityPayMoreWay, and each sub-order first gets the main order number; every
                // other case pays the main order directly.
                if (submitData.getHas_hwht_order() == 1 &&
                        submitData.getOrder_items() != null &&
                        submitData.getOrder_items().size() > 1) {

                    for (OrderSubmitEntity.SubOrder subOrder : submitData.getOrder_items()) {
                        subOrder.setOrder_no(submitData.getOrder_no());
                    }
                    ActivityPayMoreWay.start(mContext, submitData.getOrder_items());
                } else {

                    OrderPayActivity.launchWithMainOrder(mContext, submitData.getOrder_no(),
                            submitData.getTotal_pay_amount(),
                            6,
                            submitData.getOrder_pay_card());
                }
            }
        }
    }

    /**
     * 0 shows the default consignee address and other values show the cached pickup address. The
     * field is stored before requestPostage because that method reads it to choose the area code.
     */
    public void setDeliveryType(int deliveryType) {

        if (deliveryType == 0) {
            view.showConsigneeAddress(getDefaultAddress());
        } else {
            GetAddressListEntity.AddressSaveEntity address = getPickupAddress();
            view.showAddressSave(address);
        }

        this.deliveryType = deliveryType;
        requestPostage(buildGoodsParam());
    }
}
