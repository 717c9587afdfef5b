/*
 * Holds one goods entry as a plain data object that Gson fills from JSON, then read and adjusted
 * through getters and setters. The snake_case fields take their JSON keys from their own names
 * under Gson's default naming, while the annotated fields take the keys named in their
 * annotations.
 */
package cn.fenvonix.westore.models.entity.element;

import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsItemEntity {
    /**
     * A primitive long, so an entry whose JSON lacks this key reads back as 0 rather than null.
     */
    private long goods_id;
    private String goods_img;
    private String country_image;
    private String goods_name;
    /**
     * A boxed Long, so a missing stock value stays null and can be told apart from a real stock of
     * 0.
     */
    private Long total_stock;

    public List<GoodsDetailEntity.GoodsDetail.Badge> getBadges() {
        return mBadges;
    }

    /**
     * Filled from the JSON key "icons" and reuses the badge type of the goods detail model; it
     * stays null when that key is absent.
     */
    @SerializedName("icons")
    private List<GoodsDetailEntity.GoodsDetail.Badge> mBadges;
    @SerializedName("transport_type_name")
    private String transportTypeName;
    @SerializedName("sale_type_name")
    private  String saleTypeName;

    public String getTransportTypeName() {
        return transportTypeName;
    }

    public String getSaleTypeName() {
        return saleTypeName;
    }

    public void setTotal_stock(Long total_stock) {
        this.total_stock = total_stock;
    }

    public Long getTotal_stock() {
        return total_stock;
    }

    /**
     * Prices and the discount are kept as the strings delivered, with no parsing or number checks
     * here.
     */
    private String sale_price;
    private String market_price;
    private String discount;
    private String source;
    private String source_id;

    public String getCountry_image() {
        return country_image;
    }

    public String getDiscount() {
        return discount;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getSource() {
        return source;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setCountry_image(String country_image) {
        this.country_image = country_image;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

}
