/*
 * Runs one SecureModel request at a time and sends its outcome to a PresenterCallback.
 * startRequest sets requestInProgress, stores the model, registers itself as the model's listener
 * and calls buildRequest; the model answers through onSuccess or onFailure. A response from a
 * model other than mModel still clears the busy indicator, but it delivers no data and leaves
 * requestInProgress unchanged. A callback must be set first, since startRequest starts nothing
 * without one.
 */
package cn.fenvonix.westore.ui.message.base;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.base.ListPageEntity;

import com.android.volley.VolleyError;

public class BasePresenter<T extends BaseEntity, M extends SecureModel<T>> implements ResultCallback, MessageContract.PresenterView {

    public MessageContract.PresenterCallback callback;

    public M mModel;

    /**
     * Blocks a second startRequest until the current model's response arrives, whether it is a
     * success, an error code, a null entity or a failure.
     */
    public boolean requestInProgress;

    @Override
    public void reset() {
    }

    public void cancelRequest(){
        reset();
        if(mModel != null){
            mModel.cancel();
        }
    }

    /**
     * Returns the PresenterCallback for this presenter.
     *
     * @return the PresenterCallback that is handling view updates.
     */
    @Override
    public MessageContract.PresenterCallback getCallback() {
        return callback;
    }

    public void setCallback(MessageContract.PresenterCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns false when there is no callback, a request is already running, or the model is null;
     * in the last case the flag is cleared again.
     */
    public boolean startRequest(M model) {
        boolean started = false;
        if (callback != null && !requestInProgress) {

            requestInProgress = true;
            mModel = model;

            if (mModel != null) {
                started = true;
                callback.setBusy(this, started);
                mModel.setListener(this);
                mModel.buildRequest();
            } else {
                requestInProgress = false;
            }

        }

        return started;
    }

    public void start() {
    }

    /**
     * Reached only from onSuccess, after the callback has been checked for null.
     */
    public void handleError(BaseEntity entity) {
        callback.showError(this, entity.getCode(), entity.getMessage());
        requestInProgress = false;
    }

    /**
     * A first page, meaning no pagination or page_index 0, with a null or empty list triggers
     * showEmptyData, and showData is still called afterwards, so the callback receives both.
     */
    public void handleSuccess(T entity) {
        if (entity instanceof ListPageEntity) {
            ListPageEntity entityResult = (ListPageEntity) entity;
            if (entityResult != null && ( entityResult.getDataList() == null || (entityResult.getDataList() != null && entityResult.getDataList().size() <= 0) )
                    && (entityResult.getPagination() == null || (entityResult.getPagination() != null && entityResult.getPagination().getPage_index() == 0))) {
                callback.showEmptyData(this, entity);
            }
        }
        callback.showData(this, entity);
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {

        if (callback != null) {
            callback.setBusy(this, false);
            if (model == mModel) {
                requestInProgress = false;
                callback.setLoading(this, false);
                callback.showMessage(this, error.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(SecureModel model, Object entity) {
        if (callback != null) {
            callback.setBusy(this, false);
            callback.setLoading(this, false);
            if (entity != null) {
                // Any code other than 200 goes to handleError, and only for the current model.
                if (((BaseEntity) entity).getCode() != 200) {
                    if (mModel == model) {
                        handleError((BaseEntity) entity);
                    }
                } else {
                    if (mModel == model) {
                        requestInProgress = false;
                        handleSuccess((T) entity);
                    }
                }

            } else {
                if (mModel == model) {
                    requestInProgress = false;
                }
                // The data error message is shown even when the null entity came from an older
                // model.
                callback.showMessage(this, "数据错误");
            }
        }
    }

}
