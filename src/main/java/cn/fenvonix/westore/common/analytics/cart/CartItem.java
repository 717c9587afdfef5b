/*
 * Read-only view of one cart line: goods identity, display data, list and sell prices, count,
 * merchant, source and coupon amount, all as strings.
 */
package cn.fenvonix.westore.common.analytics.cart;

public interface CartItem {

    String getGoodsId();

    String getGoodsSkuCode();

    String getGoodsName();

    String getGoodsImage();

    String getGoodsPrice();

    String getGoodsSellPrice();

    String getGoodsCount();

    String getMerchantId();

    String getSourceId();

    String getCouponAmount();
}
