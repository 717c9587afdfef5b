/*
 * View contract for showing and hiding loading and error indicators.
 */
package cn.fenvonix.westore.ui.base;

public interface LoadStateView {
    void showLoading();

    void hideLoading();

    void showError();

    void hideError();
}
