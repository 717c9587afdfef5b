/*
 * Contract implemented by MyDistributionPresenterImpl: loadMyDistribution feeds
 * onMyDistributionLoaded, loadPage(int) feeds onMyDistributionUpdated and loadHelp feeds
 * onHelpLoaded. showMessage is declared, but that presenter never calls it.
 */
package cn.fenvonix.westore.ui.mine.distribution.view;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.entity.distribution.DistributionHelp;
import cn.fenvonix.westore.models.entity.distribution.DistributionMyEntity;

public interface MyDistributionContract {
    interface MyDistributionView {

        void onMyDistributionLoaded(DistributionMyEntity result);

        void onHelpLoaded(DistributionHelp result);

        void onMyDistributionUpdated(DistributionMyEntity result);

        void showMessage(String message);

    }

    interface MyDistributionPresenter extends BasePresenter {

        void loadMyDistribution();

        void loadHelp();

        void loadPage(int i);

    }
}
