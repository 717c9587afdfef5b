package cn.fenvonix.westore.ui.base;

/**
 * Presenter of an MVP screen. The host calls start once the view is ready, then resume and pause
 * with its own lifecycle, and destory when it goes away.
 */
public interface Presenter {
    void start();

    void resume();

    void pause();

    void destory();
}
