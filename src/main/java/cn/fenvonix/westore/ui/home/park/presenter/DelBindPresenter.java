/*
 * Unbinds one car number and reports the reply to the list view. sendRequest sets isRequest and
 * keeps the model it builds; onSuccess clears the flag, and calls made while it is set are
 * ignored.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.park.api.ParkCarApi;

/**
 * Failures are handled as in BindListPresenter; a success tells the list view the plate is gone.
 */
public class DelBindPresenter extends BindListPresenter implements IDelBindPresenter {

    @Override
    public void onSuccess(SecureModel entity, Object object) {
        isRequest = false;
        if (null == mView) {
            return;
        }
        mView.hideLoading();
        // A code other than 200 shows as a load error; a 200 reply counts only when it comes from
        // the model built last.
        if (((BaseEntity) object).getCode() != 200) {
            mView.showLoadException(((BaseEntity) object).getCode(), ((BaseEntity) object).getMessage());
        } else if (mModel == entity) {
            mView.deleteSuccess(((BaseEntity) object).getMessage());
        }
    }

    @Override
    public void sendRequest(String carNumber) {
        if (!isRequest) {
            if (null != mView) {
                mView.showLoading();
            }
            isRequest = true;
            mModel = ParkCarApi.requestDelCarNum(this, carNumber);
            mModel.buildRequest();
        }
    }
}
