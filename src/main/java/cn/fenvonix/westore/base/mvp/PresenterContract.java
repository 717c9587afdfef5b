package cn.fenvonix.westore.base.mvp;

/**
 * A paged list presenter: start loads the first page, refresh reloads it, load fetches the next.
 */
public interface PresenterContract extends BasePresenter {
    void refresh();

    void load();
}
