/*
 * Order event with code 3005 that adds a return number, return address and reason to the order
 * data. Four setters (goods count, order number, order price, sub-order number) call the
 * OrderEvent setter first and then keep their own copy, which the matching getters here return. As
 * in the other events, each method checks InstantFixClassMap first and forwards the call when a
 * replacement object is returned.
 */
package cn.fenvonix.westore.events.model;

import cn.fenvonix.sdk.analytics.event.OrderEvent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 申请退货埋点
 *
 */
public class ReturnOrderEvent extends OrderEvent {
    /**
     * Fields specific to a return; set by setReturnNumber, setReturnAddress and setReason, or
     * directly since they are public.
     */
    public String returnNumber;
    public String returnAddress;
    public String reason;

    /**
     * Local copies of values that are also handed to OrderEvent; the getters in this class read
     * these, not the superclass state.
     */
    public String mOrderNumber;
    public String mOrderPrice;
    public String mGoodsCount;
    public String mSubOrderNumber;

    /**
     * Sets the event code to 3005; all other data arrives through setters afterwards.
     */
    public ReturnOrderEvent() {
        super(3005);
        InstantFixClassMap.get(1571, 12059);
    }

    /**
     * Returns the return number as stored, null if it was never set.
     */
    public String getReturnNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12067);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12067, this) : returnNumber;
    }

    public String getSubOrderNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12069);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12069, this) : mSubOrderNumber;
    }

    public String getOrderPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12070);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12070, this) : mOrderPrice;
    }

    public String getReturnAddress() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12073);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12073, this) : returnAddress;
    }

    public void setReturnNumber(String returnNumber) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12064);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12064, this, returnNumber);
        } else {
            this.returnNumber = returnNumber;
        }
    }

    public void setReturnAddress(String returnAddress) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12066);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12066, this, returnAddress);
        } else {
            this.returnAddress = returnAddress;
        }
    }

    public String getGoodsCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12071);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12071, this) : mGoodsCount;
    }

    public String getOrderNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12068);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12068, this) : mOrderNumber;
    }

    public String getReason() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12072);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12072, this) : reason;
    }

    @Override
    public void setGoodsCount(String goodCount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12063);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12063, this, goodCount);
        } else {
            // Calling super first keeps OrderEvent's own handling of the count; the local copy is
            // written only after it returns, so if super throws, mGoodsCount keeps its old value.
            super.setGoodsCount(goodCount);
            mGoodsCount = goodCount;
        }
    }

    @Override
    public void setOrderNumber(String orderNumber) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12060);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12060, this, orderNumber);
        } else {
            // Same two-step write: super, then the local copy read by getOrderNumber. Dropping
            // either line makes the two views of the order number disagree.
            super.setOrderNumber(orderNumber);
            mOrderNumber = orderNumber;
        }
    }

    @Override
    public void setOrderPrice(String orderPrice) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12062);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12062, this, orderPrice);
        } else {
            // For example "99.00" is passed to OrderEvent and also kept here unchanged for
            // getOrderPrice.
            super.setOrderPrice(orderPrice);
            mOrderPrice = orderPrice;
        }
    }

    public void setReason(String reason) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12065);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12065, this, reason);
        } else {
            this.reason = reason;
        }
    }

    @Override
    public void setSubOrderNumber(String subOrderNumber) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1571, 12061);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12061, this, subOrderNumber);
        } else {
            // Super first, then mSubOrderNumber, matching the order used by the other overrides.
            super.setSubOrderNumber(subOrderNumber);
            mSubOrderNumber = subOrderNumber;
        }
    }
}
