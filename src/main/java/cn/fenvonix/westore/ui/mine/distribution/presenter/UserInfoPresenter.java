/*
 * Backs a personal account screen. On start it shows a cached user record at once, then requests a
 * fresh one and caches it. A loading dialog appears only when nothing was cached, and it is
 * dismissed on either response. Other methods write a per-day preference flag or fire
 * order-status, red-point and toggle requests whose callbacks do nothing. The session defaults to
 * the UserSession singleton and can be replaced through setTokenInfo.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import android.content.Context;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.RedPointModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.ereceipts.OnlineTicketToggle;
import cn.fenvonix.westore.models.profile.UserInfoRequest;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;
import cn.fenvonix.westore.models.order.OrderStatusStatRequest;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.distribution.view.MineContract;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoPresenter implements MineContract.MinePresenter {
    private Context mContext;
    private MineContract.MineView view;
    /**
     * Defaults to the shared singleton; setTokenInfo swaps it, and the new session is used by
     * every later call.
     */
    private UserSession mTokenInfo = UserSession.getInstance();
    /**
     * Stays null when the session cannot be restored, or when nothing was cached and no OK
     * response has arrived; getUserInfo returns it as-is.
     */
    private UserInfoEntity userInfo = null;
    /**
     * Created once per presenter from the context and reused for every user info request.
     */
    private LoadingDialog mDialog;

    public UserInfoPresenter(Context context, MineContract.MineView view) {
        this.mContext = context;
        this.view = view;
        mDialog = LoadingDialog.create(context);
    }

    @Override
    public void start() {
        loadCouponCount();
    }

    /**
     * No request is sent. The key joins a fixed prefix, the user id and the current date, so each
     * user gets a fresh flag every calendar day.
     */
    @Override
    public void loadUserInfo() {
        // Marks today's coupon message as clicked for the current user
        mTokenInfo.getPrefShare().putBoolean("coupon_message_is_click"
                + mTokenInfo.getUserId() + getCurrentDate(), true);
    }

    private String getCurrentDate() {
        // A new formatter is built each call and uses the device's default time zone, so the day
        // boundary follows local time.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    @Override
    public void loadOrderStatus() {
        // Without a session the method returns silently and sends nothing.
        if (!mTokenInfo.restoreSession()) {
            return;
        }

        OrderStatusStatRequest statRequest = new OrderStatusStatRequest(
                new ResponseCallback() {

                    // Both handlers are empty, so the statistics response is discarded whether it
                    // succeeds or fails.
                    public void handleStatSuccess(OrderStatusStatRequest request,
                            OrderStatusStatEntity result) {
                    }

                    public void handleStatError(OrderStatusStatRequest request,
                            VolleyError error) {
                    }

                    @Override
                    public void onSuccess(THBaseRequest request, Object result) {
                        handleStatSuccess((OrderStatusStatRequest)request,
                                (OrderStatusStatEntity)result);
                    }

                    @Override
                    public void onFailure(THBaseRequest request,
                            VolleyError error) {
                        handleStatError((OrderStatusStatRequest)request, error);
                    }
                });

        // The user id and access token are added before buildRequest is called.
        statRequest.addParam("user_id", mTokenInfo.getUserId() + "");
        statRequest.addParam("access_token", mTokenInfo.getAccessToken());
        statRequest.buildRequest();
    }

    @Override
    public void loadCouponCount() {
        if (!mTokenInfo.restoreSession()) {
            // Without a session the view gets onLoadStarted and userInfo is cleared, so
            // getUserInfo returns null afterwards.
            view.onLoadStarted();
            userInfo = null;
            return;
        }

        // A cached copy is shown through onUserInfoUpdated before the network call. A fresh result
        // later arrives through onUserInfoLoaded, so the view can tell the two apart.
        userInfo = ObjectCache.getInstance().get(mContext, UserInfoEntity.class);
        if (userInfo != null) {
            view.onUserInfoUpdated(userInfo);
        }

        // Refreshes over a cached copy stay silent; the blocking dialog shows only when the screen
        // has nothing to display.
        if (userInfo == null) {
            mDialog.show();
        }

        UserInfoRequest userInfoRequest = new UserInfoRequest(
                new ResponseCallback() {

                    public void handleUserInfoSuccess(UserInfoRequest request,
                            UserInfoEntity result) {
                        // Dismissed before the code check, so the dialog also closes on a non-OK
                        // result.
                        mDialog.dismiss();
                        // On a non-OK code, userInfo keeps the cached value or null, and the cache
                        // is not overwritten.
                        if (result.getCode() != BaseEntity.SC_OK) {
                            view.showMessage(result.getMessage());
                            return;
                        }
                        // Cached for the next start, which shows it before this request answers.
                        userInfo = result;
                        ObjectCache.getInstance().put(mContext, result);
                        view.onUserInfoLoaded(result);
                    }

                    public void handleUserInfoError(UserInfoRequest request,
                            VolleyError error) {
                        // Errors only close the dialog; any cached copy stays on screen and
                        // userInfo is unchanged.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(THBaseRequest request, Object result) {
                        this.handleUserInfoSuccess((UserInfoRequest)request,
                                (UserInfoEntity)result);
                    }

                    @Override
                    public void onFailure(THBaseRequest request,
                            VolleyError error) {
                        this.handleUserInfoError((UserInfoRequest)request,
                                error);
                    }
                });
        // The request is keyed by member id, platform and openid from the current session.
        userInfoRequest.addParam("member_id", mTokenInfo.getUserId() + "");
        userInfoRequest.addParam("platform", mTokenInfo.getPlatform());
        userInfoRequest.addParam("openid", mTokenInfo.getOpenId());
        userInfoRequest.buildRequest();
    }

    @Override
    public void setTokenInfo(UserSession userSession) {
        this.mTokenInfo = userSession;
    }

    @Override
    public void setAutoRefresh(final boolean clicked) {
        // The red-point request is sent only with a restorable session.
        if (!mTokenInfo.restoreSession()) {
            return;
        }
        RedPointModel model = new RedPointModel(new ResultCallback() {

            @Override
            public void onSuccess(SecureModel request, Object result) {
            }

            @Override
            public void onFailure(SecureModel request, VolleyError error) {
            }
        });
        model.addParam("member_id", mTokenInfo.getUserId() + "");
        // The click parameter is added only when clicked is true; otherwise it is left out
        // entirely.
        if (clicked) {
            model.addParam("click", "1");
        }
        model.buildRequest();

    }

    /**
     * Sends a toggle request built from type, without a session check, and both callbacks ignore
     * its result.
     */
    @Override
    public void loadBadges(boolean onlyClear, int type) {
        new OnlineTicketToggle(new ResponseCallback() {

            @Override
            public void onSuccess(THBaseRequest request, Object result) {
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
            }
        }, type).buildRequest();
    }
}
