/*
 * Builds a GET for one page of the user's credit exchange records, sends user_id and page as
 * decimal text, and reads the reply as ExchangeListResponse.
 */
package cn.fenvonix.westore.ui.credit;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.android.volley.Request;

/**
 * One page of the user's credit exchange records, read as ExchangeListResponse.
 */
public class ExchangeListRequest extends EntityPresenter<ExchangeListResponse> {

    public ExchangeListRequest(long userId, int page, RequestCallback callback) {
        super(callback);
        addParam("user_id", String.valueOf(userId));
        // Both values go out as plain decimal text: for example user 42 and page 1 are sent as
        // "42" and "1".
        addParam("page", String.valueOf(page));
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getPath() {
        return "/integral/coupon/exchange_list";
    }

    @Override
    public Class<ExchangeListResponse> getEntityClass() {
        return ExchangeListResponse.class;
    }
}
