/*
 * Pays for a scanned code in two steps. fetchCardSign checks the stored session and requests a
 * card signature for the user. On a 200 reply it passes the code and signature to startPay, which
 * loads them into static fields of the payment SDK and starts the QR payment. Results reach the
 * PayView. setTokenInfo must be called before fetchCardSign, since fetchCardSign reads mTokenInfo
 * directly.
 */
package cn.fenvonix.westore.zxing;

import android.content.Context;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.models.entity.mine.CardSignEntity;
import cn.fenvonix.westore.models.membercard.CardSignRequest;
import cn.fenvonix.westore.ui.base.UserSession;

import com.android.volley.VolleyError;

import thp.csii.com.TianHongPayMentUtil;
import thp.csii.com.callback.PayOrderListener;
import thp.csii.com.paysdk.dto.User;

public class SignPresenterImpl implements PayContract.SignPresenter{

    public Context mContext;
    public UserSession mTokenInfo;
    public PayContract.PayView payView;

    public SignPresenterImpl(Context context, PayContract.PayView payView) {
        mContext = context;
        this.payView = payView;
    }

    @Override
    public void setTokenInfo(UserSession userInfo) {
        mTokenInfo = userInfo;
    }

    @Override
    public void fetchCardSign(final String code) {
        // If the session cannot be restored, the flow ends with onNeedLogin and no request is
        // built.
        if (!mTokenInfo.restoreSession()){
            payView.onNeedLogin();
            return;
        }
        final CardSignRequest request = new CardSignRequest(new ResponseCallback() {

            public void handleSignResult(CardSignRequest request, CardSignEntity entity) {
                // Any code other than 200 shows the server's message instead of starting payment.
                if (entity.getCode() == 200){
                    startPay(code, entity);
                } else {
                    payView.showMessage(entity.getMessage());
                }
            }

            public void handleSignError(CardSignRequest request, VolleyError error) {
                payView.showMessage(error.getMessage());
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError e) {
                handleSignError((CardSignRequest) request, e);

            }

            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                handleSignResult((CardSignRequest) request, (CardSignEntity) result);
            }
        });
        // The numeric user id becomes a string by concatenation, and it is set on the request
        // before buildRequest is called.
        request.fetchCardSign(mTokenInfo.getUserId()+"");
        request.buildRequest();
    }

    @Override
    public void startPay(String scanResult, CardSignEntity signResult) {
        TianHongPayMentUtil tianHongPayMentUtil = TianHongPayMentUtil.getInstance(mContext);
        // The signature and account number go into static fields of the SDK class, so they are
        // shared by every instance and must be set before GETQR runs.
        TianHongPayMentUtil.userSign = signResult.getData().getSign();
        User user = new User();
        user.setAcno(signResult.getData().getAcno());
        TianHongPayMentUtil.currentUser = user;
        tianHongPayMentUtil.GETQR(scanResult, new PayOrderListener() {
            // Only success, failure and cancel are forwarded to the view. A network error and the
            // remaining SDK callbacks produce no view call.
            @Override
            public void OnNetWorkError() {

            }

            @Override
            public void PaySucced(String s) {
                payView.paySuccess();
            }

            @Override
            public void PayFailed(String s) {
                payView.onPayFailed();
            }

            @Override
            public void PayCancled() {
                payView.onPayCancelled();
            }

            @Override
            public void HandleItMySelf(String s) {

            }

            @Override
            public void OnAcessLoginFailed() {

            }

            @Override
            public void OnAcessLoginSucced() {

            }

            @Override
            public void PushItoApp(String s) {

            }
        });
    }
}
