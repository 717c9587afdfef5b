/*
 * Gson-mapped pair of a price string and an abstract message, one value of AreaPromotion's tax
 * map; both getters return the raw strings without parsing them.
 */
package cn.fenvonix.westore.ui.home.goods.data.model;

import com.google.gson.annotations.SerializedName;

public class SkuTax {

    @SerializedName("price")
    public String price;
    @SerializedName("abstractMsg")
    public String abstractMsg;

    public String getPrice() {
        return price;
    }

    public String getAbstractMsg() {
        return abstractMsg;
    }

    @Override
    public String toString() {
        return "SkuTax{" +
                "price=" + price +
                ", abstractMsg='" + abstractMsg + '\'' +
                '}';
    }
}
