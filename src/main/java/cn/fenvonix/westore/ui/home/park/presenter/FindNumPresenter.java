/*
 * Sends a plate claim with the car code, photo URL, phone and check code, and reuses the inherited
 * reply handling. While isRequest is set, sendRequest does nothing, so repeated calls send no
 * second claim.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.ui.home.park.api.ParkCarApi;
import cn.fenvonix.westore.ui.home.park.view.IFindNumView;

/**
 * Replies are handled as in UpdateBindPresenter: doSuccess or doFail on the view.
 */
public class FindNumPresenter extends UpdateBindPresenter implements IFindNumPresenter {

    @Override
    public void sendRequest(String carCode, String photoUrl, String phone, String checkCode) {
        if (!isRequest) {
            if (null != mView) {
                mView.showLoading();
            }
            isRequest = true;
            mModel = ParkCarApi.requestFindCarNum(this, carCode, photoUrl, phone, checkCode);
            mModel.buildRequest();
        }
    }

    @Override
    public void setView(IFindNumView view) {
        mView = view;
    }
}
