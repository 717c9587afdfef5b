package cn.fenvonix.westore.ui.message.base;


/**
 * This specifies the contract between the view and the presenter.
 */
public interface MessageContract {

    /**
     * View-Controller callback interface.
     * 基础实现callback
     */
    interface PresenterCallback<T, K extends PresenterView> {

        /**
         * Shows the data object via the controller.
         *
         * @param data the data object that is to be shown.
         */
        void showData(K k, T data);

        /**
         * Shows a message via the controller.
         *
         * @param message the message that is to be shown.
         */
        void showMessage(K k, String message);

        /**
         * Shows a specific error message via the controller.
         *
         * @param errorCode the error code that is associated with the error
         * @param message   the message that is to be shown.
         */
        void showError(K k, int errorCode, String message);

        /**
         * Sets the busy indication state via the controller.
         *
         * @param isBusy {@code true} if the busy indication should be shown.
         */
        void setBusy(K k, boolean isBusy);

        /**
         * Sets the loading indication state via the controller.
         *
         * @param loading {@code true} if the loading indication should be shown.
         */
        void setLoading(K k, boolean loading);

        /**
         * 显示空数据
         */
        void showEmptyData(K k, T entity);
    }

    /**
     * Presenter side of the contract. It holds the callback that receives the view updates.
     */
    interface PresenterView extends cn.fenvonix.westore.base.mvp.BasePresenter {

        /**
         * Sets the callback that will receive the view updates.
         *
         * @param callback the callback that will receive the view updates.<br>
         */
        void setCallback(PresenterCallback callback);

        /**
         * 返回执行回调
         */
        PresenterCallback getCallback();

        /**
         * Called by cancelRequest before the model is cancelled.
         */
        void reset();
    }
}
