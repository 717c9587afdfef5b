/*
 * Order event built with code 3001 and a pay type, holding order details in public fields: five of
 * its own (refundable, refundId, payType, firstOrder, shippingType) and thirteen m-prefixed
 * fields, twelve of which the overriding OrderEvent setters fill. Every getter and setter first
 * asks InstantFixClassMap for a replacement object; when one comes back, the call is forwarded
 * through _access$dispatch with the same number used for the lookup, and the field is neither read
 * nor written here. Because the fields are public, code can also set them directly, skipping both
 * the setters and that forwarding.
 */
package cn.fenvonix.westore.events.model;

import cn.fenvonix.sdk.analytics.event.OrderEvent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class OrderDetailEvent extends OrderEvent {
    /**
     * False by default until setRefundable runs; isRefundable reads it back.
     */
    public boolean refundable;

    /**
     * Null until setRefundId is called; the constructor does not touch it.
     */
    public String refundId;

    /**
     * Set by the constructor and replaceable with setPayType; it holds null if the caller passes
     * null.
     */
    public String payType;

    /**
     * False unless setFirstOrder(true) is called.
     */
    public boolean firstOrder;

    /**
     * Null until setShippingType is called.
     */
    public String shippingType;

    /**
     * Prices, counts and ids are kept as strings exactly as given; nothing here parses or formats
     * them, so an empty or non-numeric price is stored as is.
     */
    public String mCouponPrice;
    public String mFreightPrice;
    public String mGoodsCount;
    /**
     * Holds the caller's list reference, not a copy, so later changes to that list show through
     * getGoodsList.
     */
    public List<OrderEvent.Goods> mGoodsList;
    public String mMerchantId;
    /**
     * Only a direct assignment sets this field; getOperation returns it, 0 by default.
     */
    public int mOperation;
    public String mOrderAddress;
    public String mOrderNumber;
    public String mOrderPrice;
    public String mOrderState;
    public String mOrderUserId;
    public String mSubOrderNumber;
    public String mTraceNumber;

    /**
     * Passes the constant code 3001 to OrderEvent before storing payType, so the superclass is set
     * up first.
     */
    public OrderDetailEvent(String payType) {
        super(3001);
        InstantFixClassMap.get(1569, 12019);
        this.payType = payType;
    }

    /**
     * When a replacement is returned, its result is cast to String; otherwise the stored pay type
     * is returned, possibly null.
     */
    public String getPayType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12020);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12020, this) : payType;
    }

    public String getRefundId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12022);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12022, this) : refundId;
    }

    public boolean isRefundable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12024);
        // A forwarded result must be a Boolean: any other type throws ClassCastException, and null
        // throws NullPointerException when unboxed.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(12024, this)).booleanValue() : refundable;
    }

    public boolean isFirstOrder() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12026);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(12026, this)).booleanValue() : firstOrder;
    }

    public String getShippingType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12028);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12028, this) : shippingType;
    }

    public void setRefundable(boolean refundable) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12025);
        if (incrementalChange != null) {
            // The flag is boxed into a new Boolean because _access$dispatch takes objects.
            incrementalChange._access$dispatch(12025, this, new Boolean(refundable));
        } else {
            this.refundable = refundable;
        }
    }

    /**
     * Mirrors setRefundable: the flag is boxed for the forwarded call, or else written to
     * firstOrder.
     */
    public void setFirstOrder(boolean firstOrder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12027);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12027, this, new Boolean(firstOrder));
        } else {
            this.firstOrder = firstOrder;
        }
    }

    /**
     * Overwrites the value given to the constructor.
     */
    public void setPayType(String payType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12021);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12021, this, payType);
        } else {
            this.payType = payType;
        }
    }

    /**
     * Stores the refund id as given, null included; on the dispatch path refundId is left
     * unchanged.
     */
    public void setRefundId(String refundId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12023);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12023, this, refundId);
        } else {
            this.refundId = refundId;
        }
    }

    /**
     * Accepts any string, null included, for getShippingType to return.
     */
    public void setShippingType(String shippingType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12029);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12029, this, shippingType);
        } else {
            this.shippingType = shippingType;
        }
    }

    /**
     * Returns the count string exactly as last stored, e.g. "3"; no arithmetic is done on it.
     */
    public String getGoodsCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12051);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12051, this) : mGoodsCount;
    }

    /**
     * The forwarded result is cast to a raw List, so element types are not checked here.
     */
    public List<Goods> getGoodsList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12052);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(12052, this) : mGoodsList;
    }

    public String getMerchantId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12042);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12042, this) : mMerchantId;
    }

    public String getOrderNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12043);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12043, this) : mOrderNumber;
    }

    /**
     * Returns the stored price text unchanged; a caller wanting a number must parse it and handle
     * a null or malformed value.
     */
    public String getOrderPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12047);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12047, this) : mOrderPrice;
    }

    public String getOrderState() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12045);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12045, this) : mOrderState;
    }

    public String getSubOrderNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12044);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12044, this) : mSubOrderNumber;
    }

    public String getOrderAddress() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12048);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12048, this) : mOrderAddress;
    }

    public String getOrderUserId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12046);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12046, this) : mOrderUserId;
    }

    public String getCouponPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12049);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12049, this) : mCouponPrice;
    }

    public String getFreightPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12050);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12050, this) : mFreightPrice;
    }

    public String getTraceNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12053);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12053, this) : mTraceNumber;
    }

    public int getOperation() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12054);
        // Cast to Number rather than Integer, so any numeric result is narrowed with intValue; for
        // example a Long 7 becomes 7.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(12054, this)).intValue() : mOperation;
    }

    /**
     * Overrides OrderEvent's setter without calling it: the value goes only into mCouponPrice,
     * which getCouponPrice reads. The other overriding setters below follow the same rule.
     */
    @Override
    public void setCouponPrice(String couponPrice) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12037);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12037, this, couponPrice);
        } else {
            mCouponPrice = couponPrice;
        }
    }

    @Override
    public void setFreightPrice(String freightPrice) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12038);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12038, this, freightPrice);
        } else {
            mFreightPrice = freightPrice;
        }
    }

    @Override
    public void setGoodsCount(String goodsCount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12039);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12039, this, goodsCount);
        } else {
            mGoodsCount = goodsCount;
        }
    }

    @Override
    public void setGoodsList(List<OrderEvent.Goods> goodsList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12040);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12040, this, goodsList);
        } else {
            // Keeps the same list reference the caller passed; null is stored as null.
            mGoodsList = goodsList;
        }
    }

    @Override
    public void setMerchantId(String merchantId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12030);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12030, this, merchantId);
        } else {
            mMerchantId = merchantId;
        }
    }

    @Override
    public void setOrderAddress(String orderAddress) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12036);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12036, this, orderAddress);
        } else {
            mOrderAddress = orderAddress;
        }
    }

    @Override
    public void setOrderNumber(String orderNumber) {
        // Paired with setSubOrderNumber: the two numbers are stored in separate fields and neither
        // is derived from the other.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12031);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12031, this, orderNumber);
        } else {
            mOrderNumber = orderNumber;
        }
    }

    @Override
    public void setOrderPrice(String orderPrice) {
        // Stores the price text for getOrderPrice; nothing here checks it against the coupon or
        // freight prices.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12035);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12035, this, orderPrice);
        } else {
            mOrderPrice = orderPrice;
        }
    }

    @Override
    public void setOrderState(String orderState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12033);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12033, this, orderState);
        } else {
            mOrderState = orderState;
        }
    }

    @Override
    public void setOrderUserId(String orderUserId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12034);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12034, this, orderUserId);
        } else {
            mOrderUserId = orderUserId;
        }
    }

    @Override
    public void setSubOrderNumber(String subOrderNumber) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12032);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12032, this, subOrderNumber);
        } else {
            mSubOrderNumber = subOrderNumber;
        }
    }

    /**
     * Like the other overrides, this skips OrderEvent's own setter, so whatever that setter does
     * with the trace number does not run.
     */
    @Override
    public void setTraceNumber(String traceNumber) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1569, 12041);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12041, this, traceNumber);
        } else {
            mTraceNumber = traceNumber;
        }
    }
}
