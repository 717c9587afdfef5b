/*
 * Describes the request for one page of the stamp activity list: user_id and page_index are sent
 * as string parameters to /activity/stamp/list, the response is parsed into PrintingResponse, and
 * the host is the snapshot API when ApiEndpoints.debugFlag is set and the regular API host
 * otherwise.
 */
package cn.fenvonix.westore.ui.printing;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

public class PrintingListRequest extends EntityPresenter<PrintingResponse> {

    public PrintingListRequest(long userId, int pageIndex, RequestCallback requestCallback) {
        super(requestCallback);
        addParam("user_id", String.valueOf(userId));
        addParam("page_index", String.valueOf(pageIndex));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/activity/stamp/list";
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

    @Override
    public Class<PrintingResponse> getEntityClass() {
        return PrintingResponse.class;
    }
}
