package cn.fenvonix.westore.common.sku;

import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;

/**
 * Sku helpers of the cart.
 */
public class SkuUtils {

    /**
     * The sku the cart line has selected.
     */
    public static SKUEntity getDefaultSku(TrolleyGoodsEntity goods) {
        return CartUtils.findSelectedSku(goods);
    }
}
