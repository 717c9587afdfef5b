package cn.fenvonix.westore.base.view.state;

/**
 * 加载 View
 *
 */

public interface LoadingView {

    /**
     * 展示加载 View
     *
     * @param activable 激活/不激活展示加载界面
     */
    void activeIndicator(boolean activable);
}
