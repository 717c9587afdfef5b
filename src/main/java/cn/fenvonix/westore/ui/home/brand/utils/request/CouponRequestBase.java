/*
 * Fetches the current user's card sign data and reports the outcome to a MessageContract presenter
 * callback. start reads the user id from UserPreference, marks the request as loading, and builds
 * a CardSignRequest with this object as its response callback. onSuccess and onFailure cast their
 * arguments and forward them to handleResponse and handleError. isLoading blocks a second start
 * until a response, an error or reset clears it. Every report is skipped while no listener is set.
 */
package cn.fenvonix.westore.ui.home.brand.utils.request;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.mine.CardSignEntity;
import cn.fenvonix.westore.models.membercard.CardSignRequest;
import cn.fenvonix.westore.ui.message.base.MessageContract;

import com.android.volley.VolleyError;

public class CouponRequestBase implements ResponseCallback,
        MessageContract.PresenterView {
    //网络请求
    public CardSignRequest request;
    public MessageContract.PresenterCallback listener;
    public boolean isLoading = false;

    @Override
    public MessageContract.PresenterCallback getCallback() {
        return listener;
    }

    @Override
    public void setCallback(MessageContract.PresenterCallback listener) {
        this.listener = listener;
    }

    /**
     * Clears both the busy and the loading state. A successful result with data goes to showData,
     * a successful one without data goes to showEmptyData, and any other result goes to showError
     * with its code and message.
     */
    public void handleResponse(CardSignRequest request, CardSignEntity result) {
        isLoading = false;
        if (listener != null) {
            listener.setBusy(this, false);
            listener.setLoading(this, false);
            if (result != null && result.isSuccessful()) {
                if (result.getData() != null) {
                    listener.showData(this, result);
                } else {
                    listener.showEmptyData(this, result);
                }
            } else {
                // A null result is reported with a fresh entity's code 0 and an empty message.
                String msg = result != null ? result.getMessage() : "";
                listener.showError(this, result != null ? result.getCode() : 0, msg);
            }
        }
    }

    public void handleError(CardSignRequest request, VolleyError error) {
        isLoading = false;
        if (listener != null) {
            listener.setBusy(this, false);
            // Unlike handleResponse, only the busy state is cleared here, and the listener gets a
            // fixed network-failure message rather than the VolleyError's details.
            listener.showMessage(this, "网络请求失败，请检查您的网络");
        }
    }

    @Override
    public void reset() {
        isLoading = false;
    }

    @Override
    public void start() {

        long id = new UserPreference(null).getLong(
                "user_idv2", 0L);
        // A stored id of 0 means no logged-in user. That, or a request already in flight, makes
        // start return with no request made and no listener call.
        if (isLoading || id == 0) {
            return;
        }
        // Set before the request is built, so a repeated start during the call returns early
        // instead of sending a duplicate.
        isLoading = true;

        //网络请求
        request = new CardSignRequest(this);
        request.fetchCardSign("" + id);

        if (listener != null) {
            listener.setBusy(this, true);
        }
        request.buildRequest();
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError error) {
        // The casts require every request reporting here to be a CardSignRequest and every success
        // response a CardSignEntity. Any other type throws ClassCastException.
        handleError((CardSignRequest) request, error);
    }

    @Override
    public void onSuccess(THBaseRequest request, Object response) {
        handleResponse((CardSignRequest) request, (CardSignEntity) response);
    }


}
