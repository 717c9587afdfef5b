/*
 * Models a single-order response: the inherited code and message, order-level fields such as
 * number, channel, amount and status, and a list of order details each nesting cinema and coupon
 * blocks. The details list starts empty, so it can be iterated even when nothing is filled in.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;

import java.util.ArrayList;

public class EntityOrder extends MovieBaseEntity {

    public ArrayList<OrderDetail> orderDetails = new ArrayList<OrderDetail>();

    public String orderNo;

    public int orderType;// 订单类型
    public String channelOrderNo;
    public String channelId; // 渠道标识
    public String mobilel;// 手机
    public String orderTime;// 订单时间
    public double amount;// 交易金额
    /**
     * Named with a capital S, unlike status in EntityAllOrder.OrderItem, so anything matching
     * fields by name must use this exact spelling.
     */
    public int Status;// 状态
    

    
    public String voucher;
    public String beginTime;
    public String endTime;
    public String voucherNo;
    public String payTime;

    public class OrderCoupon {
        public String voucherCode;// 密令编码
        public String validDate;// 密令有效期
        public String range;// 优惠范围
    }

    public class OrderCinemaInfo {
        public String cinemaCode;// 影院编码
        public String hallCode;// 影厅编码
        public String cinemaName;// 影院名称
        public String hallName;// 影厅名称
        public String showTime;// 场次播映时间
        public String address;// 地址
        public String tel;// 电话
        public String busLine;// 交通指南
    }

    public class OrderDetail {
        public OrderCinemaInfo cinemaInfo;// 电影/影院信息
        public OrderCoupon couponInfo;// 密令
        public String ticketName;// 产品名称
        public String ticketType;// 产品类型
        public int seatCount;// 座位数
        public int count;// 数量
        public int price;// 单位价格
    }

}
