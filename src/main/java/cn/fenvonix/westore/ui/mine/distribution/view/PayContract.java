/*
 * Groups the payment interfaces. The presenter takes a session, loads pay options, submits a
 * payment, signs a card, and formats and validates amounts. PayView reports the start, success and
 * failure of a payment and shows messages, and PayCheckoutView adds amount updates and the start
 * and finish of checkout on top of PayView.
 */
package cn.fenvonix.westore.ui.mine.distribution.view;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.entity.element.PayEntity;
import cn.fenvonix.westore.models.entity.mine.CardSignEntity;
import cn.fenvonix.westore.ui.base.UserSession;

public interface PayContract {
    interface PayCheckoutView extends PayView {


        void onAmountUpdated(double value);

        void onCheckoutFinished();

        void onCheckoutStarted();
    }

    interface PayOptionCallback {

        void setTokenInfo(UserSession userAgent);

        void onPayOptionSelected(PayEntity result);
    }

    interface PayPresenter extends BasePresenter {
        void signCard(CardSignEntity alert);

        void setTokenInfo(UserSession tokenInfo);

        void submitPay(PayEntity payEntity);

        void loadPayOptions();

        String formatAmount(double amount);

        boolean isAmountValid(double amount);
    }

    interface PayView {
        void onPayFailed();

        void onPayStarted();

        void paySuccess();

        void showMessage(String result);
    }


    /**
     * Stands alone rather than extending PayView, so card-signing screens need not implement the
     * payment callbacks.
     */
    interface PayCardView  {

        void onCardSigned();

    }
}
