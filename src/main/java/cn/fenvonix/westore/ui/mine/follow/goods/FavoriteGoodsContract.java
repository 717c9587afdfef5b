/*
 * Pairs the followed-goods view, which shows a stateful list of PriceUtils.Item2 along with
 * loading and error displays, with a presenter that adds reStart to the base presenter contract.
 */
package cn.fenvonix.westore.ui.mine.follow.goods;

import cn.fenvonix.westore.base.mvp.PresenterContract;
import cn.fenvonix.westore.base.view.StatefulView;
import cn.fenvonix.westore.base.view.state.ErrorDisplay;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.common.goods.PriceUtils;

/**
 * 我的关注商品
 *
 */

public interface FavoriteGoodsContract {

    interface GoodsView extends StatefulView<PriceUtils.Item2>, LoadingView, ErrorDisplay{

    }

    interface GoodsPresenter extends PresenterContract{

        void reStart();
    }
}
