package cn.fenvonix.westore.base.presenter;

import android.view.View;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;

/**
 * Pages through a list: subclasses request page pageIndex in list(int) with a ListCallback built
 * from the flags below. start and reStart load the first page with the full loading state,
 * refresh and reLoad load it again in place, load and loadNextPage append the next page.
 */
public abstract class BaseListPresenter implements PresenterContract, OnItemClickListener {

    /** Lists are paged by page_index, counted from 0. */
    public static final int FIRST_PAGE = 0;

    public int pageIndex = FIRST_PAGE;
    public boolean needResetUI = true;
    public boolean needClearList = true;
    public boolean displayErrorView = true;
    /** Extra callback told of each page request, when set. */
    public RequestCallback mResponseView;

    public abstract void list(int pageIndex);

    @Override
    public void start() {
        reStart();
    }

    public void reStart() {
        request(FIRST_PAGE, true, true, true);
    }

    @Override
    public void refresh() {
        request(FIRST_PAGE, false, true, true);
    }

    public void reLoad() {
        refresh();
    }

    @Override
    public void load() {
        request(pageIndex + 1, false, false, false);
    }

    public void loadNextPage() {
        load();
    }

    public void request(int page, boolean resetUI, boolean clearList, boolean displayError) {
        pageIndex = page;
        needResetUI = resetUI;
        needClearList = clearList;
        displayErrorView = displayError;
        list(page);
    }

    public boolean isNeedResetUI() {
        return needResetUI;
    }

    public boolean isNeedClearList() {
        return needClearList;
    }

    public boolean isDisplayErrorView() {
        return displayErrorView;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
    }
}
