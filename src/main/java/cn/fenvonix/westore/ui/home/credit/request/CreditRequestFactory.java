/*
 * Builds the order-list request for one page of a user's credit orders. The request carries the
 * callback that receives the response, plus four string parameters: user id, access token, page
 * index and page size.
 */
package cn.fenvonix.westore.ui.home.credit.request;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.credit.OrderListRequest;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * credit factory
 */
public final class CreditRequestFactory {

    public static OrderListRequest buildPageRequest(ResponseCallback callback,
                                         String userId, String accessToken,
                                         int pageIndex,int pageSize) {
        // When InstantFixClassMap.get returns a change object for this method, that object builds
        // the request and the code below is skipped.
        IncrementalChange change = InstantFixClassMap.get(3379, 25782);
        if (change != null) {
            return (OrderListRequest)change._access$dispatch(25782, new Object[] { callback, userId, accessToken,new Integer(pageIndex),new Integer(pageSize) });
        }
        OrderListRequest creditRequest = new OrderListRequest(callback);
        creditRequest.addParam("user_id", userId);
        creditRequest.addParam("access_token", accessToken);
        // The numbers are sent as decimal strings; for example, pageIndex 2 and pageSize 20 become
        // "2" and "20".
        creditRequest.addParam("page_index", String.valueOf(pageIndex));
        creditRequest.addParam("page_size", String.valueOf(pageSize));
        return creditRequest;
    }

}
