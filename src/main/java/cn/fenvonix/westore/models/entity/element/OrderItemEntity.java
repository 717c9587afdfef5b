/*
 * Holds one order's data as read from JSON with Gson, where most public fields take their key
 * names directly and the two comment fields are renamed through SerializedName. Each getter and
 * setter reads or writes its field unchanged, and no method computes or checks any amount, so
 * freight, subtotal, discount and paid amount stay exactly as delivered. The class keeps its
 * implicit no-argument constructor, so Gson runs the field initializers and they supply defaults
 * when a key is absent.
 */
package cn.fenvonix.westore.models.entity.element;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderItemEntity {
    public String store_code; // 店铺编号
    public String source; // 订单来源
    public int over_delivery_time;
    /**
     * Defaults to an empty string rather than null, so a missing merchant type or storage tip
     * reads as "" through the getters.
     */
    public String merchant_type = "";
    public String storage_tip = "";
    public int cancelable;
    /**
     * Starts at 1 whenever the source data does not set it.
     */
    public int order_pay_card = 1;
    /**
     * Begins as an empty list so an order without goods can be iterated without a null check,
     * unless setGoods or deserialization later puts null here.
     */
    public List<OrderGoodsItemEntity> goods = new ArrayList<>();// 商品数组
    public float freight;// 运费
    public float total_product_price;// 商品小记
    public double total_discount;// 订单优惠
    public double total_pay_amount;// 实付金额
    public String main_order_no;
    public String sub_order_no;
    public long order_id;
    public int order_type;
    public String order_no;
    public String status_name;
    public int order_status;
    public String status_code;
    /**
     * Starts false and is changed here only through setSelected or a direct write to the public
     * field.
     */
    public boolean isSelected = false;

    //comment rating
    @SerializedName("comment_status")
    public int mCommentStatus;
    /**
     * The key comment_status_name maps to mCommentStatusName; neither comment field has a setter,
     * so both change only by deserialization or direct field writes.
     */
    @SerializedName("comment_status_name")
    public String mCommentStatusName;

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getOver_delivery_time() {
        return over_delivery_time;
    }

    public void setOver_delivery_time(int over_delivery_time) {
        this.over_delivery_time = over_delivery_time;
    }

    public int getCancelable() {
        return cancelable;
    }

    public void setCancelable(int cancelable) {
        this.cancelable = cancelable;
    }

    public String getMerchant_type() {
        return merchant_type;
    }

    public void setMerchant_type(String merchant_type) {
        this.merchant_type = merchant_type;
    }

    public String getStorage_tip() {
        return storage_tip;
    }

    public void setStorage_tip(String storage_tip) {
        this.storage_tip = storage_tip;
    }

    public int getOrder_pay_card() {
        return order_pay_card;
    }

    public void setOrder_pay_card(int order_pay_card) {
        this.order_pay_card = order_pay_card;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public float getTotal_product_price() {
        return total_product_price;
    }

    public void setTotal_product_price(float total_product_price) {
        this.total_product_price = total_product_price;
    }

    public double getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(double total_discount) {
        this.total_discount = total_discount;
    }

    public double getTotal_pay_amount() {
        return total_pay_amount;
    }

    public void setTotal_pay_amount(double total_pay_amount) {
        this.total_pay_amount = total_pay_amount;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes goods changes this order's
     * contents.
     */
    public List<OrderGoodsItemEntity> getGoods() {
        return goods;
    }

    /**
     * Keeps the caller's list reference as it is, without copying, so later changes to that list
     * show up here too.
     */
    public void setGoods(List<OrderGoodsItemEntity> goods) {
        this.goods = goods;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    /**
     * Has no matching setter, so order_type is set only through the public field or by
     * deserialization.
     */
    public int getOrder_type() {
        return order_type;
    }

    public String getMain_order_no() {
        return main_order_no;
    }

    public void setMain_order_no(String main_order_no) {
        this.main_order_no = main_order_no;
    }

    public String getSub_order_no() {
        return sub_order_no;
    }

    public void setSub_order_no(String sub_order_no) {
        this.sub_order_no = sub_order_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    /**
     * Returns the value read from the comment_status key, or 0 when that key was absent.
     */
    public int getCommentStatus() {
        return mCommentStatus;
    }

    public String getCommentStatusName() {
        return mCommentStatusName;
    }
}
