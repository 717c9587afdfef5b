/*
 * Drives a paged coupon list screen and coupon claiming for a CouponPageView, sending every list
 * call through fetchList and routing results to a ViewStateManager for screen states and to the
 * view for data. start loads page 0 with full loading and error states, sendRefreshTask reloads
 * page 0 quietly, and setCouponType loads a given page to append. All list requests share the
 * mall, cp type and channel given to the constructor. receiveCoupon checks the UserSession first,
 * then posts a claim and writes the returned status and claimed count back into the same bean
 * before telling the view.
 */
package cn.fenvonix.westore.ui.coupon.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.models.coupon.CouponListRequest;
import cn.fenvonix.westore.models.coupon.ReceiveCouponRequest;
import cn.fenvonix.westore.ui.base.ViewStateManager;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.coupon.contract.CouponPageContract.CouponPagePresenter;
import cn.fenvonix.westore.ui.coupon.contract.CouponPageContract.CouponPageView;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;

import com.android.volley.VolleyError;

public class CouponListPresenterImpl2 implements CouponPagePresenter {
    public String mType;
    public String mMallId;
    public String mCpType;
    public String mChannel;
    public Context mContext;
    /**
     * Shared UserSession singleton, used for the stored merchant code, the login check, and the
     * user id and access token sent with claims.
     */
    public UserSession mTokenInfo;
    public ViewStateManager mStatusView;
    public CouponPageView mCouponView;

    public CouponListPresenterImpl2(Context context, ViewStateManager statusView, CouponPageView couponView, String mallId, String type, String cpType, String channel) {
        mTokenInfo = UserSession.getInstance();

        mContext = context;
        mStatusView = statusView;
        mCouponView = couponView;
        mMallId = mallId;
        mType = type;
        mCpType = cpType;
        mChannel = channel;
    }

    @Override
    public void start() {
        // Resets to the empty state, then shows loading. If the response fails and carries no
        // message, only hideLoading runs, so the screen stays in the empty state with neither
        // content nor error.
        mStatusView.showEmpty();
        mStatusView.showLoading();
        fetchList(mType, 0, new ResponseCallback<CouponListRequest, CouponListEntity>() {
            public void handleResponse(CouponListRequest request, CouponListEntity response) {
                mStatusView.hideLoading();
                if (response.isSuccessful()) {
                    mStatusView.showContent();
                    mCouponView.showList(response);
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    mCouponView.showMessage(response.getMessage());
                    mStatusView.showError();
                }
            }

            public void handleError(CouponListRequest request, VolleyError error) {
                mStatusView.hideLoading();
                mStatusView.showError();
            }

            // onFailure and onSuccess are the ResponseCallback entry points; they forward to the
            // local handle methods, and the casts change nothing since the parameters already have
            // those types.
            @Override
            public void onFailure(CouponListRequest request, VolleyError error) {
                handleError((CouponListRequest) request, error);
            }

            @Override
            public void onSuccess(CouponListRequest request, CouponListEntity response) {
                handleResponse((CouponListRequest) request, (CouponListEntity) response);
            }
        });
    }

    @Override
    public void fetchList(String type, final int pageIndex, final ResponseCallback<CouponListRequest, CouponListEntity> callback) {
        CouponListRequest request = new CouponListRequest(callback);

        // Picks mall_id. In the foreground, an empty or null mMallId falls back to the stored
        // "user_select_merchant_code" preference, or "" if none is stored; otherwise mMallId is
        // sent as is. In the background "0" is sent even when mMallId is set.
        if (WestoreApplication.getInstance().isRunningInForeground()) {
            if (TextUtils.isEmpty(mMallId)) {
                request.addParam("mall_id", mTokenInfo.getPrefShare().getString("user_select_merchant_code", ""));
            } else {
                request.addParam("mall_id", mMallId);
            }
        } else {
            request.addParam("mall_id", "0");
        }
        // The page index is sent as text, so 2 becomes "2"; start and sendRefreshTask always pass
        // 0.
        request.addParam("page_index", pageIndex + "");

        request.addParam("type", type);
        request.addParam("cp_type", mCpType);
        request.addParam("channel", mChannel);
        // Called after every addParam, so the request carries all of the parameters added above.
        request.buildRequest();
    }

    @Override
    public void sendRefreshTask() {
        // Refresh leaves the status view alone. Success replaces the list through showUsableList,
        // and a network error goes to onListError rather than to a full-screen error.
        fetchList(mType, 0, new ResponseCallback<CouponListRequest, CouponListEntity>() {
            public void handleResponse(CouponListRequest request, CouponListEntity response) {
                if (response.isSuccessful()) {
                    mCouponView.showUsableList(response);
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    mCouponView.showMessage(response.getMessage());
                }
            }

            public void handleError(CouponListRequest request, VolleyError error) {
                mCouponView.onListError();
            }

            @Override
            public void onFailure(CouponListRequest request, VolleyError error) {
                handleError((CouponListRequest) request, error);
            }

            @Override
            public void onSuccess(CouponListRequest request, CouponListEntity response) {
                handleResponse((CouponListRequest) request, (CouponListEntity) response);
            }
        });
    }

    @Override
    public void setCouponType(int currentPage) {
        // Loads the page given by currentPage and appends it with appendList; a network error goes
        // to onMoreError, so the rows already shown stay.
        fetchList(mType, currentPage, new ResponseCallback<CouponListRequest, CouponListEntity>() {
            public void handleResponse(CouponListRequest request, CouponListEntity response) {
                if (response.isSuccessful()) {
                    mCouponView.appendList(response);
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    mCouponView.showMessage(response.getMessage());
                }
            }

            public void handleError(CouponListRequest request, VolleyError error) {
                mCouponView.onMoreError();
            }

            @Override
            public void onFailure(CouponListRequest request, VolleyError error) {
                handleError((CouponListRequest) request, error);
            }

            @Override
            public void onSuccess(CouponListRequest request, CouponListEntity response) {
                handleResponse((CouponListRequest) request, (CouponListEntity) response);
            }
        });
    }

    @Override
    public void receiveCoupon(final CouponListEntity.CouponListBean couponBean) {
        // If restoreSession returns false, no request is sent and the view is only told through
        // onNotLoggedIn.
        if (!mTokenInfo.restoreSession()) {
            mCouponView.onNotLoggedIn();
        } else {
            mStatusView.showLoading();
            ReceiveCouponRequest request = new ReceiveCouponRequest(new ResponseCallback<ReceiveCouponRequest, ReceiveCouponEntity>() {
                public void handleResponse(ReceiveCouponRequest request, ReceiveCouponEntity response) {
                    mStatusView.hideLoading();
                    if (response.isSuccessful()) {
                        // Updates the bean passed in, so the list item the view holds shows the
                        // new claim status and claimed count when onReceived runs.
                        couponBean.setCp_get_status(response.getStatus());
                        couponBean.setCp_geted(response.getCp_geted_number());
                        mCouponView.onReceived();
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            mCouponView.showMessage(response.getMessage());
                        }
                    } else if (response.getCode() == 40004) {
                        mCouponView.showReceiveLimit(response.getMessage());
                    } else if (!TextUtils.isEmpty(response.getMessage())) {
                        mCouponView.showMessage(response.getMessage());
                    }
                }

                // A network error only hides the loading state; no message is shown and the bean
                // is left unchanged.
                public void handleError(ReceiveCouponRequest request, VolleyError error) {
                    mStatusView.hideLoading();
                }

                @Override
                public void onFailure(ReceiveCouponRequest request, VolleyError error) {
                    handleError((ReceiveCouponRequest) request, error);
                }

                @Override
                public void onSuccess(ReceiveCouponRequest request, ReceiveCouponEntity response) {
                    handleResponse((ReceiveCouponRequest) request, (ReceiveCouponEntity) response);
                }
            });
            // The user id and access token are turned into strings by concatenation with "" before
            // being added.
            request.addParam("user_id", mTokenInfo.getUserId() + "");
            request.addParam("access_token", mTokenInfo.getAccessToken() + "");
            request.addParam("source", couponBean.getSource());
            request.addParam("cp_id", couponBean.getCp_id());
            request.buildRequest();
        }
    }
}
