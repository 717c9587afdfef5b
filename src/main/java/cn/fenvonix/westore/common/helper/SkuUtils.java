package cn.fenvonix.westore.common.helper;

import cn.fenvonix.westore.common.badge.CartUtils;

/**
 * Goods and order kinds.
 */
public class SkuUtils {

    /**
     * Cross-border goods are those of the overseas (hwht) merchants.
     */
    public static boolean isCrossBorder(String merchantType) {
        return CartUtils.isHwhtSource(merchantType);
    }
}
