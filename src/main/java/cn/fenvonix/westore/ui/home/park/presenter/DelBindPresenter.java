package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.park.api.ParkCarApi;
import cn.fenvonix.westore.ui.home.park.view.IBindListView;

import com.android.volley.VolleyError;

public class DelBindPresenter implements IDelBindPresenter {
    public IBindListView mView;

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
            mView.showLoadFailed(error);
        }
    }

    @Override
    public void onSuccess(SecureModel entity, Object object) {
        isRequest = false;
        if (null == mView) {
            return;
        }
        mView.hideLoading();
        if (((BaseEntity) object).getCode() != 200) {
            mView.showLoadException(((BaseEntity) object).getCode(), ((BaseEntity) object).getMessage());
        } else if (mModel == entity) {
            mView.deleteSuccess(((BaseEntity) object).getMessage());
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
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

    @Override
    public void setView(IBindListView view) {
        mView = view;
    }

    @Override
    public void start() {
    }
}
