/*
 * Sends a request to update a car's bound number and code, shows loading while it runs, and turns
 * the network outcome into success or failure calls on a bound view. The two-argument sendRequest
 * builds a SecureModel through ParkCarApi and fires it. onSuccess and onFailure receive the result
 * and clear the isRequest flag so another request can start. If setView has not been called, every
 * view update is skipped, but the two-argument request is still sent.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.park.api.ParkCarApi;
import cn.fenvonix.westore.ui.home.park.view.IBindNumView;

import com.android.volley.VolleyError;

public class UpdateBindPresenter implements IUpdateBindPresenter {
    public IBindNumView mView;

    public SecureModel mModel;
    /**
     * Blocks overlapping requests: set when a request is built, and cleared by either callback.
     */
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
            // Transport errors are always reported with code 404, whatever the actual VolleyError
            // is.
            mView.doFail(404, "失败");
        }
    }

    @Override
    public void onSuccess(SecureModel entity, Object object) {
        isRequest = false;
        if (null != mView) {
            mView.hideLoading();
            mView.hideError();
            // A non-200 code in the body counts as a failure even though the transport succeeded,
            // and the server's code and message are passed on.
            if (((BaseEntity) object).getCode() != 200) {
                mView.doFail(((BaseEntity) object).getCode(), ((BaseEntity) object).getMessage());
            } else {
                // Success is reported only when the reply belongs to the model stored by the
                // latest sendRequest, so replies from any other model are dropped.
                if (mModel == entity && null != (BaseEntity) object) {
                    mView.doSuccess(((BaseEntity) object).getMessage());
                }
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
    public void sendRequest(String carNumber) {
        // Single-argument requests are not supported and always report a failure.
        if (null != mView) {
            mView.hideLoading();
            mView.showError();
            mView.doFail(-1, "出错！");
        }
    }

    @Override
    public void sendRequest(String carNumber, String carCode) {
        if (!isRequest) {
            if (null != mView) {
                mView.showLoading();
            }
            isRequest = true;
            // The model is stored before buildRequest runs, so onSuccess can compare the replying
            // model against it.
            mModel = ParkCarApi.requestUpdateCarNum(this, carNumber, carCode);
            mModel.buildRequest();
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
