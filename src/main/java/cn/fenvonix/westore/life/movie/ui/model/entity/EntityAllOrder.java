/*
 * Models a list-of-orders response: the inherited code and message plus order items, each nesting
 * an optional cinema/show block and voucher block. The orders list starts empty rather than null,
 * so callers can loop over it without a null check when nothing is filled in.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EntityAllOrder extends MovieBaseEntity {
    public List<OrderItem> orders = new ArrayList<OrderItem>();

    public class OrderVoucher {
        public String voucherCode;
        /**
         * validDate and validDays start as empty strings, while the other voucher fields start
         * null.
         */
        public String validDate = "";
        public String validDays = "";
        public String range;
    }

    public class OrderCinemaInfo {
        public String cinemaCode;
        public String hallCode;
        public String cinemaName;
        public String hallName;
        public String showTime;
        public String filmName;
        public String address;
        public String tel;
        public String busLine;
    }

    public class OrderItem {
        public OrderCinemaInfo cinemaInfo;
        public OrderVoucher voucherInfo;
        public String orderNo;
        public String voucher;
        public String beginTime;
        public String endTime;
        public String mobilel;
        public String orderTime;
        public String channelOrderNo;
        public String ticketName;
        public String voucherNo;
        public int orderType;// 订单类型
        public String channelId; // 渠道标识
        public double amount;
        public int status;  // 状态
        public String payTime;

    }

}
