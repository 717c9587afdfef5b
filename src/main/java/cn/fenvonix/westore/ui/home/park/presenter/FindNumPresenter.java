package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.park.api.ParkCarApi;
import cn.fenvonix.westore.ui.home.park.view.IFindNumView;

import com.android.volley.VolleyError;

public class FindNumPresenter implements IFindNumPresenter {
    public IFindNumView mView;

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

    @Override
    public void start() {
    }
}
