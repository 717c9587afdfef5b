/*
 * Declares the contract between a presenter and its view: four request methods on one side, and on
 * the other the loading toggles and result callbacks the presenter drives.
 */
package cn.fenvonix.westore.ui.mine.receipts.presenter;

public interface ReceiptsDetailContract {


    interface Presenter {

        void requestDetail(String gedo, String order_type);

        void requestSign(String gedo, String od_code);

        void requestOpen(String gedo, String od_day);

        void requestCount(String order_id, String gedo);
    }

    interface View2 {

        void hideLoading();

        void onOpenResult(boolean successful);

        void onCloseResult(boolean successful);

        void showDetail(Object entity);

        void showSignResult(Object signBean);

        void showLoading();
    }
}
