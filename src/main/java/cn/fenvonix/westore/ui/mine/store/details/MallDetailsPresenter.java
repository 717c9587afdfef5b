/*
 * Loads one mall's details. start() builds a MallDetailsRequest for the stored mall id and fires
 * it. The request receives a ResponseViewCallback that wraps both the view callback and an inner
 * RequestCallback. On success, that inner callback hands the parsed StoreInfo2 to the optional
 * listener. All three constructor values are read when start() runs.
 */
package cn.fenvonix.westore.ui.mine.store.details;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.view.ResponseViewCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.android.volley.VolleyError;

public class MallDetailsPresenter implements DetailsContract.DetailsPresenter {

    public String mallId;
    public DetailsContract.StoreDetailsCallback callback;
    public StoreInfoListener listener;

    public MallDetailsPresenter(String mallId, DetailsContract.StoreDetailsCallback callback, StoreInfoListener listener) {
        this.mallId = mallId;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void start() {
        // The typed handle* methods are reached only through the generic onStart, onSuccess and
        // onFailure overrides below. Those overrides cast the request and response to the mall
        // details types.
        MallDetailsRequest request = new MallDetailsRequest(mallId, new ResponseViewCallback<>(callback, new RequestCallback() {
            public void handleStart(MallDetailsRequest request) {
            }

            public void handleSuccess(MallDetailsRequest request, MallDetailsResponse response) {
                // A null listener is skipped, so the presenter works without one.
                if (listener != null) {
                    // get() returns mStoreInfo, which stays null when the reply has no store_info
                    // object.
                    listener.onStoreInfoLoaded(response.get());
                }
            }

            public void handleFailure(MallDetailsRequest request, VolleyError error) {
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleFailure((MallDetailsRequest) request, error);
            }

            @Override
            public void onStart(EntityPresenter request) {
                handleStart((MallDetailsRequest) request);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object response) {
                handleSuccess((MallDetailsRequest) request, (MallDetailsResponse) response);
            }
        }, true));
        request.buildRequest();
    }

    /**
     * Receives the store info on success. The argument may be null if the reply lacked store_info.
     */
    public interface StoreInfoListener {
        void onStoreInfoLoaded(MallDetailsResponse.StoreInfo2 info2);
    }
}
