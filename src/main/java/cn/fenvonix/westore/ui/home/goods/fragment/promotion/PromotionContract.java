/*
 * Pairs a view that receives PromotionInfo through PageView with a presenter type that adds
 * nothing to BasePresenter.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.promotion;

import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.base.view.PageView;

/**
 * 要点描述: 商品促销信息
 */
public interface PromotionContract {
    interface PromotionView extends PageView<PromotionInfo>{};

    interface PromotionPresenter extends BasePresenter {};
}
