/*
 * Loads the user's bound cars and pushes the outcome to the view, with isRequest allowing one
 * request in flight at a time. sendRequest starts the request with this presenter as its callback.
 * onSuccess and onFailure clear the flag and update the view when one is set. start, pause, resume
 * and destory do nothing.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.park.BindCarEntity;
import cn.fenvonix.westore.ui.home.park.api.ParkCarApi;
import cn.fenvonix.westore.ui.home.park.view.IBindListView;

import com.android.volley.VolleyError;

public class BindListPresenter implements IBindListPresenter {
    public IBindListView mView;

    public SecureModel mModel;
    /**
     * True from sendRequest until a reply arrives; while it is true, sendRequest does nothing.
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
            mView.showLoadFailed(error);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(SecureModel entity, Object object) {
        isRequest = false;
        if (null == mView) {
            return;
        }
        mView.hideLoading();
        // showLoadSuccess comes before the code check, so a non-200 reply produces both
        // showLoadSuccess and showLoadException.
        mView.showLoadSuccess(object);
        if (((BaseEntity) object).getCode() != 200) {
            mView.showLoadException(((BaseEntity) object).getCode(), ((BaseEntity) object).getMessage());
            return;
        }
        BindCarEntity carEntity = (BindCarEntity) object;
        if (carEntity.carlist == null || carEntity.carlist.isEmpty()) {
            // The view's list is cleared in place before showEmpty, so cars from an earlier load
            // do not stay behind.
            mView.getDataList().clear();
            mView.showEmpty();
        } else {
            mView.setDataList(carEntity.carlist);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void sendRequest() {
        if (!isRequest) {
            if (null != mView) {
                mView.showLoading();
            }
            isRequest = true;
            mModel = ParkCarApi.requestCarList(this);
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
