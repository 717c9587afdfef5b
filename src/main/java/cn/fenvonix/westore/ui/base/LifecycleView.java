/*
 * Presenter contract that extends BasePresenter with resume, pause and destory callbacks.
 */
package cn.fenvonix.westore.ui.base;

import cn.fenvonix.westore.base.mvp.BasePresenter;

public interface LifecycleView extends BasePresenter {
    void resume();

    void destory();

    void pause();
}
