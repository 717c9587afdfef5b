package cn.fenvonix.westore.ui.mine.orderselect;

import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;

/**
 * Holds the last split-order pick. type says which field was set most recently. The other
 * fields keep whatever was stored in them before.
 */
public class SplitOrderSelector {
    public static final int TYPE_FIRST_SPLIT = 0;
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_SECOND_SPLIT = 2;
    public static final int TYPE_RESET = 3;
    // Row kinds of the split-order list: the shop header, a goods row, the freight row and the
    // remark row.
    public static final int SHOP = TYPE_FIRST_SPLIT;
    public static final int GOODS = TYPE_GOODS;
    public static final int FREIGHT = TYPE_SECOND_SPLIT;
    public static final int REMARK = TYPE_RESET;
    public SplitOrderEntity.SplitOrder firstSplitOrder;
    public OrderGoodsItemEntity goodsItem;
    public SplitOrderEntity.SplitOrder secondSplitOrder;
    public int type;
    public String remark = "";

    public SplitOrderSelector() {
        reset();
    }

    public SplitOrderSelector(SplitOrderEntity.SplitOrder item) {
        selectFirstSplitOrder(item);
    }

    public SplitOrderSelector(OrderGoodsItemEntity item) {
        selectGoodsItem(item);
    }

    public void selectFirstSplitOrder(SplitOrderEntity.SplitOrder item) {
        type = TYPE_FIRST_SPLIT;
        firstSplitOrder = item;
    }

    public void selectSecondSplitOrder(SplitOrderEntity.SplitOrder item) {
        type = TYPE_SECOND_SPLIT;
        secondSplitOrder = item;
    }

    public void selectGoodsItem(OrderGoodsItemEntity item) {
        type = TYPE_GOODS;
        goodsItem = item;
    }

    /**
     * Only the type and remark are cleared. The three selected items stay set, so readers must
     * check type before using them.
     */
    public void reset() {
        type = TYPE_RESET;
        remark = "";
    }
}
