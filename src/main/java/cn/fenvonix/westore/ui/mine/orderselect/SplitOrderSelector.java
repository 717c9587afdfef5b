package cn.fenvonix.westore.ui.mine.orderselect;

import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;

/**
 * Holds the last split-order pick. realType says which field was set most recently. The other
 * fields keep whatever was stored in them before.
 */
public class SplitOrderSelector {
    public static final int TYPE_FIRST_SPLIT = 0;
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_SECOND_SPLIT = 2;
    public static final int TYPE_RESET = 3;
    public SplitOrderEntity.SplitOrder firstSplitOrder;
    public OrderGoodsItemEntity goodsItem;
    public SplitOrderEntity.SplitOrder secondSplitOrder;
    public int realType;
    public String remark = "";

    public void selectFirstSplitOrder(SplitOrderEntity.SplitOrder item) {
        realType = TYPE_FIRST_SPLIT;
        firstSplitOrder = item;
    }

    public void selectSecondSplitOrder(SplitOrderEntity.SplitOrder item) {
        realType = TYPE_SECOND_SPLIT;
        secondSplitOrder = item;
    }

    public void selectGoodsItem(OrderGoodsItemEntity item) {
        realType = TYPE_GOODS;
        goodsItem = item;
    }

    /**
     * Only the type and remark are cleared. The three selected items stay set, so readers must
     * check realType before using them.
     */
    public void reset() {
        realType = TYPE_RESET;
        remark = "";
    }
}
