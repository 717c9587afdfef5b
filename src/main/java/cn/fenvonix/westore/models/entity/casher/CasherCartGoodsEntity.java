/*
 * Holds cart contents and totals: lists of bags, goods, items and invalid items, product and mall
 * identifiers kept as strings, and totals for count, sale price, unit price and discount. Unlike
 * the other entities, its accessors read and write fields directly, with no dispatch step. The
 * nested BagItem describes one selectable bag entry with price, size, count and barcode. BagItem
 * does use the InstantFixClassMap dispatch in each of its accessors.
 */
package cn.fenvonix.westore.models.entity.casher;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CasherCartGoodsEntity extends BaseEntity {

    /**
     * Bags are BagItem entries. Goods, items and invalid_items all hold Cart objects from the
     * casher provider package, and nothing here keeps those lists disjoint.
     */
    public List<BagItem> bags;
    public List<Cart> goods;
    public List<Cart> items;
    /**
     * The SerializedName value equals the field name, so the JSON key is invalid_items either way.
     * Renaming the field alone leaves the key unchanged.
     */
    @SerializedName("invalid_items")
    public List<Cart> invalid_items;
    public String prodId;// 商品id
    /**
     * Plural name but a single String; no parsing of it happens here.
     */
    public String storermIds;
    /**
     * Price is kept as a String, unlike the double totals below, so it must be parsed before any
     * arithmetic.
     */
    public String prodPrice;
    public String mallName;
    public String mallid;
    public long totalCount;//商品的总数量
    public double total_sale_price;//商品的总金额
    /**
     * Kept as a double like the other totals, so sums of prices can carry binary rounding error;
     * for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double total_unit_price;
    /**
     * Stored as sent; no method here derives it from the other two totals.
     */
    public double total_sale_discount;

    public CasherCartGoodsEntity() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2145, 15711);
    }

    static {
        fixHelper.fixfunc(new int[]{1976, 1977, 1978, 1979, 1980, 1981, 1982, 1983, 1984, 1985, 1986, 1987, 1988, 1989, 1990, 1991, 1992, 1993, 1994, 1995, 1996, 1997, 1998});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The public fields can still be read and written directly, bypassing these accessors.
     */
    public List<BagItem> getBags() {
        return bags;
    }

    public List<Cart> getGoods() {
        return goods;
    }

    public List<Cart> getInvalid_items() {
        return invalid_items;
    }

    public List<Cart> getItems() {
        return items;
    }

    public String getMallName() {
        return mallName;
    }

    public String getMallid() {
        return mallid;
    }

    /**
     * prodId, prodPrice and storermIds have getters but no setters. Assign them through the
     * fields.
     */
    public String getProdId() {
        return prodId;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public String getStorermIds() {
        return storermIds;
    }

    /**
     * Values arrive only through setTotalCount or the field, with no check against the sizes of
     * the item lists.
     */
    public long getTotalCount() {
        return totalCount;
    }

    public double getTotal_sale_discount() {
        return total_sale_discount;
    }

    public double getTotal_sale_price() {
        return total_sale_price;
    }

    public double getTotal_unit_price() {
        return total_unit_price;
    }

    /**
     * Stores the list reference as given, including null, so later changes to the caller's list
     * show through getBags.
     */
    public void setBags(List<BagItem> bags) {
        this.bags = bags;
    }

    public void setGoods(List<Cart> goods) {
        this.goods = goods;
    }

    public void setInvalid_items(List<Cart> invalid_items) {
        this.invalid_items = invalid_items;
    }

    public void setItems(List<Cart> items) {
        this.items = items;
    }

    /**
     * mallName and mallid are independent fields; setting one does not update the other.
     */
    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setMallid(String mallid) {
        this.mallid = mallid;
    }

    /**
     * Accepts any long, including negative values.
     */
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotal_sale_discount(double total_sale_discount) {
        this.total_sale_discount = total_sale_discount;
    }

    public void setTotal_sale_price(double total_sale_price) {
        this.total_sale_price = total_sale_price;
    }

    public void setTotal_unit_price(double total_unit_price) {
        this.total_unit_price = total_unit_price;
    }

    /**
     * One bag row: prodId, name, price, size, count and barcode, plus two flags. When built
     * through the no-arg constructor, isSelected starts false and isBagEnable starts true.
     */
    public static class BagItem implements Serializable {

        public String prodId;
        public String name;
        public double price;
        public boolean isSelected = false;
        public String storermIds;
        /**
         * Expose matters only with a Gson built by excludeFieldsWithoutExposeAnnotation. In that
         * mode, this is the only field of BagItem that is serialized or read.
         */
        @Expose
        public boolean isBagEnable = true;
        public String size;
        /**
         * Primitive long count; nothing here rejects zero or negative values.
         */
        public long num;
        public String barcode;

        public BagItem() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15692);
        }

        public String getBarcode() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15705);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15705, this) : barcode;
        }

        public String getName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15699);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15699, this) : name;
        }

        public long getNum() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15709);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15709, this)).longValue() : num;
        }

        /**
         * Returns the double price; a dispatched result is converted with Number.doubleValue.
         */
        public double getPrice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15701);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15701, this)).doubleValue() : price;
        }

        public String getProdId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15693);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15693, this) : prodId;
        }

        public String getSize() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15703);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15703, this) : size;
        }

        public String getStorermIds() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15695);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15695, this) : storermIds;
        }

        /**
         * Bean-style tools pair this getter with setBagEnable as the property bagEnable. Gson
         * works on fields instead, so its JSON key is isBagEnable.
         */
        public boolean isBagEnable() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15697);
            return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(15697, this)).booleanValue() : isBagEnable;
        }

        public boolean isSelected() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15707);
            return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(15707, this)).booleanValue() : isSelected;
        }

        /**
         * Boxes the flag into a Boolean for dispatch; otherwise it writes the isBagEnable field.
         */
        public void setBagEnable(boolean bagEnable) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15698);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15698, this, new Boolean(bagEnable));
            } else {
                isBagEnable = bagEnable;
            }
        }

        public void setBarcode(String barcode) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15706);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15706, this, barcode);
            } else {
                this.barcode = barcode;
            }
        }

        public void setName(String name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15700);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15700, this, name);
            } else {
                this.name = name;
            }
        }

        /**
         * Boxes num as a Long for dispatch; any long is accepted.
         */
        public void setNum(long num) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15710);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15710, this, new Long(num));
            } else {
                this.num = num;
            }
        }

        /**
         * Boxes price as a Double for dispatch; the value is stored without rounding.
         */
        public void setPrice(double price) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15702);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15702, this, new Double(price));
            } else {
                this.price = price;
            }
        }

        public void setProdId(String prodId) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15694);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15694, this, prodId);
            } else {
                this.prodId = prodId;
            }
        }

        /**
         * Writes isSelected, the field that the no-arg constructor starts at false.
         */
        public void setSelected(boolean selected) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15708);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15708, this, new Boolean(selected));
            } else {
                isSelected = selected;
            }
        }

        public void setSize(String size) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15704);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15704, this, size);
            } else {
                this.size = size;
            }
        }

        public void setStorermIds(String storermIds) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2144, 15696);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15696, this, storermIds);
            } else {
                this.storermIds = storermIds;
            }
        }

    }

}
