package cn.fenvonix.westore.ui.home.park.presenter;

/**
 * Rebinds a plate: only the two-argument request is supported.
 */
public interface IUpdateBindPresenter extends IBaseBindPresenter {
}
