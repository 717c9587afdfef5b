package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.ui.home.park.api.ParkCarApi;

/**
 * Binds a new plate to the user; replies are handled as in UpdateBindPresenter.
 */
public class BindNumPresenter extends UpdateBindPresenter {

    @Override
    public void sendRequest(String carCode) {
        // While a request is pending, further calls are ignored.
        if (!isRequest) {
            if (null != mView) {
                mView.showLoading();
            }
            isRequest = true;
            mModel = ParkCarApi.requestAddCar(this, carCode);
            mModel.buildRequest();
        }
    }

    @Override
    public void sendRequest(String carNumber, String carCode) {
        // Rebinding is UpdateBindPresenter's; here it always reports a failure, as a single-argument
        // request does there.
        super.sendRequest(carCode);
    }
}
