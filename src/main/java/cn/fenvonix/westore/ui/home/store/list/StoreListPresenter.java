/*
 * Keeps the merchant ID and optional coordinates, and on each list call builds a StoreListRequest
 * whose ListCallback delivers results to the view.
 */
package cn.fenvonix.westore.ui.home.store.list;

import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.presenter.OnItemClickListener;

public class StoreListPresenter extends OnItemClickListener implements StoreListContract.Presenter {

    public String mMerchantId, mLatitude, mLongitude;
    public StoreListContract.View2 mView;

    public StoreListPresenter(String merchantId, StoreListContract.View2 storeView) {
        this(merchantId, null, null, storeView);
    }

    public StoreListPresenter(String merchantId, String latitude, String longitude, StoreListContract.View2 storeView) {
        mMerchantId = merchantId;
        mLatitude = latitude;
        mLongitude = longitude;
        mView = storeView;
    }

    @Override
    public void list(int page) {
        // The page argument is not forwarded, so every call requests the same list; the reset,
        // clear and error-view flags are read from inherited state at call time.
        StoreListRequest request = new StoreListRequest(mMerchantId, mLatitude, mLongitude, new ListCallback(mView, isNeedResetUI(), isNeedClearList(), isDisplayErrorView()));
        request.buildRequest();
    }
}
