/*
 * Interfaces letting goods and skus report display prices and whether to hide the original price.
 */
package cn.fenvonix.westore.common.goods;

public interface PriceContract {
    public interface PriceVisibility {
        boolean invisibleOriginPrice();
    }

    public interface PriceDisplay {
        String getPriceDisplay();
        String getOrinPriceDisplay();
    }
}
