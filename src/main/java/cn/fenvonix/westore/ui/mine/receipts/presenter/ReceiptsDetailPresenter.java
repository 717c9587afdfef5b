/*
 * Turns view requests into network models and routes replies back to the view. Each request method
 * stores its new model in a field, and all but requestCount show loading and call buildRequest.
 * Replies arrive at onSuccess or onFailure along with the model, which is matched by reference
 * against the fields to pick the view callback.
 */
package cn.fenvonix.westore.ui.mine.receipts.presenter;

import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.models.ereceipts.DeleteOnlineTicket;
import cn.fenvonix.westore.models.ereceipts.OnlineTicketDiscounts;
import cn.fenvonix.westore.models.ereceipts.ReceiptsDetail;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.ChangeOrderStatusModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.VolleyError;

public class ReceiptsDetailPresenter implements ResultCallback, ReceiptsDetailContract.Presenter {

    /**
     * Only the newest model of each kind is kept, so a reply from a replaced model matches no
     * branch and only hides loading.
     */
    public ReceiptsDetail detailRequest;
    public DeleteOnlineTicket openRequest;
    public ChangeOrderStatusModel auxRequest;
    public OnlineTicketDiscounts signRequest;
    public ReceiptsDetailContract.View2 view;

    public ReceiptsDetailPresenter(ReceiptsDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void requestDetail(String gedo, String order_type) {
        view.showLoading();
        detailRequest = new ReceiptsDetail(this, gedo, order_type);
        detailRequest.buildRequest();
    }

    @Override
    public void requestSign(String name, String kp_code) {
        view.showLoading();
        signRequest = new OnlineTicketDiscounts(this);
        signRequest.setOrder(name, kp_code);
        signRequest.buildRequest();
    }

    @Override
    public void requestOpen(String gedo, String order_type) {
        view.showLoading();
        openRequest = new DeleteOnlineTicket(this, gedo, order_type);
        openRequest.buildRequest();
    }

    @Override
    public void requestCount(String order_id, String gedo) {
        // No loading indicator is shown and no buildRequest is called here; the model is kept so
        // that onSuccess can recognise it.
        auxRequest = ApiRequestFactory.buildOrderActionRequest(this, gedo, order_id);
    }

    @Override public void onFailure(SecureModel model, VolleyError error) {
        if (view != null) {
            view.hideLoading();
            // Only a failed detail request clears the detail; other failures just hide loading.
            if (model == detailRequest) {
                view.showDetail(null);
            }
        }
    }

    @Override public void onSuccess(SecureModel model, Object response) {
        view.hideLoading();
        if (model == detailRequest) {
            if (response != null) {
                BaseEntity baseEntity = (BaseEntity)response;
                // A reply that reports failure is treated like no reply and gets showDetail(null).
                if (baseEntity.isSuccessful()) {
                    view.showDetail(response);
                } else {
                    view.showDetail(null);
                }
            } else {
                view.showDetail(null);
            }
        } else if (model == openRequest) {
            // Open, close and sign results are sent only for a non-null reply, without checking
            // isSuccessful.
            if (response != null) {
                view.onOpenResult(true);
            }
        } else if (model == auxRequest) {
            if (response != null) {
                view.onCloseResult(true);
            }
        } else if (model == signRequest) {
            if (response != null) {
                view.showSignResult(response);
            }
        }
    }
}
