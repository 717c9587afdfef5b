/*
 * Adds content and empty-state toggles to the loading and error states of LoadStateView.
 */
package cn.fenvonix.westore.ui.base;

public interface ContentStateView extends LoadStateView {
    void hideContent();

    void showContent();

    void showEmpty();

    void hideEmtpy();
}
