/*
 * Opens the web payment page for the pay option the user picks, handing its JSON request data and
 * pay URL to ZhywtWebView together with a fixed request code. The session passed to setTokenInfo
 * is only kept in a field.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import android.app.Activity;

import cn.fenvonix.westore.models.entity.element.PayEntity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.distribution.view.PayContract;
import cn.fenvonix.westore.ui.mine.order.casher.ZhywtWebView;

public class PayWebPresenter implements PayContract.PayOptionCallback {

    /**
     * The fixed code passed to ZhywtWebView.launch for every pay option.
     */
    public static final int PAY_REQUEST_CODE = 9999;

    public Activity mContext;
    public PayContract.PayView payView;


    public UserSession mTokenInfo;

    public PayWebPresenter(Activity context, PayContract.PayView payView) {
        this.mContext = context;
        this.payView = payView;
    }

    @Override
    public void setTokenInfo(UserSession userSession) {
        mTokenInfo = userSession;
    }

    @Override
    public void onPayOptionSelected(PayEntity model) {
        ZhywtWebView.launch(mContext, PAY_REQUEST_CODE, model.getJsonRequestData(), model.getPayUrl());
    }
}
