/*
 * Pairs a presenter that loads one distribution's details with a view that receives them as an
 * initial load or an update and can show a text message.
 */
package cn.fenvonix.westore.ui.mine.distribution.view;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.entity.distribution.DistributionInfoEntity;

public interface DistributionInfoContract {
    interface DistributionInfoView {

        void onInfoLoaded(DistributionInfoEntity result);

        void onInfoUpdated(DistributionInfoEntity result);

        void showMessage(String message);

    }

    interface DistributionInfoPresenter extends BasePresenter {

        void loadDistributionInfo();

    }
}
