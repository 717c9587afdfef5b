/*
 * Pairs the gift-exchange presenter, which loads the available gifts and exchanges a chosen one,
 * with the view that shows gifts, an exchange, an exchange result with its activity name and ids,
 * the exchange list and messages, on top of the states ContentStateView provides.
 */
package cn.fenvonix.westore.ui.printing.contract;

import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.models.entity.printing.ExChangeEntity;
import cn.fenvonix.westore.models.entity.printing.GiftEntity;
import cn.fenvonix.westore.ui.base.ContentStateView;

public interface ExchangeContract {
    interface ExchangePresenter extends BasePresenter {
        void loadGifts();

        void exchangeGift(GiftEntity.GiftListBean gift);
    }

    interface ExchangeView extends ContentStateView {
        void showGift(GiftEntity gifts);

        void showExchange(ExChangeEntity exchange);

        void showExchangeResult(ExChangeEntity consume, String actName, String actId, String detailId);

        void showExchangeList();

        void showMessage(String msg);
    }
}
