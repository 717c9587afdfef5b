package cn.fenvonix.westore.base.contract;

/**
 * The presenter contract under the name these callers use; see the mvp package.
 */
public interface BasePresenter extends cn.fenvonix.westore.base.mvp.BasePresenter {
}
