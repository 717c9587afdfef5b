package thp.csii.com.callback;

/** Outcome of a wallet balance query. */
public interface QryAmountListner {
    void OnQryAmountHBYESUceed(Double amount);

    void OnQryAmountHBYEFailed(String message);
}
