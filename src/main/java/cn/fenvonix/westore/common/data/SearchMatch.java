/*
 * Declares the search-match goods item type, which adds nothing to PriceUtils.Item2.
 */
package cn.fenvonix.westore.common.data;

import cn.fenvonix.westore.common.goods.PriceUtils;

/**
 * Goods matching a search.
 */
public class SearchMatch {

    public static class MatchItem extends PriceUtils.Item2 {
    }
}
