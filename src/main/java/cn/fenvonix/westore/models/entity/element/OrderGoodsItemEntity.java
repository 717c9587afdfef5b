/*
 * Holds one goods line of an order, filled from JSON, with public fields that can be read directly
 * or through the getters and setters. The @SerializedName annotations bind the JSON keys
 * source_id, country_image and created_at to camel-case fields, while the other fields use keys
 * that match their own names. The nested VipPromotionBean holds one VIP promotion entry per
 * element of vip_promotion, and that list's getter never returns null. Both classes implement
 * Serializable, so an item and its VIP entries can be written together with Java serialization.
 */
package cn.fenvonix.westore.models.entity.element;

import cn.fenvonix.westore.models.entity.Promotion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodsItemEntity implements Serializable {
    public int pay_card;

    @SerializedName("source_id")
    public String mSourceId;
    public String source;
    public String goods_id;

    public String product_name;
    /**
     * Money values are floats taken straight from JSON numbers, and a key missing from the JSON
     * leaves them at 0.0.
     */
    public float market_price;
    public float discount;
    public float sale_price;
    public String product_image;
    public String attribute;
    public int quantity;
    public String store_name;
    public String store_address;
    public String merchant_name;
    @SerializedName("country_image")
    public String countryImage;
    public String merchant_id;
    /**
     * This is a boxed Integer that starts at 0, so getIs_fresh returns 0 rather than null when the
     * key is absent. setIs_fresh(null) still stores null, so code that unboxes the value must
     * allow for that.
     */
    public Integer is_fresh = 0;

    public String product_num;

    public String shop_name;
    public String sale_integral;
    public String exchange_time;
    /**
     * Unlike vip_promotion, this list has no starting value, so getPromotion returns null when the
     * JSON has no promotion key.
     */
    public List<Promotion> promotion;
    public String storage_tip;


    @SerializedName("created_at")
    public String createdAt;

    public String selected_sku_code;
    public String sale_type;
    public float skuHtTaxPrice;

    /**
     * Gson calls a no-arg constructor when one exists, so mSourceId starts as an empty string and
     * stays that way if source_id is missing from the JSON. pay_card = 0 only restates the int
     * default.
     */
    public OrderGoodsItemEntity() {
        mSourceId = "";
        pay_card = 0;
    }

    public String sku_code;
    //是否展开
    public boolean isOpen;
    /**
     * Starts as an empty list, so an item built without this key still has an empty list rather
     * than null.
     */
    public List<VipPromotionBean> vip_promotion = new ArrayList<>();


    /**
     * Every value in an entry, including the price and amount, is kept as the string received, so
     * arithmetic on them needs parsing first. The class must be Serializable because the enclosing
     * item's list holds these objects and Java serialization writes them along with the item.
     */
    public static class VipPromotionBean implements Serializable {
        public String name;
        public String promotionPrice;
        public String promotionAmount;
        public String promotionType;
        public String storageCode;
        public String storeCode;

        public String getName() {
            return name;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public String getPromotionAmount() {
            return promotionAmount;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public String getStorageCode() {
            return storageCode;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public void setPromotionAmount(String promotionAmount) {
            this.promotionAmount = promotionAmount;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public void setStorageCode(String storageCode) {
            this.storageCode = storageCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }
    }

    public String getAttribute() {
        return attribute;
    }

    public String getCountryImage() {
        return countryImage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public float getDiscount() {
        return discount;
    }

    public String getExchange_time() {
        return exchange_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public Integer getIs_fresh() {
        return is_fresh;
    }

    public float getMarket_price() {
        return market_price;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public int getPay_card() {
        return pay_card;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_num() {
        return product_num;
    }

    public List<Promotion> getPromotion() {
        return promotion;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSale_integral() {
        return sale_integral;
    }

    public float getSale_price() {
        return sale_price;
    }

    public String getSale_type() {
        return sale_type;
    }

    public String getSelected_sku_code() {
        return selected_sku_code;
    }

    public String getShop_name() {
        return shop_name;
    }

    public float getSkuHtTaxPrice() {
        return skuHtTaxPrice;
    }

    public String getSku_code() {
        return sku_code;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the value bound from source_id, or the empty string set by the constructor when that
     * key was absent, since no setter exists for this field.
     */
    public String getSourceId() {
        return mSourceId;
    }

    public String getStorage_tip() {
        return storage_tip;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getStore_name() {
        return store_name;
    }

    public List<VipPromotionBean> getVip_promotion() {
        // Replaces a null list, whether left by setVip_promotion(null) or by deserialization, with
        // a new empty list and stores it. Callers can therefore iterate the result without a null
        // check, and elements they add stay on this item.
        if (vip_promotion == null) {
            vip_promotion = new ArrayList<>();
        }
        return vip_promotion;
    }

    /**
     * isOpen is not transient, so it is serialized along with the order fields.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setExchange_time(String exchange_time) {
        this.exchange_time = exchange_time;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setIs_fresh(Integer is_fresh) {
        this.is_fresh = is_fresh;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPay_card(int pay_card) {
        this.pay_card = pay_card;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show here and a null
     * stays null.
     */
    public void setPromotion(List<Promotion> promotion) {
        this.promotion = promotion;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSale_integral(String sale_integral) {
        this.sale_integral = sale_integral;
    }

    public void setSale_price(float sale_price) {
        this.sale_price = sale_price;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public void setSelected_sku_code(String selected_sku_code) {
        this.selected_sku_code = selected_sku_code;
    }

    public void setSkuHtTaxPrice(float skuHtTaxPrice) {
        this.skuHtTaxPrice = skuHtTaxPrice;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStorage_tip(String storage_tip) {
        this.storage_tip = storage_tip;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list appear here. Passing null
     * is allowed because the next getVip_promotion call replaces it with an empty list.
     */
    public void setVip_promotion(List<VipPromotionBean> vip_promotion) {
        this.vip_promotion = vip_promotion;
    }
}
