/*
 * An order event whose id the caller picks, holding the order's numbers, figures, state, user,
 * address and a list of goods lines. Its report text adds only the order number, sub-order number,
 * price and goods count to THEvent's query; the other fields, the goods list among them, are held
 * on the object only.
 */
package cn.fenvonix.sdk.analytics.event;

/**
 * An order step (submit, pay, detail, return), with the order's figures and goods.
 */
public class OrderEvent extends THEvent {
    public String mOrderNumber;
    public String mSubOrderNumber;
    public String mOrderPrice;
    public String mOrderState;
    public String mOrderUserId;
    public String mOrderAddress;
    public String mGoodsCount;
    public String mCouponPrice;
    public String mFreightPrice;
    /**
     * The list is kept as passed, not copied here, so later changes by the caller show through;
     * null is allowed and nothing in this class reads it.
     */
    public java.util.List<Goods> mGoodsList;

    /**
     * The id becomes e=<id> at the head of the report query.
     */
    public OrderEvent(int eventId) {
        super(eventId);
    }

    public void setOrderNumber(String orderNumber) {
        mOrderNumber = orderNumber;
    }

    public void setSubOrderNumber(String subOrderNumber) {
        mSubOrderNumber = subOrderNumber;
    }

    public void setOrderPrice(String orderPrice) {
        mOrderPrice = orderPrice;
    }

    public void setOrderState(String orderState) {
        mOrderState = orderState;
    }

    public void setOrderUserId(String orderUserId) {
        mOrderUserId = orderUserId;
    }

    public void setOrderAddress(String orderAddress) {
        mOrderAddress = orderAddress;
    }

    public void setGoodsCount(String goodsCount) {
        mGoodsCount = goodsCount;
    }

    public void setCouponPrice(String couponPrice) {
        mCouponPrice = couponPrice;
    }

    public void setFreightPrice(String freightPrice) {
        mFreightPrice = freightPrice;
    }

    public void setGoodsList(java.util.List<Goods> goodsList) {
        mGoodsList = goodsList;
    }

    @Override
    public String toString() {
        // For example, order number "A1" and price "9.90" with no sub-order number give
        // "...&on=A1&price=9.90"; a null field drops its key.
        StringBuilder builder = new StringBuilder(super.toString());
        putValue(builder, "on", mOrderNumber);
        putValue(builder, "son", mSubOrderNumber);
        putValue(builder, "price", mOrderPrice);
        putValue(builder, "count", mGoodsCount);
        return builder.toString();
    }

    /**
     * One goods line of an order; index is its position in the order.
     */
    public static class Goods {
        /**
         * Position of the line in the order, set once by the constructor; nothing here checks it
         * against the list's order.
         */
        public int index;
        public String mGoodsId;
        public String mGoodsName;
        public String mGoodsSkuCode;
        public String mGoodsCount;
        public String mSkuImage;

        /**
         * Only the index is set; the other fields stay null until their setters run.
         */
        public Goods(int index) {
            this.index = index;
        }

        public String getGoodsId() {
            return mGoodsId;
        }

        public void setGoodsId(String goodsId) {
            mGoodsId = goodsId;
        }

        public String getGoodsName() {
            return mGoodsName;
        }

        public void setGoodsName(String goodsName) {
            mGoodsName = goodsName;
        }

        public String getGoodsSkuCode() {
            return mGoodsSkuCode;
        }

        public void setGoodsSkuCode(String goodsSkuCode) {
            mGoodsSkuCode = goodsSkuCode;
        }

        public String getGoodsCount() {
            return mGoodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            mGoodsCount = goodsCount;
        }

        public String getSkuImage() {
            return mSkuImage;
        }

        public void setSkuImage(String skuImage) {
            mSkuImage = skuImage;
        }
    }
}
