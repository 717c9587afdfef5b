/*
 * Holds the three inputs of the promotion block: promotion text, purchase-limit text and an
 * optional Promot whose description fills the clickable offer row.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.promotion;

import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promot;

/**
 * 要点描述: 商品促销信息
 */
public class PromotionInfo {
    public String promotionText;
    public String limitCouponText;
    public Promot promot;

    public PromotionInfo(String promotionText, String limitCouponText, Promot promot) {
        this.promotionText = promotionText;
        this.limitCouponText = limitCouponText;
        this.promot = promot;
    }
}
