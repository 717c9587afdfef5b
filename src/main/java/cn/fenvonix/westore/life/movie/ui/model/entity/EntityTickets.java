/*
 * Models a ticket-product list response: the inherited code and message plus a list of tickets,
 * each with name, type, price and voucher validity rules.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityTickets extends MovieBaseEntity {

    public List<Ticket> tickets = new ArrayList<Ticket>();

    public class Ticket implements Serializable {

        public String ticketNo;// 产品编码
        public String validDays;// 密令有效天数
        public String ticketName;// 产品名称
        public String range;// 优惠范围
        public String validType;// 密令有效类型
        /**
         * Price is a double, while other fields are strings.
         */
        public double price;// 产品价格
        public String ticketType;// 产品类型
        public String memo; // 产品备注
        public String validDate;// 密令有效期
    }

}
