package cn.fenvonix.westore.ui.home.goods.sku;

import android.content.Context;

import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;

/**
 * The cart report of a SKU change made on the cart page: the goods, SKU and quantity are filled
 * in while the request runs and reported by commit once it succeeded.
 */
public class CartSkuSelector extends CartReporter {

    public CartSkuSelector(Context context) {
        super(context);
    }

    public CartSkuSelector(Context context, int source) {
        super(context, source);
    }

    public void setQuantity(long quantity) {
        setGoodsCount(quantity);
    }

    public void commit() {
        start();
    }
}
