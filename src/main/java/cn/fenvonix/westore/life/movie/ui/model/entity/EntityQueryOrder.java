/*
 * Models an order-query response with three nested parts: a command/voucher block, an order
 * summary and a ticket detail.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;

public class EntityQueryOrder extends MovieBaseEntity {

    /**
     * commOrder and orderDetail start null and stay null unless filled, so check them before use.
     */
    public CommOrder commOrder = null;// 密令

    public OrderSummary order;// 订单概要

    public OrderTicket orderDetail = null;// 订单详情

    public class CommOrder {
        public String voucherCode;// 密令（或取票码）
        public String validDate;// 有效期
        public String range;// 优惠范围
    }

    public class OrderSummary {
        public String orderNo;
        public String orderTime;
        public String channelOrderNo;
        public String channelId; // 渠道标识
        public String mobilel;// 手机
        public int count;// 数量
        public double amount;// 付款金额
        public int orderType;// 订单类型
        /**
         * Capital S, matching EntityOrder.Status.
         */
        public int Status;// 状态
    }

    public class OrderTicket {
        public String ticketName;// 产品名称
        public String ticketType;// 产品类型
        public int seatCount;// 单位座位数
        public int count;// 数量
        /**
         * Unit price is an int, while the summary amount is a double.
         */
        public int price;// 单位价格
    }
}
