/*
 * Drives a checkout screen through an external payment SDK. loadPayOptions restores the session
 * and requests a card sign for the user. On success, signCard passes the sign and account number
 * to the SDK singleton to query the balance, which is stored for isAmountValid. submitPay checks
 * the order fields, sets the SDK's static sign fields and the user and order, then starts payment
 * and routes SDK callbacks to the view. setTokenInfo must be called before start, because
 * mTokenInfo has no default and is dereferenced at once.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.membercard.CardSignRequest;
import cn.fenvonix.westore.models.entity.element.PayEntity;
import cn.fenvonix.westore.models.entity.mine.CardSignEntity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.distribution.view.PayContract;

import com.android.volley.VolleyError;

import thp.csii.com.TianHongPayMentUtil;
import thp.csii.com.callback.PayOrderListener;
import thp.csii.com.callback.QryAmountListner;
import thp.csii.com.paysdk.dto.Order;
import thp.csii.com.paysdk.dto.User;

public class PaymentPresenter implements PayContract.PayPresenter {

    private Context mContext;
    private PayContract.PayCheckoutView view;
    // -1 until the account balance has been queried
    private double balance = -1;
    private UserSession mTokenInfo;

    public PaymentPresenter(Context context, PayContract.PayCheckoutView checkoutView) {
        this.mContext = context;
        this.view = checkoutView;
    }

    @Override
    public void start() {
        loadPayOptions();
    }

    @Override
    public void loadPayOptions() {
        // Without a restorable session no request is made; the view only gets onCheckoutStarted.
        if (!mTokenInfo.restoreSession()) {
            view.onCheckoutStarted();
            return;
        }

        CardSignRequest cardSignRequest = new CardSignRequest(new ResponseCallback() {

            // A non-OK code shows the server message and ends the chain; only an OK result
            // continues to signCard and the balance query.
            public void handleSignResult(CardSignRequest request, CardSignEntity signEntity) {
                if (signEntity.getCode() != BaseEntity.SC_OK) {
                    view.showMessage(signEntity.getMessage());
                    return;
                }
                signCard(signEntity);
            }

            // A network failure only calls onCheckoutFinished; no message is shown and balance
            // keeps its previous value.
            public void handleSignError(CardSignRequest request, VolleyError error) {
                view.onCheckoutFinished();
            }

            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                // Casts to the concrete request and entity types, so a result of another type
                // would throw ClassCastException here.
                handleSignResult((CardSignRequest)request, (CardSignEntity)result);
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleSignError((CardSignRequest)request, error);
            }
        });

        // The numeric user id is turned into a string by concatenation, and it is supplied before
        // buildRequest is called.
        cardSignRequest.fetchCardSign(mTokenInfo.getUserId() + "");
        cardSignRequest.buildRequest();
    }

    @Override
    public void signCard(CardSignEntity cardSignResult) {
        TianHongPayMentUtil tianHongPayMentUtil = TianHongPayMentUtil.getInstance(mContext);
        // Both sign and account number must be non-empty; otherwise a message is shown and no
        // balance query is made.
        if (TextUtils.isEmpty(cardSignResult.getData().getSign())
                || TextUtils.isEmpty(cardSignResult.getData().getAcno())) {
            view.showMessage("参数缺失!");
            return;
        }
        // The sign is kept in a static field on the SDK class; submitPay later overwrites it with
        // the sign from the pay data.
        TianHongPayMentUtil.userSign = cardSignResult.getData().getSign();

        User user = new User();
        user.setAcno(cardSignResult.getData().getAcno());
        tianHongPayMentUtil.setQA(user, new QryAmountListner() {

            public void OnQryAmountHBYESUceed(Double qryAmount) {

                // Negative amounts are ignored and balance keeps its old value. For example, 12.5
                // sets balance to 12.5 and reaches onAmountUpdated, while -3 changes nothing.
                if (qryAmount >= 0) {
                    balance = qryAmount;
                    if (balance != -1) {
                        view.onAmountUpdated(balance);
                    }
                }
            }

            // Failure leaves balance untouched, so isAmountValid goes on using the last known
            // value, or accepts any amount if none was ever received.
            public void OnQryAmountHBYEFailed(String failMsg) {
            }
        });
        // The query runs only after setQA has registered the user and listener.
        tianHongPayMentUtil.toQryAcount();
    }

    @Override
    public void submitPay(PayEntity payData) {
        User user = new User();
        Order order = new Order();

        // All seven fields must be non-empty, while the notice URL is passed through unchecked;
        // any empty field shows a message and no payment starts.
        if (TextUtils.isEmpty(payData.getConsumeSign()) || TextUtils.isEmpty(payData.getUserSign())
                || TextUtils.isEmpty(payData.getAcno()) || TextUtils.isEmpty(payData.getAmount())
                || TextUtils.isEmpty(payData.getUser()) || TextUtils.isEmpty(payData.getMid())
                || TextUtils.isEmpty(payData.getOid())) {
            view.showMessage("参数缺失!");
            return;
        }
        user.setAcno(payData.getAcno());
        // Only emptiness is checked above, so a non-numeric amount makes parseDouble throw
        // NumberFormatException.
        order.setAmount(Double.parseDouble(payData.getAmount()));
        order.setAccno(payData.getUser());
        order.setMid(payData.getMid());
        order.setOid(payData.getOid());
        order.setNoticeUrl(payData.getNoticeUrl());
        TianHongPayMentUtil tianHongPayMentUtil = TianHongPayMentUtil.getInstance(mContext);
        TianHongPayMentUtil.consumeSign = payData.getConsumeSign();
        TianHongPayMentUtil.userSign = payData.getUserSign();
        tianHongPayMentUtil.setUO(user, order, new PayOrderListener() {

            @Override
            public void PaySucced(String notificaitonString) {
                view.paySuccess();
            }

            // Failure shows the SDK's text and then calls onPayStarted, the same view call a
            // cancel makes.
            @Override
            public void PayFailed(String notificaitonString) {
                view.showMessage(notificaitonString);
                view.onPayStarted();
            }

            @Override
            public void PushItoApp(String notificationString) {
                view.showMessage(notificationString);
            }

            // This and the other empty callbacks below leave the view unchanged.
            @Override
            public void HandleItMySelf(String notificationString) {
            }

            @Override
            public void PayCancled() {
                view.onPayStarted();
            }

            @Override
            public void OnNetWorkError() {
            }

            @Override
            public void OnAcessLoginSucced() {
            }

            @Override
            public void OnAcessLoginFailed() {
            }
        });
        // Payment starts only after setUO has registered the user, order and listener.
        tianHongPayMentUtil.toPayPredict();
    }

    @Override
    public void setTokenInfo(UserSession tokenInfo) {
        this.mTokenInfo = tokenInfo;
    }

    @Override
    public String formatAmount(final double pay) {
        // The value is rounded to two decimals before MoneyUtils.format, so 1234.567 is rounded to
        // two places first and then wrapped in the fixed prefix and suffix.
        return "总资产" + MoneyUtils.format(MoneyUtils.round(pay, 2)) + "元";
    }

    @Override
    public boolean isAmountValid(double pay) {
        // A balance of -1 means none is known yet, so any amount passes. With a balance of 50, a
        // pay of 50 passes and 50.01 fails.
        return (balance == -1 ? true : balance >= pay);
    }
}
