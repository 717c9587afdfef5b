/*
 * Drives the coupon list screen for one mall: every list operation goes through fetchList, which
 * sends a paged request with mall id, type and style, and the operations differ only in which view
 * callbacks the response reaches. Loading state goes to the ViewStateManager, while list data and
 * messages go to the list view. setMallId must be called before any load, because fetchList sends
 * nothing without a mall id. receiveCoupon needs a restored user session, posts a claim for one
 * coupon and updates that coupon bean in place with the returned status and counts.
 */
package cn.fenvonix.westore.ui.coupon.presenter;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.models.coupon.CouponListV3Request;
import cn.fenvonix.westore.models.coupon.ReceiveCouponRequest;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.base.ViewStateManager;
import cn.fenvonix.westore.ui.coupon.contract.CouponListContract;

import com.android.volley.VolleyError;

/**
 * 优惠券列表
 */

public class CouponListPresenterImpl implements CouponListContract.CouponListPresenter {

    /**
     * Session singleton that supplies the user id and access token for claims; its restoreSession
     * result gates receiveCoupon.
     */
    private UserSession mTokenInfo;
    private ViewStateManager loadingView;
    private CouponListContract.CouponListView listView;
    /**
     * Set only through setMallId; while it is null or empty, every fetchList call does nothing.
     */
    private String mallId;

    public CouponListPresenterImpl(ViewStateManager viewState, CouponListContract.CouponListView listView) {
        this.loadingView = viewState;
        this.listView = listView;
        this.mTokenInfo = UserSession.getInstance();
    }

    @Override
    public void start() {
        // Unlike loadList, start shows the empty state before the loading state, then fetches page
        // 0 of type "0" with style "list".
        loadingView.showEmpty();
        loadingView.showLoading();
        fetchList("0", "list", 0, new ResponseCallback<CouponListV3Request, CouponListEntity>() {
            @Override
            public void onSuccess(CouponListV3Request request, CouponListEntity entity) {
                loadingView.hideLoading();
                if (entity.isSuccessful()) {
                    loadingView.showContent();
                    listView.showList(entity);
                } else {
                    // A failed response with an empty message only hides loading; neither a
                    // message nor the error state is shown.
                    if (!TextUtils.isEmpty(entity.getMessage())) {
                        listView.showMessage(entity.getMessage());
                        loadingView.showError();
                    }
                }
            }

            @Override
            public void onFailure(CouponListV3Request request, VolleyError e) {
                loadingView.hideLoading();
                loadingView.showError();
            }
        });
    }

    @Override
    public void loadList() {
        loadingView.showLoading();
        fetchList("0", "list", 0, new ResponseCallback<CouponListV3Request, CouponListEntity>() {
            @Override
            public void onSuccess(CouponListV3Request request, CouponListEntity entity) {
                loadingView.hideLoading();
                if (entity.isSuccessful()) {
                    loadingView.showContent();
                    listView.showList(entity);
                } else {
                    if (!TextUtils.isEmpty(entity.getMessage())) {
                        listView.showMessage(entity.getMessage());
                        loadingView.showError();
                    }
                }
            }
            @Override
            public void onFailure(CouponListV3Request request, VolleyError e) {
                loadingView.hideLoading();
                loadingView.showError();
            }
        });
    }

    @Override
    public void fetchList(String type, String style, int pageIndex, ResponseCallback<CouponListV3Request, CouponListEntity> callback) {
        // With a null or empty mallId no request is built, so the callback never runs and any
        // loading indicator the caller has shown stays visible.
        if (!TextUtils.isEmpty(mallId)) {
            CouponListV3Request request = new CouponListV3Request(callback);
            request.addParam("mall_id", mallId);
            request.addParam("type", type);
            request.addParam("style", style);
            // The page index is sent as its decimal string, so 2 becomes "2".
            request.addParam("page_index", "" + pageIndex);
            request.buildRequest();
        }
    }

    @Override
    public void loadUsableList(String type, String style) {
        // Always requests page 0 and leaves the loading view alone; a network failure goes to
        // onListError, while a server rejection only surfaces its message.
        fetchList(type, style, 0, new ResponseCallback<CouponListV3Request, CouponListEntity>() {
            @Override
            public void onSuccess(CouponListV3Request request, CouponListEntity entity) {
                if (entity.isSuccessful()) {
                    listView.showUsableList(entity);
                } else {
                    if (!TextUtils.isEmpty(entity.getMessage())) {
                        listView.showMessage(entity.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(CouponListV3Request request, VolleyError e) {
                listView.onListError();
            }
        });
    }

    @Override
    public void refreshList(String type, String style) {
        // Shows loading, fetches page 0 and hands the result to showRefreshedList rather than
        // showList; both failure paths call onRefreshError, the server path only when a message is
        // present.
        loadingView.showLoading();
        fetchList(type, style, 0, new ResponseCallback<CouponListV3Request, CouponListEntity>() {
            @Override
            public void onSuccess(CouponListV3Request request, CouponListEntity entity) {
                loadingView.hideLoading();
                if (entity.isSuccessful()) {
                    listView.showRefreshedList(entity);
                } else {
                    if (!TextUtils.isEmpty(entity.getMessage())) {
                        listView.onRefreshError();
                        listView.showMessage(entity.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(CouponListV3Request request, VolleyError e) {
                loadingView.hideLoading();
                listView.onRefreshError();
            }
        });
    }

    @Override
    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    @Override
    public void loadMore(String type, String style, int pageIndex) {
        // The caller's page index is passed through unchanged; results are appended, network
        // failures go to onMoreError, and the loading view is not used.
        fetchList(type, style, pageIndex, new ResponseCallback<CouponListV3Request, CouponListEntity>() {
            @Override
            public void onSuccess(CouponListV3Request request, CouponListEntity entity) {
                if (entity.isSuccessful()) {
                    listView.appendList(entity);
                } else {
                    if (!TextUtils.isEmpty(entity.getMessage())) {
                        listView.showMessage(entity.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(CouponListV3Request request, VolleyError e) {
                listView.onMoreError();
            }
        });
    }

    @Override
    public void receiveCoupon(final CouponListEntity.CouponListBean bean) {

        // Without a restored session the view is told the user is not logged in, and neither a
        // request nor a loading indicator is started.
        if (! mTokenInfo.restoreSession()) {
            listView.onNotLoggedIn();
            return;
        }

        loadingView.showLoading();
        ReceiveCouponRequest request = new ReceiveCouponRequest(new ResponseCallback<ReceiveCouponRequest, ReceiveCouponEntity>() {
            @Override
            public void onSuccess(ReceiveCouponRequest request, ReceiveCouponEntity entity) {
                loadingView.hideLoading();
                if (entity.isSuccessful()) {
                    // The bean is changed in place so the view can redraw the same row after
                    // onReceived.
                    bean.setCp_get_status(entity.getStatus());
                    bean.setCp_geted(entity.getCp_geted_number());
                    // If either count is zero, a rate of 0 is stored without calling getRatio.
                    if (bean.getCp_total() == 0 || bean.getCp_geted() == 0) {
                        bean.setCp_geted_rate(0);
                    } else {
                        // The percentage is truncated: if getRatio returns 0.375, the rate is 37.5
                        // and 37 is stored.
                        double rate = MoneyUtils.getRatio(bean.getCp_geted(), bean.getCp_total()) * 100;
                        bean.setCp_geted_rate((int) rate);
                    }
                    listView.onReceived();
                } else if (entity.getCode() == 40004) {
                    listView.showReceiveLimit(entity.getMessage());
                } else {
                    if (!TextUtils.isEmpty(entity.getMessage())) {
                        listView.showMessage(entity.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(ReceiveCouponRequest request, VolleyError e) {
                // A network failure only hides loading; the view gets no callback.
                loadingView.hideLoading();
            }
        });
        request.addParam("user_id", "" + mTokenInfo.getUserId());
        // Concatenating with an empty string means a null token is passed as the text "null".
        request.addParam("access_token", "" + mTokenInfo.getAccessToken());
        request.addParam("source", bean.getSource());
        request.addParam("cp_id", bean.getCp_id());
        request.buildRequest();
    }

    /**
     * Returns the mall id last set, which is null until setMallId is called.
     */
    public String getMallId() {
        return mallId;
    }
}
