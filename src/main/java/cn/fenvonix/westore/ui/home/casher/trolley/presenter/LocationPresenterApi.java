/*
 * Declares the calls a screen makes around mall location: set the view, initialise, start, pause
 * and stop location, and unregister the receiver. isLocationReady reports whether usable mall data
 * is held, which in LocationPresenter means both mall id and name are set.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.presenter;

import android.content.Context;

import cn.fenvonix.westore.ui.base.LifecycleView;
import cn.fenvonix.westore.ui.home.casher.trolley.view.CartView;

/**
 * 此接口是跟商场定位有关的
 */
public interface LocationPresenterApi extends LifecycleView {
    /**
     * 判断用户引入的是否是有效参数
     */
    boolean isLocationReady();

    void setView(CartView view);

    /**
     * 初始化定位插件
     */
    void initLocation(Context context);

    /**
     * 开始定位
     */
    void startLocation(Context context);

    /**
     * 停止定位
     */
    void stopLocation(Context context);

    /**
     * 暂停定位
     */
    void pauseLocation(Context context);

    /**
     * 注销广播及引用
     */
    void unregisterReceiver(Context context);
}
