/*
 * Drives a gift-exchange screen for one activity id: it loads the gift list and submits exchange
 * requests, sending each outcome to the view. Both list loads share one ExchangeCallback, and its
 * listener decides what follows a successful list. start and loadGifts clear that listener, while
 * a successful type "1" exchange sets it so the reloaded list is followed by showExchange. Other
 * gift types skip the reload and go straight to showExchangeResult. Loading is shown before a
 * request and hidden again on each success or failure path.
 */
package cn.fenvonix.westore.ui.printing.exchange;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.entity.printing.ExChangeEntity;
import cn.fenvonix.westore.models.entity.printing.GiftEntity;
import cn.fenvonix.westore.models.printing.ExchangeRequest;
import cn.fenvonix.westore.models.printing.GiftListRequest;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.printing.contract.ExchangeContract;

import com.android.volley.VolleyError;

public class GiftExchangePresenter implements ExchangeContract.ExchangePresenter {

    private ExchangeContract.ExchangeView view;
    private String actId;
    private UserSession userSession = UserSession.getInstance();
    /**
     * One callback is reused for every gift-list request, so a listener set on it stays in effect
     * for later list loads until it is replaced.
     */
    private ExchangeCallback callback = new ExchangeCallback();

    public GiftExchangePresenter(String actId, ExchangeContract.ExchangeView view) {
        this.actId = actId;
        this.view = view;
    }

    @Override
    public void loadGifts() {
        // Clears any listener left by an earlier exchange, so a plain reload does not call
        // showExchange again.
        callback.setListener(null);
        sendRequest(callback);
    }

    @Override
    public void exchangeGift(final GiftEntity.GiftListBean bean) {
        // When restoreSession returns false, no request is sent and the view is only told to
        // showExchangeList.
        if (!userSession.restoreSession()) {
            view.showExchangeList();
        } else {
            view.showLoading();
            ExchangeRequest request = new ExchangeRequest(new ResponseCallback<ExchangeRequest, ExChangeEntity>() {
                @Override
                public void onSuccess(ExchangeRequest request, ExChangeEntity response) {
                    handleSuccess(request, response);
                }

                public void handleSuccess(ExchangeRequest request, final ExChangeEntity entity) {
                    // Only code 200 counts as success. For type "1" gifts, loading stays visible
                    // until the list reload finishes, because that callback hides it.
                    if (entity.getCode() == 200) {
                        if (bean.getType().equals("1")) {
                            requestGiftListFor(entity);
                        } else {
                            view.hideLoading();
                            printGift(entity, bean);
                        }
                    } else {
                        view.hideLoading();
                        // A non-200 response with an empty message hides loading and shows nothing
                        // else.
                        if (!TextUtils.isEmpty(entity.getMessage())) {
                            view.showMessage(entity.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(ExchangeRequest request, VolleyError error) {
                    handleFailure(request, error);
                }

                public void handleFailure(ExchangeRequest request, VolleyError error) {
                    // Only a NoConnectionError, found by its text, produces a message; any other
                    // Volley error just hides loading.
                    if (error.toString().contains("NoConnectionError")) {
                        view.showMessage("网络请求失败，请检查您的网络");
                    }

                    view.hideLoading();
                }
            });
            request.addParam("act_id", actId);
            request.addParam("gift_id", bean.getId());

            request.buildRequest();
        }
    }

    @Override
    public void start() {
        view.showEmpty();
        view.showLoading();
        loadGifts();
    }

    /**
     * The exchange response is captured so that, once the list reloads, showExchange gets the
     * exchange result rather than the list.
     */
    private void requestGiftListFor(final ExChangeEntity exchangeEntity) {
        callback.setListener(new OnGiftLoadedListener() {
            @Override
            public void onGiftLoaded(GiftEntity entity) {
                view.showExchange(exchangeEntity);
            }
        });
        sendRequest(callback);
    }

    private void sendRequest(ResponseCallback callback) {
        // The request carries only act_id, so every list load for this presenter asks for the same
        // activity.
        GiftListRequest request = new GiftListRequest(callback);
        request.addParam("act_id", actId);
        request.buildRequest();
    }

    private void printGift(ExChangeEntity entity, GiftEntity.GiftListBean bean) {
        // The result view gets the exchange response, its check id, and the chosen gift's printing
        // count and extra amount.
        view.showExchangeResult(entity, bean.getNeed_printing(), entity.getCheck_id(), bean.getMoreover());
    }

    public interface OnGiftLoadedListener {
        void onGiftLoaded(GiftEntity entity);
    }

    private class ExchangeCallback implements ResponseCallback<GiftListRequest, GiftEntity> {

        private OnGiftLoadedListener listener;

        @Override
        public void onSuccess(GiftListRequest request, GiftEntity response) {
            handleGiftList(request, response);
        }

        public void handleGiftList(GiftListRequest request, GiftEntity entity) {
            // Loading is hidden and content shown before the code check, so even a non-200 list
            // response leaves the content state visible.
            view.hideLoading();
            view.showContent();
            if (entity.getCode() == 200) {
                view.showGift(entity);
                // The listener runs after showGift, so showExchange follows the refreshed list
                // rather than replacing it.
                if (listener != null) {
                    listener.onGiftLoaded(entity);
                }
            } else if (!TextUtils.isEmpty(entity.getMessage())) {
                view.showMessage(entity.getMessage());
            }
        }

        @Override
        public void onFailure(GiftListRequest request, VolleyError error) {
            handleError(request, error);
        }

        public void handleError(GiftListRequest request, VolleyError error) {
            view.hideLoading();
            // A failed list load shows the error state, not a message.
            view.showError();
        }

        public void setListener(OnGiftLoadedListener listener) {
            this.listener = listener;
        }
    }
}
