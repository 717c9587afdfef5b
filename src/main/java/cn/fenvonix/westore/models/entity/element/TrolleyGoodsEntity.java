/*
 * Models one shopping-cart line: the goods and its chosen sku code, the quantity, UI flags for
 * selection, editing and expansion, stock and deletion markers, purchase limits, per-item tax and
 * promotions. setQuantity keeps the previous quantity in oldQuantity so callers can compare values
 * before and after a change. getKey joins the goods id and the selected sku code into the line's
 * cart key. getTotalTax turns quantity and per-item tax into this line's tax through MoneyUtils.
 * The fields are public, so writes that bypass setQuantity also skip the oldQuantity bookkeeping.
 */
package cn.fenvonix.westore.models.entity.element;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.models.entity.Promotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车实体类
 */
public class TrolleyGoodsEntity implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    public static final long serialVersionUID = 11110000L;

    /**
     * 编辑的时候使用的字段，红名的标识
     */
    @Expose
    public boolean isRed;

    public long goods_id;
    public long quantity;
    /**
     * Stays -1 until setQuantity first runs; after that it holds the quantity replaced by the
     * latest setQuantity call.
     */
    public long oldQuantity = -1;
    /**
     * New cart lines start out selected.
     */
    public boolean isSelected = true;
    public boolean isEdit;//是否处于编辑状态
    //购物车的商品是否展开
    public boolean isOpen;
    public int is_deleted;
    //该字段判断库存状态
    public int marketable;
    public String source;
    @Expose
    public String ids;
    public String newSkuCode;
    @SerializedName("country_image")
    public String countryImage;//原产地图标链接
    @SerializedName("source_id")
    public String mSourceId = "";//来源ID
    public int ht_declare_type;
    public float skuHtTaxPrice;//单件商品的税
    public List<SKUEntity> sku;
    public int limit_buy_min_number;//商品起售量
    public int limit_buy_max_number;//商品限购量
    public String goods_name;
    /**
     * 选中的规格code
     */
    public String selected_sku_code;
    public List<Promotion> promotion;

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public long getOldQuantity() {
        return oldQuantity;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        // Must run before the assignment below, or the old value would be lost. With quantity 2,
        // setQuantity(5) leaves oldQuantity 2 and quantity 5; calling setQuantity(5) again makes
        // both 5.
        this.oldQuantity = this.quantity;
        this.quantity = quantity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public List<Promotion> getPromotion() {
        return promotion;
    }

    /**
     * Stores the given list itself, not a copy; the parameter is an ArrayList although the field
     * and the getter use List.
     */
    public void setPromotion(ArrayList<Promotion> promotion) {
        this.promotion = promotion;
    }


    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public int getMarketable() {
        return marketable;
    }

    public void setMarketable(int marketable) {
        this.marketable = marketable;
    }

    public String getNewSkuCode() {
        return newSkuCode;
    }

    public void setNewSkuCode(String newSkuCode) {
        this.newSkuCode = newSkuCode;
    }

    public String getCountryImage() {
        return countryImage;
    }

    public int getHt_declare_type() {
        return ht_declare_type;
    }

    public float getSkuHtTaxPrice() {
        return skuHtTaxPrice;
    }

    public void setHt_declare_type(int ht_declare_type) {
        this.ht_declare_type = ht_declare_type;
    }

    public List<SKUEntity> getSku() {
        return sku;
    }

    public void setSku(List<SKUEntity> sku) {
        this.sku = sku;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public int getLimit_buy_min_number() {
        return limit_buy_min_number;
    }

    public void setLimit_buy_min_number(int limit_buy_min_number) {
        this.limit_buy_min_number = limit_buy_min_number;
    }

    public int getLimit_buy_max_number() {
        return limit_buy_max_number;
    }

    public void setLimit_buy_max_number(int limit_buy_max_number) {
        this.limit_buy_max_number = limit_buy_max_number;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSelected_sku_code() {
        return selected_sku_code;
    }

    public void setSelected_sku_code(String selected_sku_code) {
        this.selected_sku_code = selected_sku_code;
    }

    /**
     * The cart key of this line: goods id and selected sku code joined by "_", e.g. "12_A01".
     */
    public String getKey() {
        // A null selected_sku_code gives a key such as "12_null", since string concatenation
        // writes null as "null".
        return goods_id + "_" + selected_sku_code;
    }

    /**
     * Returns 0 without calling MoneyUtils when the quantity is 0 or the per-item tax is 0 or
     * less. For example, quantity 3 with tax 1.5 passes both checks and yields
     * MoneyUtils.multiply(3, 1.5). Only zero is excluded for quantity, so a negative quantity
     * still reaches the multiply.
     */
    public double getTotalTax() {
        if (getQuantity() != 0
                && getSkuHtTaxPrice() > 0)

        {
            return MoneyUtils.multiply(getQuantity(), getSkuHtTaxPrice());
        } else {
            return 0;
        }
    }
}
