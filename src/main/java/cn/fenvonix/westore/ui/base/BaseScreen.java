package cn.fenvonix.westore.ui.base;

/**
 * Set-up steps of a screen (activity, fragment or dialog), run in this order: initView finds the
 * views, setListener wires their listeners, initData loads what they show.
 */
public interface BaseScreen {
    void initView();

    void setListener();

    void initData();
}
