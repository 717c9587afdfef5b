/*
 * Requests an SMS verification code for a phone number and reports the result to the bound view
 * through doVerifySuccess or doVerifyFail. sendRequest passes itself as the callback to
 * ApiRequestFactory and keeps the returned model. onSuccess and onFailure then clear isRequest and
 * update the loading and error state.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.models.TemplateModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.park.view.IFindNumView;

import com.android.volley.VolleyError;

/**
 * 获取验证码
 */
public class VerifyPresenter implements IVerifyPresenter {
    public IFindNumView mView;

    public TemplateModel mGetCaptchModel;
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
            // Transport errors are always reported with code 404, whatever the VolleyError says.
            mView.doVerifyFail(404, "失败");
        }
    }

    @Override
    public void onSuccess(SecureModel entity, Object object) {
        isRequest = false;
        if (null != mView) {
            mView.hideLoading();
            mView.hideError();
            // A null body only hides loading and the error view, and reports neither success nor
            // failure.
            if (object == null) return;
            if (((BaseEntity) object).getCode() != 200) {
                mView.doVerifyFail(((BaseEntity) object).getCode(), ((BaseEntity) object).getMessage());
            } else {
                // Success is reported only when the reply comes from the model stored by the
                // latest sendRequest.
                if (mGetCaptchModel == entity && null != (BaseEntity) object) {
                    mView.doVerifySuccess(((BaseEntity) object).getMessage());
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
    public void sendRequest(String phone) {
        // No request is sent without a bound view, so setView must be called first.
        if (!isRequest&&mView != null) {
            isRequest = true;
            mView.showLoading();
            // The returned model is kept so onSuccess can match the reply to this request.
            mGetCaptchModel = ApiRequestFactory.buildSmsCodeRequest(this, phone, "1011", null);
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
