package cn.fenvonix.westore.ui.credit;

import cn.fenvonix.thbase.model.THBaseRequest.MaxRetryCountPolicy;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

/**
 * Exchanges credit score for one coupon in the user's mall. The reply is read as
 * CreditExchangeResponse, whose message is shown to the user.
 */
public class ExchangeRequest extends EntityPresenter<CreditExchangeResponse> {

    private final int method;

    public ExchangeRequest(int method, String couponId, String source, long userId, String mallId, RequestCallback callback) {
        super(callback);
        this.method = method;
        // the request was made in super() before method was set: made again with it
        this.httpRequest = createRequest("");
        this.httpRequest.setRetryPolicy(new MaxRetryCountPolicy());
        addParam("cp_id", couponId);
        addParam("source", source);
        addParam("user_id", String.valueOf(userId));
        addParam("mall_id", mallId);
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public String getPath() {
        return "/integral/coupon/exchange";
    }

    @Override
    public Class<CreditExchangeResponse> getEntityClass() {
        return CreditExchangeResponse.class;
    }
}
