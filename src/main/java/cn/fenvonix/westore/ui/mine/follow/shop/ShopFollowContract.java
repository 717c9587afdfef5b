/*
 * Declares the two roles for the merchant list screen: the view shows Merchant items with
 * stateful, loading and error display, and the presenter adds nothing to PresenterContract.
 */
package cn.fenvonix.westore.ui.mine.follow.shop;

import cn.fenvonix.westore.base.mvp.PresenterContract;
import cn.fenvonix.westore.base.view.StatefulView;
import cn.fenvonix.westore.base.view.state.ErrorDisplay;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.models.entity.goods.Merchant;

public interface ShopFollowContract {
    interface ShopFollowView extends StatefulView<Merchant>, LoadingView, ErrorDisplay {}

    interface ShopFollowPresenter extends PresenterContract {}
}
