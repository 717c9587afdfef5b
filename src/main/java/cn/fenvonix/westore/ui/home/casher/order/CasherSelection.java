/*
 * Records which single item a checkout selection refers to: an order item or goods in one of three
 * roles. Each setter stores its object and overwrites selectedType, while objects set earlier stay
 * in their fields, so selectedType tells which one is current.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import cn.fenvonix.westore.models.entity.casher.CasherGoodsDetailEntity;

public class CasherSelection {
    public static final int TYPE_ORDER_ITEM = 0;
    public static final int TYPE_SUB_GOODS = 1;
    public static final int TYPE_EXTRA_GOODS = 2;
    public static final int TYPE_MAIN_GOODS = 3;
    public CasherGoodsDetailEntity.OrderItem orderItem;
    public CasherGoodsDetailEntity subGoods;
    public CasherGoodsDetailEntity extraGoods;
    public CasherGoodsDetailEntity mainGoods;
    public int selectedType;

    /**
     * -1 matches none of the type constants, so it marks that nothing has been selected yet.
     */
    public CasherSelection() {
        selectedType = -1;
    }

    public void setOrderItem(CasherGoodsDetailEntity.OrderItem orderItem, int position) {
        this.orderItem = orderItem;
        selectedType = position;
    }

    public void setSubGoods(CasherGoodsDetailEntity subGoods, int position) {
        this.subGoods = subGoods;
        selectedType = position;
    }

    public void setExtraGoods(CasherGoodsDetailEntity extraGoods, int position) {
        this.extraGoods = extraGoods;
        selectedType = position;
    }

    public void setMainGoods(CasherGoodsDetailEntity mainGoods) {
        this.mainGoods = mainGoods;
        selectedType = TYPE_MAIN_GOODS;
    }
}
