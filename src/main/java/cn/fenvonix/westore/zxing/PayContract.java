/*
 * Declares both sides of the scan-to-pay flow. One is a presenter that takes a session, fetches a
 * card signature for a scanned code and starts payment. The other is the view that it reports
 * outcomes to.
 */
package cn.fenvonix.westore.zxing;

import cn.fenvonix.westore.models.entity.mine.CardSignEntity;
import cn.fenvonix.westore.ui.base.UserSession;

public interface PayContract {
    public interface PayView {

        void showMessage(String message);

        void onNeedLogin();

        void onPayCancelled();

        void onPayFailed();

        void paySuccess();
    }

    public interface SignPresenter{
        void setTokenInfo(UserSession tokenInfo);

        void startPay(String scanResult, CardSignEntity signResult);

        void fetchCardSign(String scanResult);
    }
}
