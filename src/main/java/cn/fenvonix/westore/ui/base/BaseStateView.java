/*
 * Switches a screen between content, empty and error panels, with a loading view toggled on its
 * own. Subclasses create the four views in the init methods, which run during construction; each
 * show method makes its panel visible and hides the other two.
 */
package cn.fenvonix.westore.ui.base;

import android.view.View;

public abstract class BaseStateView implements ContentStateView {

    public View empty;

    public View content;

    public View error;

    public View dialog;

    /**
     * init runs inside this constructor, before any subclass field initializers, so each init
     * method must assign its view without relying on subclass fields.
     */
    public BaseStateView() {
        init();
    }

    public abstract void initEmpty();

    public abstract void initContent();

    public abstract void initError();

    public abstract void initDialog();

    @Override
    public void hideContent() {
        content.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideEmtpy() {
        empty.setVisibility(View.GONE);

    }

    @Override
    public void hideError() {
        error.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {
        dialog.setVisibility(View.GONE);

    }

    public void init() {
        initEmpty();
        initContent();
        initError();
        initDialog();
    }

    @Override
    public void showContent() {
        content.setVisibility(View.VISIBLE);
        hideEmtpy();
        hideError();
    }

    @Override
    public void showEmpty() {
        empty.setVisibility(View.VISIBLE);
        hideError();
        hideContent();
    }

    @Override
    public void showError() {
        error.setVisibility(View.VISIBLE);
        hideEmtpy();
        hideContent();
    }

    @Override
    public void showLoading() {
        dialog.setVisibility(View.VISIBLE);
    }

}
