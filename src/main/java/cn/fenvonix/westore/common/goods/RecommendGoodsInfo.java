package cn.fenvonix.westore.common.goods;

/**
 * Goods recommended to the user.
 */
public class RecommendGoodsInfo {

    public static class GoodsItem extends cn.fenvonix.westore.common.goods.GoodsItem {
    }
}
