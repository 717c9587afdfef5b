/*
 * Fetches one page of the user's printing activity list by building a PrintingListRequest whose
 * ListCallback delivers results to the view, with the reset, clear and error-display flags read
 * from the base presenter each time list is called.
 */
package cn.fenvonix.westore.ui.printing;

import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.presenter.BaseListPresenter;

public class PrintingListPresenter extends BaseListPresenter {
    public long mUserId;
    public PrintingContract.PrintingListView view;


    public PrintingListPresenter(long userId, PrintingContract.PrintingListView view) {
        mUserId = userId;
        this.view = view;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public void list(int pageNum) {
        PrintingListRequest request = new PrintingListRequest(mUserId, pageNum, new ListCallback<>(view, isNeedResetUI(), isNeedClearList(), isDisplayErrorView()));
        request.buildRequest();
    }
}
