/*
 * Loads one page of merchant entries for a ShopFollowView. list() builds a ShopFollowListRequest
 * for the page index and attaches a ListCallback that feeds results back to the view. The callback
 * takes the reset, clear and error-view flags from PagedListPresenter. It then calls buildRequest
 * on the request.
 */
package cn.fenvonix.westore.ui.mine.follow.shop;

import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.mvp.PagedListPresenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Info: 门店收藏分页        Presenter
 * InfoDetail: 门店收藏分页  Presenter
 */
public class ShopFollowListPresenter extends PagedListPresenter implements ShopFollowContract.ShopFollowPresenter {

    public ShopFollowContract.ShopFollowView view;

    public ShopFollowListPresenter(ShopFollowContract.ShopFollowView view) {
        InstantFixClassMap.get(4338, 32367);
        this.view = view;
    }

    @Override
    public void list(int pageIndex) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4338, 32368);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32368, this, new Integer(pageIndex));
            return;
        }
        // The two-argument constructor is used, so the request carries no page_size parameter.
        ShopFollowListRequest request = new ShopFollowListRequest(pageIndex, new ListCallback(
            view, isNeedResetUI(), isNeedClearList(), isDisplayErrorView()));
        request.buildRequest();
    }
}
