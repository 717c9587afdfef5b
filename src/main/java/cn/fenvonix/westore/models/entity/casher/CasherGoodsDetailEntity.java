/*
 * Describes one order for display: an entity holding a single OrderInfo summary and a list of
 * OrderItem lines. Values are read mostly through getters, and several getter names differ from
 * their fields: getList returns order_goodlist, getOut_trade_no returns trade_no and
 * getPayment_time returns pay_time. getOrder_status_name builds its label from the int
 * order_status, not from the order_status_name field. Each method first asks InstantFixClassMap
 * for an IncrementalChange and, when one exists, returns what _access$dispatch yields instead.
 */
package cn.fenvonix.westore.models.entity.casher;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

public class CasherGoodsDetailEntity extends BaseEntity {
    /**
     * The constructor does not set it, so it stays null until filled from outside, and
     * getOrderInfo can return null.
     */
    public OrderInfo orderInfo;
    public List<OrderItem> order_goodlist;

    public CasherGoodsDetailEntity() {
        InstantFixClassMap.get(2150, 15812);
        // Starts empty, so getList returns a non-null list unless the field is later replaced with
        // null.
        order_goodlist = new ArrayList<OrderItem>();
    }

    /**
     * Returns the live list, so a caller that adds or removes items changes this entity.
     */
    public List<OrderItem> getList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2150, 15813);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(15813, this) : order_goodlist;
    }

    public OrderInfo getOrderInfo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2150, 15814);
        return incrementalChange != null ? (OrderInfo) incrementalChange._access$dispatch(15814, this) : orderInfo;
    }

    /**
     * An inner, non-static class: each instance needs an enclosing CasherGoodsDetailEntity. It
     * must be created as entity.new OrderInfo() or from inside an entity, and reflective creation
     * has to supply the outer object.
     */
    public class OrderInfo {
        /**
         * Stored text only; no getter sums or checks this or total_discount.
         */
        public String total_coupon_discount;

        public String order_no;//订单号：
        public String order_status_name;//订单状态
        public String store_name;//订单信息----取货点：
        public String total_pay_amount;//订单信息---支付合计
        public String status;//交易状态
        public String trade_no;//订单信息---支付流水号
        public String pay_time;//支付时间
        public String end_payment_time;//支付失效时间
        public String created_at;//创建时间
        public String sub_order_no;//订单信息---子订单编号
        public String order_total_num;//订单总商品数
        public String total_discount;//共优惠
        public String score_cost;
        /**
         * An int that defaults to 0. Only its getter and setter read or write it here.
         */
        public int cancelable;
        public String score_pay_amount;
        /**
         * Defaults to 0, which getOrder_status_name maps to an empty string.
         */
        public int order_status;
        /**
         * Set to 0 explicitly; the other int fields above default to 0 as well.
         */
        public int order_pay_card = 0;

        public OrderInfo() {
            InstantFixClassMap.get(2148, 15779);
        }

        public int getCancelable() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15780);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15780, this)).intValue() : cancelable;
        }

        public void setCancelable(int cancelable) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15781);
            if (incrementalChange != null) {
                // Boxed because _access$dispatch takes Objects.
                incrementalChange._access$dispatch(15781, this, new Integer(cancelable));
            } else {
                this.cancelable = cancelable;
            }
        }

        public String getScore_cost() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15782);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15782, this) : score_cost;
        }

        public void setScore_cost(String score_cost) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15783);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15783, this, score_cost);
            } else {
                this.score_cost = score_cost;
            }
        }

        /**
         * score_pay_amount and score_cost are separate strings, each set on its own.
         */
        public String getScore_pay_amount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15784);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15784, this) : score_pay_amount;
        }

        public void setScore_pay_amount(String score_pay_amount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15785);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15785, this, score_pay_amount);
            } else {
                this.score_pay_amount = score_pay_amount;
            }
        }

        public String getTotal_coupon_discount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15786);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15786, this) : total_coupon_discount;
        }

        public void setTotal_coupon_discount(String total_coupon_discount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15787);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15787, this, total_coupon_discount);
            } else {
                this.total_coupon_discount = total_coupon_discount;
            }
        }

        public int getOrder_pay_card() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15788);
            // The dispatched result is cast to Number and unboxed, so a null result throws
            // NullPointerException.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15788, this)).intValue() : order_pay_card;
        }

        public void setOrder_pay_card(int order_pay_card) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15789);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15789, this, new Integer(order_pay_card));
            } else {
                this.order_pay_card = order_pay_card;
            }
        }

        /**
         * Times here are kept as raw strings, and no getter parses or compares them.
         */
        public String getEnd_payment_time() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15790);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15790, this) : end_payment_time;
        }

        public int getOrder_status() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15791);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15791, this)).intValue() : order_status;
        }

        /**
         * Does not read the order_status_name field; the label comes only from order_status.
         */
        public String getOrder_status_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15792);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(15792, this);
            }
            // 根据订单状态码得出状态名称
            switch (order_status) {
                // Codes 1 through 8 each map to one fixed label. For example, an order_status of 6
                // returns 交易成功.
                case 1:
                    return "待付款";
                case 2:
                    return "待发货";
                case 3:
                    return "待收货";
                case 4:
                    return "退货中";
                case 5:
                    return "已关闭";
                case 6:
                    return "交易成功";
                case 7:
                    return "支付完成";
                case 8:
                    return "已提货";
                // Status 0 (the field default), negative codes and codes above 8 all land here and
                // give an empty string. This method never returns null for them.
                default:
                    return "";
            }
        }

        public String getOrder_total_num() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15793);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15793, this) : order_total_num;
        }

        public String getSub_order_no() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15794);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15794, this) : sub_order_no;
        }

        public String getOrder_no() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15795);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15795, this) : order_no;
        }

        /**
         * Returns the trade_no field; the class has no field named out_trade_no.
         */
        public String getOut_trade_no() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15796);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15796, this) : trade_no;
        }

        public String getStatus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15797);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15797, this) : status;
        }

        public String getStore_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15798);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15798, this) : store_name;
        }

        public String getCreated_at() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15799);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15799, this) : created_at;
        }

        /**
         * Returns pay_time; the class has no payment_time field.
         */
        public String getPayment_time() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15800);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15800, this) : pay_time;
        }

        public String getTotal_discount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15801);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15801, this) : total_discount;
        }

        /**
         * Kept as stored text; nothing here computes it from the items or from total_discount.
         */
        public String getTotal_pay_amount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2148, 15802);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15802, this) : total_pay_amount;
        }
    }

    /**
     * Also an inner, non-static class that needs an enclosing CasherGoodsDetailEntity. It has only
     * getters, so its fields are set directly.
     */
    public class OrderItem {
        /**
         * Defaults to 0 when no value is assigned.
         */
        public int is_fresh = 0;
        public String product_name;
        public String quantity;
        public String market_price;
        public String sale_price;
        /**
         * A boxed Double that defaults to null, so unboxing the getter's result without a null
         * check can throw NullPointerException.
         */
        public Double discount;
        /**
         * Like discount, may be null. It is stored as given and is not computed here from quantity
         * or price.
         */
        public Double small_total;
        public String product_num;

        public OrderItem() {
            InstantFixClassMap.get(2149, 15803);
        }

        public String getProduct_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2149, 15804);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15804, this) : product_name;
        }

        public String getQuantity() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2149, 15805);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15805, this) : quantity;
        }

        public String getMarket_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2149, 15806);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15806, this) : market_price;
        }

        public String getSale_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2149, 15807);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15807, this) : sale_price;
        }

        public Double getDiscount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2149, 15808);
            return incrementalChange != null ? (Double) incrementalChange._access$dispatch(15808, this) : discount;
        }

        public Double getSmall_total() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2149, 15809);
            return incrementalChange != null ? (Double) incrementalChange._access$dispatch(15809, this) : small_total;
        }

        public int getIs_fresh() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2149, 15810);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15810, this)).intValue() : is_fresh;
        }

        /**
         * product_num and quantity are separate string fields, each returned unchanged.
         */
        public String getProduct_num() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2149, 15811);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15811, this) : product_num;
        }
    }
}
