/*
 * A cart line item that serves three users: Gson fills it from server JSON (product_name and
 * market_price land in goods_name and unit_price), CartDao stores fourteen of its fields as the
 * columns of the CART table keyed by ids, and as a CartItem it reports the goods' id, name, count
 * and prices as strings. Fields that have no column (prodId, storermIds, is_select, isShowGuide
 * and isBagEnable) are not written by CartDao, so a Cart read back from the database has them at
 * their defaults.
 */
package cn.fenvonix.westore.ui.home.casher.provider;

import cn.fenvonix.westore.common.analytics.cart.CartItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Cart implements CartItem, Serializable {

    @Expose
    public boolean isShowGuide;

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_PROMOTION = 2;
    public static final int TYPE_GOODS = 3;

    public Cart() {
    }

    /**
     * Sets only the key, which is all that CasherCartManager's exists and delete use to find a
     * row.
     */
    public Cart(String ids) {
        this.ids = ids;
    }

    /**
     * Arguments follow the CART column order, from ids at index 0 through date at 13. Set mall_id
     * and barcode to non-null values before the row is stored, because those columns are NOT NULL.
     */
    public Cart(String ids, String mall_id, String barcode, String goods_name, String user_id, String product_num,
            Double unit_price, Double sale_price, Double subtotal, Double subdiscount, String size, Integer is_fresh,
            Long num, Date date) {
        this.ids = ids;
        this.mall_id = mall_id;
        this.barcode = barcode;
        this.goods_name = goods_name;
        this.user_id = user_id;
        this.product_num = product_num;
        this.unit_price = unit_price;
        this.sale_price = sale_price;
        this.subtotal = subtotal;
        this.subdiscount = subdiscount;
        this.size = size;
        this.is_fresh = is_fresh;
        this.num = num;
        this.date = date;
    }

    public boolean isShowGuide() {
        return isShowGuide;
    }

    public void setShowGuide(boolean showGuide) {
        isShowGuide = showGuide;
    }

    public String prodId;
    public String ids;
    /**
     * Gson reads this from the JSON key product_name, not goods_name, while the database column is
     * still GOODS_NAME.
     */
    @SerializedName("product_name")
    public String goods_name;
    public String barcode;
    @Expose
    public String mall_id;// 所属商城
    @SerializedName("market_price")
    public Double unit_price;
    public Double sale_price;
    /**
     * The 0.0 default holds only for a Cart built in code; readCart sets this to null when the
     * SUBTOTAL column is NULL.
     */
    public Double subtotal = 0.0;
    public Double subdiscount;
    /**
     * A value of 1 marks fresh goods: CasherCartManager's fresh queries match is_fresh = 1, and
     * any other value or null counts as not fresh.
     */
    public Integer is_fresh = 0;
    @Expose
    public Date date;
    /**
     * CartRemoteProvider sends a null count as 1.
     */
    public Long num;
    @Expose
    public String size;
    public String product_num;
    public String storermIds;
    /**
     * This is not a column, so the selection is lost when the row is reloaded.
     */
    public int is_select = 0;// 是否被选中
    @Expose
    public boolean isBagEnable = true;
    @Expose
    public String user_id;

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getStorermIds() {
        return storermIds;
    }

    public void setStorermIds(String storermIds) {
        this.storermIds = storermIds;
    }

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    public boolean isBagEnable() {
        return isBagEnable;
    }

    public void setBagEnable(boolean bagEnable) {
        isBagEnable = bagEnable;
    }

    public Double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(Double unit_price) {
        this.unit_price = unit_price;
    }

    public Double getSale_price() {
        return sale_price;
    }

    public void setSale_price(Double sale_price) {
        this.sale_price = sale_price;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public Double getSubdiscount() {
        return subdiscount;
    }

    public void setSubdiscount(Double subdiscount) {
        this.subdiscount = subdiscount;
    }

    public Long getNum() {
        return num;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public String getCouponAmount() {
        // String concatenation turns a null subdiscount into the text "null" rather than a null
        // reference; a value of 2.5 gives "2.5".
        return "" + subdiscount;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String getGoodsCount() {
        // Only a positive count is reported: 3 gives "3", while 0, a negative count or null gives
        // null.
        return num != null && num > 0 ? "" + num : null;
    }

    @Override
    public String getGoodsId() {
        // The barcode serves as both the goods id and the SKU code.
        return barcode;
    }

    @Override
    public String getGoodsImage() {
        return null;
    }
    
    @Override
    public String getGoodsName() {
        return goods_name;
    }

    @Override
    public String getGoodsPrice() {
        return null;
    }

    @Override
    public String getGoodsSellPrice() {
        // As with getCouponAmount, a null sale_price becomes the text "null".
        return "" + sale_price;
    }

    @Override
    public String getGoodsSkuCode() {
        return barcode;
    }

    @Override
    public String getSourceId() {
        return null;
    }

    @Override
    public String getMerchantId() {
        // The mall id doubles as the merchant id.
        return mall_id;
    }


    public String getGoods_name() {
        return goods_name;
    }

    public String getIds() {
        return ids;
    }

    public Integer getIs_fresh() {
        return is_fresh;
    }

    public String getMall_id() {
        return mall_id;
    }

    public String getProduct_num() {
        return product_num;
    }

    public String getSize() {
        return size;
    }

    public String getUser_id() {
        return user_id;
    }


    public void setDate(Date date) {
        this.date = date;
    }

    public void setGoods_name(final String goods_name) {
        this.goods_name = goods_name;
    }

    public void setIds(final String ids) {
        this.ids = ids;
    }

    public void setIs_fresh(final Integer is_fresh) {
        this.is_fresh = is_fresh;
    }

    public void setMall_id(final String mall_id) {
        this.mall_id = mall_id;
    }

    public void setProduct_num(final String product_num) {
        this.product_num = product_num;
    }

    public void setSize(final String size) {
        this.size = size;
    }

    public void setUser_id(final String user_id) {
        this.user_id = user_id;
    }
}
