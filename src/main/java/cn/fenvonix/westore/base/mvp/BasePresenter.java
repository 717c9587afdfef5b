package cn.fenvonix.westore.base.mvp;

/**
 * A presenter the view starts once it is ready.
 */
public interface BasePresenter {
    void start();
}
