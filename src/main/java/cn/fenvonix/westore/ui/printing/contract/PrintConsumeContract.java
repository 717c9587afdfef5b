/*
 * Pairs a presenter with three loads and its view; in PrintConsumePresenterImpl, loadConsume feeds
 * showConsumeList, loadConsumeInfo feeds showConsumeDetail and loadNextPage feeds showConsumeNext,
 * and every failure goes to showMessage.
 */
package cn.fenvonix.westore.ui.printing.contract;

import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.models.entity.printing.PrintConsumeEntity;
import cn.fenvonix.westore.ui.base.ContentStateView;

public interface PrintConsumeContract {

    interface PrintConsumePresenter extends BasePresenter {
        void loadConsume();

        void loadConsumeInfo();

        void loadNextPage();
    }

    interface PrintConsumeView extends ContentStateView {
        void showMessage(String msg);

        void showConsumeList(PrintConsumeEntity consumeEntity);

        void showConsumeDetail(PrintConsumeEntity consumeEntity);

        void showConsumeNext(PrintConsumeEntity consumeEntity);
    }
}
