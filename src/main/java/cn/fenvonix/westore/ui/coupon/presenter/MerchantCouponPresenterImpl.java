/*
 * Runs a merchant coupon list and coupon claiming for a CouponKindView, following the same start,
 * refresh and load-more flow as the coupon page presenter. List requests are built through
 * CouponListRequest2.Builder, and claims go through OnlineReceiveCouponRequest with an untyped
 * ResultCallback. All list calls share the fields set at construction, plus mStyle. A claim needs
 * a restored session and writes the returned status and count into the bean that was passed in.
 */
package cn.fenvonix.westore.ui.coupon.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.models.coupon.OnlineReceiveCouponRequest;
import cn.fenvonix.westore.models.coupon.CouponListRequest2;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.base.ViewStateManager;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.coupon.contract.CouponKindContract.CouponKindPresenter;
import cn.fenvonix.westore.ui.coupon.contract.CouponKindContract.CouponKindView;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;

import com.android.volley.VolleyError;

public class MerchantCouponPresenterImpl implements CouponKindPresenter {
    public String mType;
    public String mMallId;
    public String mCpType;
    /**
     * Public and sent as the style of every list request; the constructor does not set it.
     */
    public String mStyle;
    public String mChannel;
    public Context mContext;
    public UserSession mTokenInfo;
    public ViewStateManager mStatusView;
    public CouponKindView mCouponView;

    public MerchantCouponPresenterImpl(Context context, ViewStateManager statusView, CouponKindView couponView, String mallId, String type, String cpType, String channel) {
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
        mStatusView.showEmpty();
        // Resets to empty, then shows loading. A failed response with no message only hides
        // loading, which leaves the empty state showing.
        mStatusView.showLoading();
        fetchList(mType, 0, new ResponseCallback<CouponListRequest2, CouponListEntity>() {
            public void handleResponse(CouponListRequest2 request, CouponListEntity response) {
                mStatusView.hideLoading();
                if (response.isSuccessful()) {
                    mStatusView.showContent();
                    mCouponView.showList(response);
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    mCouponView.showMessage(response.getMessage());
                    mStatusView.showError();
                }
            }

            public void handleError(CouponListRequest2 request, VolleyError error) {
                mStatusView.hideLoading();
                mStatusView.showError();
            }

            @Override
            public void onFailure(CouponListRequest2 request, VolleyError error) {
                handleError((CouponListRequest2) request, error);
            }

            @Override
            public void onSuccess(CouponListRequest2 request, CouponListEntity response) {
                handleResponse((CouponListRequest2) request, (CouponListEntity) response);
            }
        });
    }

    @Override
    public void fetchList(String type, final int pageIndex, final ResponseCallback<CouponListRequest2, CouponListEntity> callback) {
        CouponListRequest2.Builder builder = new CouponListRequest2.Builder();
        // mMallId is passed as given, with no foreground check and no fallback to a stored
        // preference.
        builder.setMall_id(mMallId);
        builder.setCp_type(mCpType);
        // The type sent is always "100"; neither the type argument nor mType reaches the request.
        builder.setType("100");
        builder.setChannel(mChannel);
        builder.setStyle(mStyle);
        builder.setPageIndex(pageIndex + "");
        // build(callback) ties the request to the callback, and buildRequest then sends it, so
        // every setter must run before this line.
        builder.build(callback).buildRequest();
    }

    @Override
    public void sendRefreshTask() {
        // Refresh of page 0 changes no status view state. Success replaces the list, and a network
        // error is reported through onListError.
        fetchList(mType, 0, new ResponseCallback<CouponListRequest2, CouponListEntity>() {
            public void handleResponse(CouponListRequest2 request, CouponListEntity response) {
                if (response.isSuccessful()) {
                    mCouponView.showUsableList(response);
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    mCouponView.showMessage(response.getMessage());
                }
            }

            public void handleError(CouponListRequest2 request, VolleyError error) {
                mCouponView.onListError();
            }

            @Override
            public void onFailure(CouponListRequest2 request, VolleyError error) {
                handleError((CouponListRequest2) request, error);
            }

            @Override
            public void onSuccess(CouponListRequest2 request, CouponListEntity response) {
                handleResponse((CouponListRequest2) request, (CouponListEntity) response);
            }
        });
    }

    @Override
    public void setCouponType(int currentPage) {
        // Loads page currentPage and appends it; a network error goes to onMoreError.
        fetchList(mType, currentPage, new ResponseCallback<CouponListRequest2, CouponListEntity>() {
            public void handleResponse(CouponListRequest2 request, CouponListEntity response) {
                if (response.isSuccessful()) {
                    mCouponView.appendList(response);
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    mCouponView.showMessage(response.getMessage());
                }
            }

            public void handleError(CouponListRequest2 request, VolleyError error) {
                mCouponView.onMoreError();
            }

            @Override
            public void onFailure(CouponListRequest2 request, VolleyError error) {
                handleError((CouponListRequest2) request, error);
            }

            @Override
            public void onSuccess(CouponListRequest2 request, CouponListEntity response) {
                handleResponse((CouponListRequest2) request, (CouponListEntity) response);
            }
        });
    }

    @Override
    public void receiveCoupon(final CouponListEntity.CouponListBean couponBean) {
        if (!mTokenInfo.restoreSession()) {
            mCouponView.onNotLoggedIn();
        } else {
            mStatusView.showLoading();
            // ResultCallback hands back a plain Object, so onSuccess must cast it to
            // ReceiveCouponEntity itself.
            OnlineReceiveCouponRequest request = new OnlineReceiveCouponRequest(new ResultCallback() {
                @Override
                public void onFailure(SecureModel baseRequest, VolleyError error) {
                    mStatusView.hideLoading();
                }

                @Override
                public void onSuccess(SecureModel baseRequest, Object response) {
                    mStatusView.hideLoading();
                    // A null response only hides loading, and the view gets no message.
                    if (response != null) {
                        // A response that is not a ReceiveCouponEntity throws ClassCastException
                        // here, and the empty catch drops it. Exceptions thrown from the view
                        // callbacks inside the block are dropped the same way, with loading
                        // already hidden.
                        try {
                            ReceiveCouponEntity receiveCouponEntity = (ReceiveCouponEntity) response;
                            if (receiveCouponEntity != null) {
                                if (receiveCouponEntity.isSuccessful()) {
                                    // Updates the bean in place, so the view's item shows the new
                                    // status and claimed count on onReceived.
                                    couponBean.setCp_get_status(receiveCouponEntity.getStatus());
                                    couponBean.setCp_geted(receiveCouponEntity.getCp_geted_number());
                                    mCouponView.onReceived();
                                    if (!TextUtils.isEmpty(receiveCouponEntity.getMessage())) {
                                        mCouponView.showMessage(receiveCouponEntity.getMessage());
                                    }
                                } else if (receiveCouponEntity.getCode() == 40004) {
                                    mCouponView.showReceiveLimit(receiveCouponEntity.getMessage());
                                } else if (!TextUtils.isEmpty(receiveCouponEntity.getMessage())) {
                                    mCouponView.showMessage(receiveCouponEntity.getMessage());
                                }
                            } else {
                                mCouponView.showMessage(receiveCouponEntity.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                }
            });
            // The claim is keyed by the bean's merchant id and template id together with the
            // session's user id and access token, rather than by source and cp_id.
            request.putReceiveParams(couponBean.getMerchantId(), mTokenInfo.getUserId() + "", couponBean.getTemplateId(), mTokenInfo.getAccessToken());
            request.buildRequest();
        }
    }


}
