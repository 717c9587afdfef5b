/*
 * Fetches the plate configuration and converts a plate to a car code using the province-to-key
 * list it holds. sendRequest allows one request at a time. onSuccess keeps a good reply in
 * mCfgEntity, which toCarCode reads, so toCarCode returns an empty string until a successful reply
 * has arrived.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.park.CarCfgEntity;
import cn.fenvonix.westore.ui.home.park.api.ParkCarApi;
import cn.fenvonix.westore.ui.home.park.view.IBindNumView;

import com.android.volley.VolleyError;

public class CarCfgPresenter implements ICarCfgPresenter {
    public IBindNumView mView;

    public SecureModel mModel;
    public CarCfgEntity mCfgEntity;
    public boolean isRequest;

    @Override
    public void destory() {
    }

    @Override
    public void onFailure(SecureModel entity, VolleyError error) {
        isRequest = false;
        if (null != mView) {
            mView.hideLoading();
            mView.doCfgFail("失败");
        }
    }

    @Override
    public void onSuccess(SecureModel entity, Object object) {
        isRequest = false;
        // A reply whose model is not the latest one is ignored after isRequest is cleared, and the
        // loading state is left as it is.
        if (null == mView || mModel != entity) {
            return;
        }
        // A null reply or any code other than 200 ends loading and reports the reply's message, or
        // the fixed failure text when there is no reply.
        if (object == null || ((BaseEntity) object).getCode() != 200) {
            mView.hideLoading();
            mView.doCfgFail(object == null ? "失败" : ((BaseEntity) object).getMessage());
        } else {
            // The view goes on with the next request, so loading stays on.
            mCfgEntity = (CarCfgEntity) object;
            mView.doCfgSuccess(mCfgEntity);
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
            mModel = ParkCarApi.requestCarCfgList(this);
            mModel.buildRequest();
        }
    }

    /**
     * The province the plate starts with is replaced by its key, e.g. with {province "京", key
     * "11"} the plate "京A12345" gives "11A12345".
     */
    @Override
    public String toCarCode(String plate) {
        if (TextUtils.isEmpty(plate) || mCfgEntity == null || mCfgEntity.cfgList == null) {
            return "";
        }
        // Entries are tried in list order and the first matching province wins; entries with an
        // empty province are skipped, and a plate that matches none gives an empty string.
        for (CarCfgEntity.CfgListBean bean : mCfgEntity.cfgList) {
            if (!TextUtils.isEmpty(bean.province) && plate.startsWith(bean.province)) {
                return bean.key + plate.substring(bean.province.length());
            }
        }
        return "";
    }

    @Override
    public void setView(IBindNumView view) {
        mView = view;
    }

    @Override
    public void start() {
    }
}
