/*
 * Loads pages of integral records for the current session's user and reports them to an
 * IntegralContract.IntegralView. Each load builds a new IntegralRecordRequest with this presenter
 * as its callback and stores it in integralRequest. The response then arrives in onSuccess or
 * onFailure, which end loading and show either the records or an error. onDestroy drops the view,
 * so later callbacks no longer touch it.
 */
package cn.fenvonix.westore.ui.mine.usercard.presenter;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.vip.IntegralRecordEntity;
import cn.fenvonix.westore.models.vip.IntegralRecordRequest;
import cn.fenvonix.westore.ui.base.UserSession;

import com.android.volley.VolleyError;

/**
 * @Package: cn.fenvonix.westore.ui.mine.usercard.presenter
 * @Description: 积分领取页面逻辑
 */
public class IntegralPresenterImpl implements ResultCallback, IntegralContract.IntegralPresenter {
    /**
     * The View.
     */
    public IntegralContract.IntegralView view;
    /**
     * The Integral request.
     */
    public IntegralRecordRequest integralRequest;

    /**
     * Instantiates a new Integral presenter.
     *
     * @param view the view
     */
    public IntegralPresenterImpl(IntegralContract.IntegralView view) {
        this.view = view;
    }


    /**
     * Create integral request integral record request.
     *
     * @param index Index
     * @return the integral record request
     */
    private IntegralRecordRequest createIntegralRequest(int index) {
        // The numeric user id is turned into a string by joining it with "".
        IntegralRecordRequest integralRecordRequest = new IntegralRecordRequest(this, UserSession.getInstance().getUserId() + "", index);
        return integralRecordRequest;
    }

    @Override
    public void loadIntegral() {
        // This does the same as loadIntegralPage(0); neither one shows the loading view, only
        // start does.
        integralRequest=createIntegralRequest(0);
        integralRequest.buildRequest();
    }

    @Override
    public void loadIntegralPage(int index) {
        integralRequest=createIntegralRequest(index);
        integralRequest.buildRequest();
    }

    public void onDestroy() {
        if(view!=null){
            // After this, the callbacks skip the view, but start uses view without a check, so it
            // must not run after onDestroy.
            view=null;
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        if(view!=null){
            view.hideLoading();
            view.showLoadError();
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object entity) {
        // The entity must be a BaseEntity, and on success an IntegralRecordEntity, or these casts
        // throw ClassCastException. The callbacks do not check which request answered, so
        // overlapping page loads all reach the view in the order they arrive.
        BaseEntity baseEntity=(BaseEntity)entity;
        if(baseEntity.isSuccessful()){
            if(view!=null){
                view.hideLoading();
                view.showIntegralRecords((IntegralRecordEntity)entity);
            }
        }else{
            if(view!=null){
                view.hideLoading();
                view.showLoadError();
            }
        }
    }

    @Override
    public void start() {
        // Loading is shown before the first page is requested, so the callbacks' hideLoading has a
        // matching show.
        view.showLoading();
        integralRequest=createIntegralRequest(0);
        integralRequest.buildRequest();
    }
}
