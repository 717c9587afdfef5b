/*
 * Loads one page of stamp records for a user and an activity. It builds a RecordListRequest whose
 * ListCallback forwards the results to the list view, using the reset, clear and error-view flags
 * inherited from PagedListPresenter.
 */
package cn.fenvonix.westore.ui.printing.record;

import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.mvp.PagedListPresenter;

public class RecordListPresenter extends PagedListPresenter {

    public long mUserId;
    public int mActId;
    public RecordContract.RecordListView mListCallback;

    public RecordListPresenter(long userId, int actId, RecordContract.RecordListView callback) {
        mUserId = userId;
        mActId = actId;
        mListCallback = callback;
    }

    @Override
    public void list(int index) {
        // The activity id is sent as text, and each call builds a new request for the given page
        // index.
        new RecordListRequest(mUserId, String.valueOf(mActId), index, new
                ListCallback<>(mListCallback, isNeedResetUI(), isNeedClearList
                (), isDisplayErrorView()))
                .buildRequest();
    }
}
