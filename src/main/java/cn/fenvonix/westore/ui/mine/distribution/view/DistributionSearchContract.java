/*
 * Defines a paged search screen: the presenter loads the first results and later pages by number,
 * and the view gets each as an initial load or an update, plus messages.
 */
package cn.fenvonix.westore.ui.mine.distribution.view;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.entity.distribution.DistributionSearchEntity;

public interface DistributionSearchContract {
    interface DistributionSearchView {

        void onSearchResultLoaded(DistributionSearchEntity result);

        void onSearchResultUpdated(DistributionSearchEntity result);

        void showMessage(String message);
    }

    interface DistributionSearchPresenter extends BasePresenter {

        void loadSearchResults();

        void loadPage(int page);

    }
}
