package cn.fenvonix.westore.base.mvp;

/**
 * The paged list presenter under the name these callers use (it also takes the list's item
 * clicks); see {@link cn.fenvonix.westore.base.presenter.BaseListPresenter}.
 */
public abstract class PagedListPresenter extends cn.fenvonix.westore.base.presenter.BaseListPresenter {
}
