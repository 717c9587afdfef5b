/*
 * Declares the contract for a paged, filterable list: the presenter side loads and queries by
 * type, status, date range and page and handles per-item actions, while the view side receives
 * lists, errors, open state and action results.
 */
package cn.fenvonix.westore.ui.mine.receipts.presenter;

import cn.fenvonix.westore.models.entity.mine.ereceipts.EReceiptsListEntity;

public interface ReceiptsListContract {


    interface Presenter {

        void load();

        void query(int order_type, int status, String startDate, String endDate, int page_index,
                   int page_size, String page_cursor);

        void loadDetail(String gedo, String order_type);

        void loadCount(String orderId, String gedo);

        void loadOpenState(int status);

        void loadPage(int pageIndex, String pageCursor);
    }

    interface View2 {

        void showRefreshing();

        void hideLoading();

        void showOpenSuccess();

        void showReceipts(EReceiptsListEntity entity);

        void onSubmitResult(boolean successful);

        void showError(String msg);

        void showOpenState(int status);

    }
}
