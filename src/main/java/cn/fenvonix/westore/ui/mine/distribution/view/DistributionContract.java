/*
 * Declares a distribution screen's contract: the presenter loads the first result, further pages
 * and help text, and can save. The view receives a first load, an update and the help entity
 * separately, plus text messages.
 */
package cn.fenvonix.westore.ui.mine.distribution.view;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.entity.distribution.DistributionEntity;
import cn.fenvonix.westore.models.entity.distribution.DistributionHelp;

public interface DistributionContract {
    interface DistributionView {

        void onDistributionLoaded(DistributionEntity result);

        void onHelpLoaded(DistributionHelp result);

        void onDistributionUpdated(DistributionEntity result);

        void showMessage(String message);

    }

    interface DistributionPresenter extends BasePresenter {

        void loadDistribution();

        void loadHelp();

        void saveDistribution();

        void loadPage(int parseInt);

    }
}
