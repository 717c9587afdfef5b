/*
 * The single entry point where a handler gets an order's identifiers and codes and starts its
 * re-buy.
 */
package cn.fenvonix.westore.ui.mine.order.list.rebuy;

public interface ReBuyListener {
    void setMallInfo(long orderId ,String orderNo,String mallCode, String mallName, String storeCode);
}
