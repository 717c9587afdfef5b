package cn.fenvonix.westore.common.badge;

import android.content.Context;

import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.ui.mine.order.ActivityPayMoreWay;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends orders of the order lists and of a just-submitted checkout to payment: one order opens
 * OrderPayActivity, several orders that include cross-border (hwht) goods open
 * ActivityPayMoreWay with one SubOrder each, other batches pay their joined ids at once.
 */
public class OrderListHelper {

    /**
     * Order type of the lists and links to the type the detail and pay screens use: 1 (store
     * checkout) is 2 there and 3 (credit) is 6; every other type is the same. Applying it twice
     * gives the same type.
     */
    public static int convertOrderType(int orderType) {
        if (orderType == 1) {
            return 2;
        } else if (orderType == 3) {
            return 6;
        }
        return orderType;
    }

    /** Pays the orders chosen in a list (the pay button of one row or "pay all"). */
    public static void handleOrders(Context context, List<OrderItemEntity> orders) {
        payOrders(context, orders);
    }

    public static void payAll(Context context, List<OrderItemEntity> orders) {
        payOrders(context, orders);
    }

    public static void showOrderStatusChange(Context context, List<OrderItemEntity> orders) {
        payOrders(context, orders);
    }

    public static void payOrders(Context context, List<OrderItemEntity> orders) {
        if (context == null || orders == null || orders.size() == 0) {
            return;
        }
        if (containsHwht(orders)) {
            ArrayList<OrderSubmitEntity.SubOrder> subOrders = new ArrayList<OrderSubmitEntity.SubOrder>();
            for (OrderItemEntity entity : orders) {
                OrderSubmitEntity.SubOrder subOrder = new OrderSubmitEntity.SubOrder();
                subOrder.setSub_order_no(entity.getSub_order_no());
                subOrder.setOrder_no(entity.getOrder_no());
                subOrder.setTotal_pay_amount("" + entity.getTotal_pay_amount());
                subOrder.setMerchant_type("" + entity.getSource());
                subOrder.setOrder_pay_card(entity.getOrder_pay_card());
                int quantity = 0;
                if (entity.getGoods() != null) {
                    for (OrderGoodsItemEntity goods : entity.getGoods()) {
                        quantity += goods.getQuantity();
                    }
                }
                subOrder.setGoods_quantity(quantity);
                subOrders.add(subOrder);
            }
            ActivityPayMoreWay.start(context, subOrders);
        } else if (orders.size() == 1) {
            OrderItemEntity order = orders.get(0);
            int isHwht = order.getGoods() != null && CartUtils.isHwhtSource(order.getSource()) ? 1 : 0;
            OrderPayActivity.launchWithOrderId(context, order.getOrder_no(), order.getSub_order_no(),
                    "" + order.getOrder_id(), order.getTotal_pay_amount(), isHwht,
                    order.getOrder_pay_card(), convertOrderType(order.getOrder_type()));
        } else {
            // Bank cards are offered only when every order accepts them; ids are joined with "_".
            int payCard = 1;
            String orderIds = "";
            double amount = 0;
            for (OrderItemEntity order : orders) {
                if (order.getOrder_pay_card() == 0) {
                    payCard = 0;
                }
                orderIds += order.getOrder_id() + "_";
                amount += order.getTotal_pay_amount();
            }
            orderIds = orderIds.substring(0, orderIds.length() - 1);
            OrderPayActivity.launchWithMainOrder(context, orderIds, amount,
                    convertOrderType(orders.get(0).getOrder_type()), payCard);
        }
    }

    /**
     * After checkout: several sub orders with cross-border goods are paid one by one on
     * ActivityPayMoreWay, otherwise the main order opens OrderPayActivity. Home delivery
     * (fromType 1) pays as order type 4, the rest as ordinary orders (0).
     */
    public static void handleSubmittedOrder(Context context, int fromType, OrderSubmitEntity response) {
        if (response == null) {
            return;
        }
        if (response.getHas_hwht_order() == 1 && response.getOrder_items() != null
                && response.getOrder_items().size() > 1) {
            for (OrderSubmitEntity.SubOrder subOrder : response.getOrder_items()) {
                subOrder.setOrder_no(response.getOrder_no());
            }
            ActivityPayMoreWay.start(context, response.getOrder_items());
        } else {
            OrderPayActivity.launchWithMainOrder(context, response.getOrder_no(),
                    response.getTotal_pay_amount(), fromType == 1 ? 4 : 0, response.getOrder_pay_card());
        }
    }

    /** Submit result of the RFID checkout; deliveryType uses the same numbers as fromType. */
    public static void handleSubmitResult(Context context, int deliveryType, OrderSubmitEntity response) {
        handleSubmittedOrder(context, deliveryType, response);
    }

    private static boolean containsHwht(List<OrderItemEntity> orders) {
        if (orders.size() > 1) {
            for (OrderItemEntity order : orders) {
                if (CartUtils.isHwhtSource(order.getSource())) {
                    return true;
                }
            }
        }
        return false;
    }
}
