/*
 * Every callback has an empty default body, so a listener overrides only the outcomes it handles;
 * the wallet front calls PaySucced, PayFailed and OnNetWorkError.
 */
package thp.csii.com.callback;

/** Outcome of a wallet payment or QR payment. */
public abstract class PayOrderListener {
    public void PaySucced(String notification) {
    }

    public void PayFailed(String notification) {
    }

    public void PushItoApp(String notification) {
    }

    public void HandleItMySelf(String notification) {
    }

    public void PayCancled() {
    }

    public void OnNetWorkError() {
    }

    public void OnAcessLoginFailed() {
    }

    public void OnAcessLoginSucced() {
    }
}
