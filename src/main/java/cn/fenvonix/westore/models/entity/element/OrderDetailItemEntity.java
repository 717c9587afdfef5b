/*
 * Holds the detail of one order as a plain data object: identifiers, amounts, status, invoice and
 * delivery or pickup data, a Logistics record and the list of goods. Gson fills the public fields
 * by matching JSON keys to field names, except the two comment-status fields, which
 * @SerializedName binds to snake_case keys. Accessors only read or write the fields with no
 * checks, so direct field access and the getters and setters see the same state. Java
 * serialization of an instance also writes the nested Logistics and every element of goods, so
 * those elements must themselves be serializable.
 */
package cn.fenvonix.westore.models.entity.element;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品订单Entity
 */

public class OrderDetailItemEntity implements Serializable {
    public long order_id;
    public String order_no;
    /**
     * Without this annotation Gson would look for the key "mCommentStatus", and a "comment_status"
     * value in the JSON would leave the field at 0.
     */
    @SerializedName("comment_status")
    public int mCommentStatus;
    public int order_status;
    public String main_order_no;
    public int order_type;
    /**
     * Stored as a double, while the setter below accepts only a float.
     */
    public double freight; // 运费
    public double total_pay_amount;
    /**
     * These two fields are float while freight and total_pay_amount are double. Any arithmetic
     * mixing them widens the float to double, so results carry float rounding, not the precision
     * of the source JSON.
     */
    public float total_discount;
    public float total_product_price;
    public int cancelable;
    public String status_name; // 订单状态
    public int is_need_invoice;
    public String invoice_title;
    public int invoice_content_type;
    public String delivery_now_time;
    public String pick_code;
    public int delivery_way;
    public String zip_code;
    public String consignee_name;
    public String mobile_phone_number;
    public String arrival_time;
    public String created_at; // 下单时间
    public String end_payment_time;
    public String delivery_time;
    public int show_return;
    public String take_delivery_tel;
    /**
     * Starts as an empty string rather than null. A response without a "telephone" key leaves that
     * empty string in place, because Gson only assigns fields whose keys it finds.
     */
    public String telephone = "";// 电话
    public String delivery_address;
    public String trade_no;

    public String take_delivery_point_name;
    public String delivery_arrive_time;

    public String getTake_delivery_point_name() {
        return take_delivery_point_name;
    }

    public void setTake_delivery_point_name(String take_delivery_point_name) {
        this.take_delivery_point_name = take_delivery_point_name;
    }

    public String getDelivery_arrive_time() {
        return delivery_arrive_time;
    }

    public void setDelivery_arrive_time(String delivery_arrive_time) {
        this.delivery_arrive_time = delivery_arrive_time;
    }

    public String getTake_delivery_tel() {
        return take_delivery_tel;
    }

    public void setTake_delivery_tel(String take_delivery_tel) {
        this.take_delivery_tel = take_delivery_tel;
    }

    public String getTake_delivery_address() {
        return take_delivery_address;
    }

    public void setTake_delivery_address(String take_delivery_address) {
        this.take_delivery_address = take_delivery_address;
    }

    /**
     * Declared after its accessors, which Java allows because field order inside a class has no
     * effect on access.
     */
    public String take_delivery_address;

    /**
     * Logistics is a non-static inner class, so an instance built with new needs an enclosing
     * order, for example order.new Logistics().
     */
    public Logistics logistics;
    public String getEnd_payment_time() {
        return end_payment_time;
    }

    public void setEnd_payment_time(String end_payment_time) {
        this.end_payment_time = end_payment_time;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }


    public int getShow_return() {
        return show_return;
    }

    public void setShow_return(int show_return) {
        this.show_return = show_return;
    }

    /**
     * A string code kept apart from the int order_status. Nothing in this class keeps the two
     * consistent, so a caller that changes one must update the other itself.
     */
    public String status_code;

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * There is no setter for mCommentStatus or mCommentStatusName. They change only through Gson
     * or a direct field write.
     */
    public int getCommentStatus() {
        return mCommentStatus;
    }

    public String getCommentStatusName() {
        return mCommentStatusName;
    }

    /**
     * Binds the "comment_status_name" key the same way the annotation on mCommentStatus does.
     */
    @SerializedName("comment_status_name")
    public String mCommentStatusName;

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getMain_order_no() {
        return main_order_no;
    }

    public void setMain_order_no(String main_order_no) {
        this.main_order_no = main_order_no;
    }

    /**
     * Reads sub_order_no, whose declaration comes further down in the class.
     */
    public String getSub_order_no() {
        return sub_order_no;
    }

    public void setSub_order_no(String sub_order_no) {
        this.sub_order_no = sub_order_no;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public double getFreight() {
        return freight;
    }

    /**
     * The float argument widens to double on assignment. For example, 0.1f is stored as
     * 0.10000000149011612, so a value with full double precision can only be set by writing the
     * field directly.
     */
    public void setFreight(float freight) {
        this.freight = freight;
    }

    public double getTotal_pay_amount() {
        return total_pay_amount;
    }

    public void setTotal_pay_amount(double total_pay_amount) {
        this.total_pay_amount = total_pay_amount;
    }

    public float getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(float total_discount) {
        this.total_discount = total_discount;
    }

    public float getTotal_product_price() {
        return total_product_price;
    }

    public void setTotal_product_price(float total_product_price) {
        this.total_product_price = total_product_price;
    }

    public int getCancelable() {
        return cancelable;
    }

    public void setCancelable(int cancelable) {
        this.cancelable = cancelable;
    }

    public int getIs_need_invoice() {
        return is_need_invoice;
    }

    public void setIs_need_invoice(int is_need_invoice) {
        this.is_need_invoice = is_need_invoice;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public int getInvoice_content_type() {
        return invoice_content_type;
    }

    public void setInvoice_content_type(int invoice_content_type) {
        this.invoice_content_type = invoice_content_type;
    }

    public String getDelivery_now_time() {
        return delivery_now_time;
    }

    public void setDelivery_now_time(String delivery_now_time) {
        this.delivery_now_time = delivery_now_time;
    }

    public int getDelivery_way() {
        return delivery_way;
    }

    public void setDelivery_way(int delivery_way) {
        this.delivery_way = delivery_way;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public String getMobile_phone_number() {
        return mobile_phone_number;
    }

    public void setMobile_phone_number(String mobile_phone_number) {
        this.mobile_phone_number = mobile_phone_number;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String sub_order_no;

    /**
     * Starts as an empty HashMap, so code that reads it after parsing JSON without this key gets
     * an empty map instead of null. The setter stores the given map reference itself, so later
     * edits to that map show through the getter.
     */
    public Map<String, List<String>> appt_delivery_time = new HashMap<>();
    public String clerk_code;
    /**
     * Held as a String, unlike the numeric amount fields, so it must be parsed before any
     * arithmetic and can fail on non-numeric text.
     */
    public String score_pay_amount;
    public int order_pay_card = 0;
    /**
     * Stored as text, like min_hours below. Comparing them as strings orders "10" before "9", so
     * they should be parsed to numbers before they are compared.
     */
    public String max_hours;

    /**
     * Like getId_name, this getter has no matching setter. Both fields change only through Gson or
     * a direct write.
     */
    public String getId_card() {
        return id_card;
    }

    public String getId_name() {
        return id_name;
    }

    public String id_card;
    public String id_name;


    public int delivery_day_or_night;

    public int delivery_day;

    public String store_address;

    public int getDelivery_day_or_night() {
        return delivery_day_or_night;
    }

    public void setDelivery_day_or_night(int delivery_day_or_night) {
        this.delivery_day_or_night = delivery_day_or_night;
    }

    public int getDelivery_day() {
        return delivery_day;
    }

    public void setDelivery_day(int delivery_day) {
        this.delivery_day = delivery_day;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String min_hours;

    public String getTake_delivery_date() {
        return take_delivery_date;
    }

    public void setTake_delivery_date(String take_delivery_date) {
        this.take_delivery_date = take_delivery_date;
    }

    public String take_delivery_date;

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String store_code;

    /**
     * An explicit 0 equals the int default. It remains 0 when the JSON lacks the key, for this
     * field and for select_delivery_now.
     */
    public int delivery_now = 0;
    public int select_delivery_now = 0;


    /**
     * These camelCase fields, like total_skuHtTaxPrice, bind only to JSON keys spelled exactly the
     * same way. A snake_case key such as "discount_total" would be ignored.
     */
    public double discountTotal;
    public double totalPromo;
    public double storage_discount_total;
    public String source;

    /**
     * Read through getSkuHtTaxPrice, whose name does not match the field, and it has no setter.
     */
    public double total_skuHtTaxPrice;

    public int getDelivery_now() {
        return delivery_now;
    }

    public void setDelivery_now(int delivery_now) {
        this.delivery_now = delivery_now;
    }

    public int getSelect_delivery_now() {
        return select_delivery_now;
    }

    public void setSelect_delivery_now(int select_delivery_now) {
        this.select_delivery_now = select_delivery_now;
    }

    public Map<String, List<String>> getAppt_delivery_time() {
        return appt_delivery_time;
    }

    public void setAppt_delivery_time(Map<String, List<String>> appt_delivery_time) {
        this.appt_delivery_time = appt_delivery_time;
    }

    public String getClerk_code() {
        return clerk_code;
    }

    public void setClerk_code(String clerk_code) {
        this.clerk_code = clerk_code;
    }

    public String getScore_pay_amount() {
        return score_pay_amount;
    }

    public void setScore_pay_amount(String score_pay_amount) {
        this.score_pay_amount = score_pay_amount;
    }

    public int getOrder_pay_card() {
        return order_pay_card;
    }

    public void setOrder_pay_card(int order_pay_card) {
        this.order_pay_card = order_pay_card;
    }

    /**
     * Bean-style tools that derive property names from getters would list this value as
     * skuHtTaxPrice, not as total_skuHtTaxPrice.
     */
    public double getSkuHtTaxPrice() {
        return total_skuHtTaxPrice;
    }

    /**
     * Backed by over_delivery_time, which is declared further down as an int defaulting to 0.
     */
    public int getOver_delivery_time() {
        return over_delivery_time;
    }

    public void setOver_delivery_time(int over_delivery_time) {
        this.over_delivery_time = over_delivery_time;
    }

    public String getMax_hours() {
        return max_hours;
    }

    public void setMax_hours(String max_hours) {
        this.max_hours = max_hours;
    }

    public String getMin_hours() {
        return min_hours;
    }

    public void setMin_hours(String min_hours) {
        this.min_hours = min_hours;
    }

    public int over_delivery_time;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getIs_clerk_code_discount() {
        return is_clerk_code_discount;
    }

    public void setIs_clerk_code_discount(int is_clerk_code_discount) {
        this.is_clerk_code_discount = is_clerk_code_discount;
    }

    /**
     * Defaults to 0 when the JSON lacks the key. The field is public, so the setter is not the
     * only way to change it.
     */
    public int is_clerk_code_discount = 0;

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    /**
     * Starts as an empty string, so callers can show or concatenate it without a null check unless
     * null is assigned explicitly.
     */
    public String coupon_name = "";

    public double getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public double getTotalPromo() {
        return totalPromo;
    }

    public void setTotalPromo(double totalPromo) {
        this.totalPromo = totalPromo;
    }

    public double getStorage_discount_total() {
        return storage_discount_total;
    }

    public void setStorage_discount_total(double storage_discount_total) {
        this.storage_discount_total = storage_discount_total;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    /**
     * Starts as an empty ArrayList, so an order parsed without a "goods" key can still be
     * iterated. setGoods stores the given reference, so passing null makes getGoods return null.
     */
    public List<OrderGoodsItemEntity> goods = new ArrayList<>();

    public List<OrderGoodsItemEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderGoodsItemEntity> goods) {
        this.goods = goods;
    }

    /**
     * Holds one logistics entry as a status code, a status name and a creation time. Serializing
     * it writes the enclosing order as well, because a Java inner class keeps a reference to its
     * outer instance.
     */
    public class Logistics implements Serializable {
        public String status_code;
        public String status_name;
        public String created_at;

        public String getStatus_code() {
            return status_code;
        }

        public void setStatus_code(String status_code) {
            this.status_code = status_code;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }

}
