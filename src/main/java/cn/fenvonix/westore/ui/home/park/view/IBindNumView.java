/*
 * Callbacks telling a screen the outcome of two operations: success by message or failure by code
 * and message, and a CarCfgEntity or a failure message.
 */
package cn.fenvonix.westore.ui.home.park.view;

import cn.fenvonix.westore.models.entity.park.CarCfgEntity;
import cn.fenvonix.westore.ui.base.LoadStateView;

public interface IBindNumView extends LoadStateView {
    void doSuccess(String message);
    void doFail(int code, String message);
    // cfg
    void doCfgSuccess(CarCfgEntity carCfgEntity);
    void doCfgFail(String message);
}
