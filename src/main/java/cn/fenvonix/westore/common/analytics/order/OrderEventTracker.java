/*
 * Turns order data, mostly string maps with short keys such as "mid", "on", "son", "ou" and "op",
 * into SDK OrderEvent or app event objects and reports them through AnalyticsFacade.track. Each
 * static method builds and sends one event: payment launch (3006), order-created detail, order
 * info (3002), state change (3004), cancel (3003) and refund. Most methods copy only non-empty
 * values and then always send. trackPayment and trackRefund nest their checks so the event is sent
 * only when every required field is present. buildSubmitEvents is an instance method that builds
 * per-sub-order events for action 3001.
 */
package cn.fenvonix.westore.common.analytics.order;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.sdk.analytics.event.OrderEvent;
import cn.fenvonix.westore.events.model.OrderDetailEvent;
import cn.fenvonix.westore.events.model.ReturnOrderEvent;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderEventTracker {
    /**
     * 拉起支付请求, 3006
     */
    public static void trackPayment(Context context, Map<String, String> args, String traceNumber) {
        // A null map sends nothing. With a map, the event is tracked only when order number, user
        // id and price are all non-empty, each check nested inside the one before. For example, a
        // map with "on" and "op" but no "ou" sends nothing.
        if (args != null) {
            OrderEvent orderEvent = new OrderEvent(3006);
            String merchantId = args.get("mid");
            String orderNumber = args.get("on");
            String subOrderNumber = args.get("son");
            String orderUserId = args.get("ou");
            String orderPrice = args.get("op");
            if (!TextUtils.isEmpty(orderNumber)) {
                orderEvent.setOrderNumber(orderNumber);
                // 用户ID
                if (!TextUtils.isEmpty(orderUserId)) {
                    orderEvent.setOrderUserId(orderUserId);
                    // 订单金额
                    if (!TextUtils.isEmpty(orderPrice)) {
                        orderEvent.setOrderPrice(orderPrice);
                        // The trace number is attached only on this fully populated path, and it
                        // may itself be null.
                        orderEvent.setTraceNumber(traceNumber);
                        AnalyticsFacade.track(context, orderEvent);
                    }
                }
            }
        }
    }

    /**
     * 订单详细信息
     */
    public static void trackOrderCreated(Context context, Map<String, String> args, List<OrderEvent.Goods> goodsList, String traceNumber) {
        OrderDetailEvent orderEvent;
        // args must be non-null because it is read here without a check, so a null map throws
        // NullPointerException. The "ot" value is what the event is constructed with.
        orderEvent = new OrderDetailEvent(args.get("ot"));

        String merchantId = args.get("mid");
        String orderNumber = args.get("on");
        String subOrderNumber = args.get("son");
        String orderUserId = args.get("ou");
        String orderPrice = args.get("op");
        String orderFreight = args.get("fp");
        String orderAddress = args.get("oa");
        String couponPrice = args.get("cp");
        String productsNumber = args.get("pn");

        // Each optional field is copied only when non-empty, so a missing key or an empty string
        // leaves that field of the event as it was.
        if (!TextUtils.isEmpty(merchantId)) {
            orderEvent.setMerchantId(merchantId);
        }
        if (!TextUtils.isEmpty(orderNumber)) {
            orderEvent.setOrderNumber(orderNumber);
        }
        // This tests args.get("son") again rather than subOrderNumber, but both hold the same
        // value, so the behaviour matches the other checks.
        if (!TextUtils.isEmpty(args.get("son"))) {
            orderEvent.setSubOrderNumber(subOrderNumber);
        }
        if (!TextUtils.isEmpty(orderUserId)) {
            orderEvent.setOrderUserId(orderUserId);
        }
        if (!TextUtils.isEmpty(orderPrice)) {
            orderEvent.setOrderPrice(orderPrice);
        }
        if (!TextUtils.isEmpty(productsNumber)) {
            orderEvent.setGoodsCount(productsNumber);
        }
        if (!TextUtils.isEmpty(orderFreight)) {
            orderEvent.setFreightPrice(orderFreight);
        }
        if (!TextUtils.isEmpty(orderAddress)) {
            orderEvent.setOrderAddress(orderAddress);
        }
        // A non-empty coupon price also sets refundable to true. Without a coupon this method
        // never sets the refundable flag.
        if (!TextUtils.isEmpty(couponPrice)) {
            orderEvent.setCouponPrice(couponPrice);
            orderEvent.setRefundable(true);
        }
        // This is set without a check, so a missing "cpi" key sets the refund id to null.
        orderEvent.setRefundId(args.get("cpi"));

        orderEvent.setShippingType(args.get("ivs"));
        // The first-order flag depends on the event reporting a non-null shipping type after "ivs"
        // is stored. The test is for null, not for emptiness.
        if (orderEvent.getShippingType() != null) {
            orderEvent.setFirstOrder(true);
        }

        // This runs after the "pn" check, so a non-empty "gc" replaces that count. Without one,
        // the "pn" count is kept.
        if (!TextUtils.isEmpty(args.get("gc"))) {
            orderEvent.setGoodsCount(args.get("gc"));
        }

        // Trace number and goods list are stored as given, null included, and the event is always
        // sent.
        orderEvent.setTraceNumber(traceNumber);
        orderEvent.setGoodsList(goodsList);

        AnalyticsFacade.track(context, orderEvent);
    }

    /**
     * 订单详情, 3002
     *
     * @param traceNumber 事件追踪ID
     */
    public static void trackOrderInfo(Context context, String merchant_id,
                                      String orderId, String orderNumber, String orderPageId,
                                      String orderPrice, String traceNumber) {
        // Parameters map to fields by position, not by name. orderId becomes the order number,
        // orderNumber becomes the sub-order number, and orderPageId becomes the order user id.
        OrderEvent orderEvent = new OrderEvent(3002);

        if (!TextUtils.isEmpty(merchant_id)) {
            orderEvent.setMerchantId(merchant_id);
        }
        if (!TextUtils.isEmpty(orderId)) {
            orderEvent.setOrderNumber(orderId);
        }
        if (!TextUtils.isEmpty(orderNumber)) {
            orderEvent.setSubOrderNumber(orderNumber);
        }
        if (!TextUtils.isEmpty(orderPageId)) {
            orderEvent.setOrderUserId(orderPageId);
        }
        if (!TextUtils.isEmpty(orderPrice)) {
            orderEvent.setOrderPrice(orderPrice);
        }
        // Empty arguments are skipped above, but the trace number is set even when it is null, and
        // the event is always sent.
        orderEvent.setTraceNumber(traceNumber);
        AnalyticsFacade.track(context, orderEvent);
    }

    /**
     * 订单状态变更, 3004
     */
    public static void trackOrderState(Context context, Map<String, String> args) {
        if (args != null) {
            // Copies fields like trackOrderCreated, but into an OrderEvent 3004, with "os" as the
            // order state and without trace number, goods list, refund or shipping fields.
            OrderEvent orderEvent = new OrderEvent(3004);
            String merchantId = args.get("mid");
            String orderNumber = args.get("on");
            String subOrderNumber = args.get("son");
            String orderUserId = args.get("ou");
            String orderPrice = args.get("op");
            String orderFreight = args.get("fp");
            String orderAddress = args.get("oa");
            String couponPrice = args.get("cp");
            String productsNumber = args.get("pn");
            String status = args.get("os");

            if (!TextUtils.isEmpty(merchantId)) {
                orderEvent.setMerchantId(merchantId);
            }
            if (!TextUtils.isEmpty(orderNumber)) {
                orderEvent.setOrderNumber(orderNumber);
            }
            if (!TextUtils.isEmpty(args.get("son"))) {
                orderEvent.setSubOrderNumber(subOrderNumber);
            }
            if (!TextUtils.isEmpty(orderUserId)) {
                orderEvent.setOrderUserId(orderUserId);
            }
            if (!TextUtils.isEmpty(orderPrice)) {
                orderEvent.setOrderPrice(orderPrice);
            }
            if (!TextUtils.isEmpty(productsNumber)) {
                // Only "pn" sets the goods count here, because this method has no "gc" override.
                orderEvent.setGoodsCount(productsNumber);
            }
            if (!TextUtils.isEmpty(orderFreight)) {
                orderEvent.setFreightPrice(orderFreight);
            }
            if (!TextUtils.isEmpty(orderAddress)) {
                orderEvent.setOrderAddress(orderAddress);
            }
            // Unlike trackOrderCreated, a coupon price here does not mark the event refundable.
            if (!TextUtils.isEmpty(couponPrice)) {
                orderEvent.setCouponPrice(couponPrice);
            }
            if (!TextUtils.isEmpty(status)) {
                orderEvent.setOrderState(status);
            }
            // The event is sent whenever args is non-null, even if every key was missing or empty.
            AnalyticsFacade.track(context, orderEvent);
        }
    }

    /**
     * 取消订单, 3003
     *
     * @param traceNumber    事件追踪ID
     */
    public static void trackOrderCancel(Context context, String merchant_id,
                                        String orderId, String subOrderNumber, String orderPageId,
                                        String orderPrice, String traceNumber) {
        // Uses the same positional mapping as trackOrderInfo: orderId becomes the order number and
        // orderPageId becomes the order user id.
        OrderEvent orderEvent = new OrderEvent(3003);

        if (!TextUtils.isEmpty(merchant_id)) {
            orderEvent.setMerchantId(merchant_id);
        }
        if (!TextUtils.isEmpty(orderId)) {
            orderEvent.setOrderNumber(orderId);
        }
        if (!TextUtils.isEmpty(subOrderNumber)) {
            orderEvent.setSubOrderNumber(subOrderNumber);
        }
        if (!TextUtils.isEmpty(orderPageId)) {
            orderEvent.setOrderUserId(orderPageId);
        }
        if (!TextUtils.isEmpty(orderPrice)) {
            orderEvent.setOrderPrice(orderPrice);
        }
        orderEvent.setTraceNumber(traceNumber);
        AnalyticsFacade.track(context, orderEvent);
    }

    /**
     * 退款
     */
    public static void trackRefund(Context context, Map<String, String> args) {
        if (args != null) {
            ReturnOrderEvent returnOrderEvent = new ReturnOrderEvent();
            String merchantId = args.get("mid");
            String orderNumber = args.get("on");
            String subOrderNumber = args.get("son");
            String orderUserId = args.get("ou");
            String orderPrice = args.get("op");

            // Return number and goods count are set without checks, so a missing "ot" or "pn"
            // stores null.
            returnOrderEvent.setReturnNumber(args.get("ot"));
            returnOrderEvent.setGoodsCount(args.get("pn"));

            // containsKey decides these two fields, not emptiness. A key that is present with an
            // empty or null value still sets the reason or the return address.
            if (args.containsKey("rr")) {
                returnOrderEvent.setReason(args.get("rr"));
            }
            if (args.containsKey("rd")) {
                returnOrderEvent.setReturnAddress(args.get("rd"));
            }

            // Tracking needs merchant id, order number, sub-order number, user id and price to all
            // be non-empty. If any one is empty, the event is built but not sent. For example, a
            // map that lacks only "op" sends nothing.
            if (!TextUtils.isEmpty(merchantId)) {
                returnOrderEvent.setMerchantId(merchantId);
                if (!TextUtils.isEmpty(orderNumber)) {
                    returnOrderEvent.setOrderNumber(orderNumber);
                    if (!TextUtils.isEmpty(args.get("son"))) {
                        returnOrderEvent.setSubOrderNumber(subOrderNumber);
                        if (!TextUtils.isEmpty(orderUserId)) {
                            returnOrderEvent.setOrderUserId(orderUserId);
                            if (!TextUtils.isEmpty(orderPrice)) {
                                returnOrderEvent.setOrderPrice(orderPrice);
                                AnalyticsFacade.track(context, returnOrderEvent);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * args must be non-null because it is read before the switch. For action 3001, entity must be
     * an OrderSubmitEntity or the cast throws ClassCastException. Any other action builds nothing.
     */
    public List<OrderEvent> buildSubmitEvents(Context context, int action,
                                              Map<String, String> args, BaseEntity entity) {
        List<OrderEvent> orderEvents = new ArrayList<>();
        OrderEvent orderEvent = null;

        String freightPrice = args.get("total_freight");
        String orderAddress = args.get("delivery_address_id");

        switch (action) {
            case 3001:
                OrderSubmitEntity orderEntity = (OrderSubmitEntity) entity;
                List<OrderSubmitEntity.SubOrder> orders = orderEntity.getOrder_items();
                // One event is built per sub-order. Merchant, sub-order number and pay amount come
                // from the sub-order, while the main order number and freight come from shared
                // sources. A null item list throws NullPointerException here.
                for (OrderSubmitEntity.SubOrder order : orders) {
                    orderEvent = new OrderEvent(action);
                    orderEvent.setMerchantId(order.getMerchant_id());
                    orderEvent.setOrderNumber(orderEntity.getMain_order_no());
                    orderEvent.setSubOrderNumber(order.getSub_order_no());
                    orderEvent.setOrderPrice(order.getTotal_pay_amount());
                    orderEvent.setFreightPrice(freightPrice);
                    // The "oa" address is used only when "delivery_address_id" is empty or absent.
                    // Otherwise no address is set on the event.
                    if (TextUtils.isEmpty(orderAddress)) {
                        orderEvent.setOrderAddress(args.get("oa"));
                    }

                    String itemIds = args.get("i");
                }

                break;
            default:
                break;
        }
        // The events built above are not collected; callers always get null.
        return null;
    }

}
