package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.park.api.ParkCarApi;
import cn.fenvonix.westore.ui.home.park.view.IBindNumView;

import com.android.volley.VolleyError;

/**
 * Binds a new plate to the user.
 */
public class BindNumPresenter implements IBaseBindPresenter {
    public IBindNumView mView;

    public SecureModel mModel;
    public boolean isRequest;

    @Override
    public void destory() {
    }

    @Override
    public void onFailure(SecureModel entity, VolleyError error) {
        isRequest = false;
        if (null != mView) {
            mView.hideLoading();
            mView.showError();
            mView.doFail(404, "失败");
        }
    }

    @Override
    public void onSuccess(SecureModel entity, Object object) {
        isRequest = false;
        if (null != mView) {
            mView.hideLoading();
            mView.hideError();
            if (((BaseEntity) object).getCode() != 200) {
                mView.doFail(((BaseEntity) object).getCode(), ((BaseEntity) object).getMessage());
            } else if (mModel == entity) {
                mView.doSuccess(((BaseEntity) object).getMessage());
            }
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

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
        // Rebinding is UpdateBindPresenter's; here it always reports a failure.
        if (null != mView) {
            mView.hideLoading();
            mView.showError();
            mView.doFail(-1, "出错！");
        }
    }

    @Override
    public void setView(IBindNumView view) {
        mView = view;
    }

    @Override
    public void start() {
    }
}
