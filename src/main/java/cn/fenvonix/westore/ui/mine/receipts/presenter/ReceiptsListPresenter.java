/*
 * Drives a paged, filtered list plus per-item actions for a view that may be detached. query
 * stores the filter and paging in public fields, and createListRequest builds every list request
 * from them, so load and loadPage reuse the last filter. Replies reach onSuccess or onFailure and
 * are matched by reference against the stored models. The open state request has its own callback
 * and also saves its result in user preferences. After stop, every view call is skipped.
 */
package cn.fenvonix.westore.ui.mine.receipts.presenter;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.models.ereceipts.DeleteOnlineTicket;
import cn.fenvonix.westore.models.ereceipts.OnlineTicketToggle;
import cn.fenvonix.westore.models.ereceipts.ReceiptsList;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.ChangeOrderStatusModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.ereceipts.EReceiptsListEntity;
import cn.fenvonix.westore.models.entity.mine.ereceipts.ReceiptsStatusEntity;
import cn.fenvonix.westore.ui.base.UserSession;

import com.android.volley.VolleyError;

public class ReceiptsListPresenter implements ResultCallback, ReceiptsListContract.Presenter {

    public ReceiptsList listRequest;
    public ReceiptsListContract.View2 view;
    public DeleteOnlineTicket openRequest;
    public ChangeOrderStatusModel auxRequest;

    public ReceiptsListPresenter(ReceiptsListContract.View2 view) {
        this.view = view;
    }

    /**
     * These default to 0 and null until query or loadPage sets them.
     */
    public int order_type;
    public int status;
    public String startDate;
    public String endDate;
    public int page_index;
    public int page_size;
    public String page_cursor;

    /**
     * Replaces listRequest without starting it, so callers must then call buildRequest; this model
     * is the one onSuccess matches and stop cancels.
     */
    private void createListRequest() {

        ReceiptsList.ListBuilder builder = new ReceiptsList.ListBuilder();
        builder.setType(order_type);
        builder.setStatus(status);
        builder.setStartTime(startDate);
        builder.setEndTime(endDate);
        builder.setPageIndex(page_index);
        builder.setPageSize(page_size);
        builder.setPageCursor(page_cursor);
        listRequest = builder.build(this);
    }

    @Override
    public void load() {
        createListRequest();
        listRequest.buildRequest();
    }

    @Override
    public void query(int order_type, int status, String startDate, String endDate, int page_index,
                      int page_size, String page_cursor) {
        this.order_type = order_type;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.page_index = page_index;
        this.page_size = page_size;
        this.page_cursor = page_cursor;

        // Only page index 0 shows the refresh indicator; later pages load without it.
        if (page_index == 0) {
            if (view != null) view.showRefreshing();
        }
        createListRequest();
        listRequest.buildRequest();
    }

    /**
     * 加载列表详情
     */
    @Override
    public void loadDetail(String gedo, String order_type) {
        if (view != null) view.showRefreshing();
        openRequest = new DeleteOnlineTicket(this, gedo, order_type);
        openRequest.buildRequest();
    }

    @Override
    public void loadCount(String orderId, String gedo) {
        // Keeps the factory's model for onSuccess; no buildRequest is called here.
        auxRequest = ApiRequestFactory.buildOrderActionRequest(this, orderId, gedo);
    }

    /**
     * 加载电子小票开关状态
     */
    @Override
    public void loadOpenState(int status) {
        // Failure shows state 0. A successful reply shows its status and saves it under
        // user_receipts_open_state, an unsuccessful one saves 0, and a null reply changes nothing.
        new OnlineTicketToggle(new ResponseCallback() {
            @Override public void onFailure(THBaseRequest request, VolleyError error) {
                if (view != null) view.showOpenState(0);
            }

            @Override public void onSuccess(THBaseRequest request, Object data) {
                if (data != null) {
                    ReceiptsStatusEntity statusEntity = (ReceiptsStatusEntity)data;
                    if (statusEntity.isSuccessful()) {
                        if (view != null) view.showOpenState(statusEntity.getStatus());
                        UserSession.getInstance().getPrefShare().putInt("user_receipts_open_state",
                                statusEntity.getStatus());
                    } else {
                        if (view != null) view.showOpenState(0);
                        UserSession.getInstance().getPrefShare().putInt("user_receipts_open_state", 0);
                    }
                }
            }

        }, status).buildRequest();
    }

    /**
     * 加载下一页
     */
    @Override
    public void loadPage(int pageIndex, String pageCursor) {
        // Only the index and cursor change: after query(1, 2, a, b, 0, 20, null), loadPage(1, c)
        // fetches page 1 of the same filter and size with cursor c.
        this.page_index = pageIndex;
        this.page_cursor = pageCursor;
        createListRequest();
        listRequest.buildRequest();
    }

    @Override public void onFailure(SecureModel model, VolleyError error) {
        if (view != null) {
            view.hideLoading();
            // Every failure, whatever its model, reaches showError with the Volley error's
            // message.
            view.showError(error.getMessage());
        }
    }

    @Override public void onSuccess(SecureModel model, Object response) {
        if (view != null) {
            view.hideLoading();
        }

        if (response != null && view != null) {
            // Any non-null reply is cast to BaseEntity, and an unsuccessful reply from any model
            // is reported as showReceipts(null).
            if (((BaseEntity) response).isSuccessful()) {
                if (model == listRequest) {
                    view.showReceipts((EReceiptsListEntity)response);
                } else if (model == openRequest) {
                    view.hideLoading();
                    view.showOpenSuccess();
                } else if (model == auxRequest) {
                    view.onSubmitResult(true);
                }
            } else {
                view.showReceipts(null);
            }
        }
    }

    /**
     * Cancels only the list request; open, aux and toggle requests are not cancelled here.
     */
    public void stop() {
        view = null;
        if (listRequest != null) listRequest.cancel();
    }
}
