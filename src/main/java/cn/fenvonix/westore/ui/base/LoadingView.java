package cn.fenvonix.westore.ui.base;

/**
 * A screen that shows and hides a loading indicator while a request runs.
 */
public interface LoadingView {
    void showLoading();

    void hideLoading();
}
