package cn.fenvonix.westore.base.presenter;

/**
 * The list presenter contract under the name these callers use; see the mvp package.
 */
public interface PresenterContract extends cn.fenvonix.westore.base.mvp.PresenterContract {
}
