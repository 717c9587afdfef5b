/*
 * Builds the call that loads one page of tickets from /ticket/my_ticket, with method code 0 and a
 * BaseCallback around the caller's callback; the answer is parsed into Response, which carries the
 * items and the pagination.
 */
package cn.fenvonix.westore.ui.receipt.list;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class TicketListRequest extends EntityPresenter<Response> {

    public TicketListRequest(int pageIndex, RequestCallback callback) {
        super(new BaseCallback(callback));
        InstantFixClassMap.get(5140, 37527);
        // The int page is sent as text, so page 2 becomes "2"; no range check happens here, so
        // zero or negative values go out as given.
        addParam("page_index", String.valueOf(pageIndex));
    }

    @Override public int getMethod() {
        IncrementalChange change = InstantFixClassMap.get(5140, 37528);
        if (change != null) {
            return ((Number) change._access$dispatch(37528, new Object[] { this })).intValue();
        }
        return 0;
    }

    @Override public String getPath() {
        IncrementalChange change = InstantFixClassMap.get(5140, 37529);
        if (change != null) {
            return (String) change._access$dispatch(37529, new Object[] { this });
        }
        return "/ticket/my_ticket";
    }

    @Override public Class<Response> getEntityClass() {
        IncrementalChange change = InstantFixClassMap.get(5140, 37530);
        if (change != null) {
            return (Class<Response>) change._access$dispatch(37530, new Object[] { this });
        }
        // Response supplies both the TicketItem list and the PaginationEntity that comes with it.
        return Response.class;
    }
}
