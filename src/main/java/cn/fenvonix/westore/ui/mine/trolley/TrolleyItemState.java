/*
 * Holds one row of the trolley list: state selects the row kind from the constants, and each
 * setter switches state while filling only the fields that kind uses, leaving the others as they
 * were.
 */
package cn.fenvonix.westore.ui.mine.trolley;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;

/**
 * [ 购物车列表项类型 ]
 *
 */
public class TrolleyItemState {
    public static final int TITLE = 0;
    public static final int CONTENT = 1;
    public static final int LOADING = 2;
    public static final int EMPTY = 3;
    public static final int ERROR = 4;
    public static final int DUAL_ITEMS = 5;

    /**
     * Starts as TITLE, the same kind that setTrolleyEntity selects.
     */
    public int state = TITLE;
    public TrolleyEntity trolleyEntity;
    public TrolleyGoodsEntity goodsEntity;
    public TrolleyEntity pendingEntity;

    public PriceUtils.Item2 firstItem;
    public PriceUtils.Item2 secondItem;

    /**
     * Set only through the constructor; nothing else here changes it.
     */
    public boolean isRed = false;

    public TrolleyItemState() {}

    public TrolleyItemState(boolean isRed) {
        this.isRed = isRed;
    }

    public void setEmpty() {
        this.state = EMPTY;
    }

    public void setErrorState() {
        this.state = ERROR;
    }

    public void setContent(TrolleyEntity trolleyEntity, TrolleyGoodsEntity goodsEntity) {
        this.state = CONTENT;
        this.goodsEntity = goodsEntity;
        this.trolleyEntity = trolleyEntity;
    }

    public void setItems(PriceUtils.Item2 item1, PriceUtils.Item2 item2) {
        this.state = DUAL_ITEMS;
        firstItem = item1;
        secondItem = item2;
    }

    public void setTrolleyEntity(TrolleyEntity trolleyEntity) {
        this.state = TITLE;
        this.trolleyEntity = trolleyEntity;
    }

    public void setPendingEntity(TrolleyEntity pendingEntity) {
        this.state = LOADING;
        this.pendingEntity = pendingEntity;
    }
}
