/*
 * Holds one SKU's stock count, prices, code, name, points, spec data and images, and lets a
 * flash-sale activity lower its sale price and later undo the change. The price getters return an
 * Integer when the float is whole and a Float otherwise, so callers get 12 rather than 12.0.
 * attachActivityPrice saves the undiscounted price in originSalePrice the first time it runs and
 * then subtracts the activity amount; detachActivityPrice copies the saved price back.
 * activeDonateScore and detachActiveScore work the same way on integral, saving the old value in
 * mOrignalIntegral.
 */
package cn.fenvonix.westore.models.entity.element;

import cn.fenvonix.westore.ui.home.goods.fragment.flashsale.FlashSalePresenter;

import java.io.Serializable;
import java.util.List;

/**
 * 商品sku 信息
 */
public class SKUEntity implements FlashSalePresenter.ActivityPriceListener, Serializable {

    public static final long serialVersionUID = 11110001L;

    public int deleted;

    public long sku_num;

    public float sale_price;

    public float market_price;

    public String sku_code;

    public String sku_name;

    public String integral;

    public String skuspec_data;

    public List<String> images;

    /**
     * Set only by the first activeDonateScore call; while it is null, integral has never been
     * reduced.
     */
    public String mOrignalIntegral;

    /**
     * Boxed so that null can show no activity price has been attached yet.
     */
    public Float originSalePrice;

    /**
     * 商品赠送积分
     */
    public String sale_integral;

    public String getSale_integral() {
        return sale_integral;
    }

    public void setSale_integral(String sale_integral) {
        this.sale_integral = sale_integral;
    }

    public long getSku_num() {
        return sku_num;
    }

    /**
     * Takes an int that is widened into the long field, so counts above Integer.MAX_VALUE cannot
     * be set through this method.
     */
    public void setSku_num(int sku_num) {
        this.sku_num = sku_num;
    }

    public Object getSale_price() {
        // The cast truncates, so only whole values compare equal: 12.0f returns Integer 12 and
        // 12.5f returns Float 12.5. Values outside the int range fail the check and are returned
        // as a Float.
        if ((int) sale_price == sale_price) {
            return (int) sale_price;
        } else {
            return sale_price;
        }
    }

    public void setSale_price(float sale_price) {
        this.sale_price = sale_price;
    }

    public Object getMarket_price() {
        if ((int) market_price == market_price) {
            return (int) market_price;
        } else {
            return market_price;
        }
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public String getSku_code() {
        return sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getIntegral() {
        return integral;
    }

    public String getSkuspec_data() {
        return skuspec_data;
    }

    public void setSkuspec_data(String skuspec_data) {
        this.skuspec_data = skuspec_data;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    @Override
    public String toString() {
        return "SKUEntity{" +
                "deleted=" + deleted +
                ", sku_num=" + sku_num +
                ", sale_price=" + sale_price +
                ", market_price=" + market_price +
                ", sku_code='" + sku_code + '\'' +
                ", sku_name='" + sku_name + '\'' +
                ", integral='" + integral + '\'' +
                ", skuspec_data='" + skuspec_data + '\'' +
                ", images=" + images +
                '}';
    }

    @Override
    public void attachActivityPrice(float activityPrice) {
        attachActivePrice(activityPrice);
    }

    private void attachActivePrice(float activityPrice) {
        // Keeps the first saved price, so repeated attaches stack: starting at 100, attaching 20
        // twice gives 60, while originSalePrice stays 100 and a detach restores 100.
        originSalePrice = originSalePrice == null ? sale_price : originSalePrice;
        setSale_price(sale_price - activityPrice);
    }

    @Override
    public void detachActivityPrice() {
        detachActivePrice();
    }

    private void detachActivePrice() {
        // With no earlier attach there is nothing to restore, and sale_price is left as it is.
        // originSalePrice stays set, so a later attach reuses it.
        if (originSalePrice != null) {
            setSale_price(originSalePrice);
        }
    }

    private void detachActiveScore() {
        if (mOrignalIntegral != null) {
            integral = mOrignalIntegral;
        }
    }

    private void activeDonateScore(float score) {
        mOrignalIntegral = mOrignalIntegral == null ? integral : mOrignalIntegral;
        if (integral != null) {
            // Parses the string and writes back its float form, so "15" minus 5 becomes "10.0". A
            // non-numeric integral makes parseFloat throw NumberFormatException.
            integral = String.valueOf(Float.parseFloat(integral) - score);
        }
    }

}
