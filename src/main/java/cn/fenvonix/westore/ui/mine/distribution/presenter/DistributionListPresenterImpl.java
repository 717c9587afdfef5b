/*
 * Drives a distribution screen: start resets the state view to empty with a loading indicator and
 * fetches the member's distribution data, loadPage fetches a further page, and loadHelp fetches
 * help content. Each fetch builds a model with an anonymous callback, adds parameters, and sends
 * it with buildRequest, so results arrive later through that callback. The callbacks hide loading
 * first, then either show content and hand the entity to the view or show an error. The member id
 * comes from the shared UserSession singleton.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.api.DistributionHelpModel;
import cn.fenvonix.westore.models.api.DistributionModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionEntity;
import cn.fenvonix.westore.models.entity.distribution.DistributionHelp;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.distribution.view.DistributionContract.DistributionPresenter;
import cn.fenvonix.westore.ui.mine.distribution.view.DistributionContract.DistributionView;

import com.android.volley.VolleyError;

public class DistributionListPresenterImpl implements DistributionPresenter {
    /**
     * view
     */
    private DistributionView distributionView;
    /**
     * stateView
     */
    private BaseStateView stateView;
    /**
     * user session
     */
    private UserSession mTokenInfo = UserSession.getInstance();

    /**
     * constructor
     * @param distributionView view
     * @param stateView stateView
     */
    public DistributionListPresenterImpl(DistributionView distributionView, BaseStateView stateView) {
        this.distributionView  = distributionView;
        this.stateView = stateView;
    }

    @Override
    public void loadDistribution() {
        // Without a restorable session there is no member id to send, so no request is made and
        // the state view is left as it was.
        if (!mTokenInfo.restoreSession()) {
            return;
        }
        DistributionModel distributionModel = new DistributionModel(new ResponseCallback<DistributionModel, DistributionEntity>() {
            @Override
            public void onSuccess(DistributionModel distributionModel, DistributionEntity distributionEntity) {
                stateView.hideLoading();
                // A reply can arrive and still report failure; isSuccessful separates that case,
                // which shows the error state instead of passing the entity on.
                if (distributionEntity.isSuccessful()) {
                    stateView.showContent();
                    // The first load reports through onDistributionLoaded, while loadPage reports
                    // through onDistributionUpdated.
                    distributionView.onDistributionLoaded(distributionEntity);
                } else {
                    stateView.showError();
                }
            }

            @Override
            public void onFailure(DistributionModel distributionModel, VolleyError volleyError) {
                stateView.hideLoading();
                stateView.showError();
            }
        });
        // Prefixing an empty string turns the numeric id into text for the parameter map.
        distributionModel.addParam("member_id", "" + mTokenInfo.getUserId());
        distributionModel.buildRequest();
    }

    @Override
    public void loadPage(int mPageNumber) {
        // Same request and callback handling as loadDistribution plus page_index, sent here
        // without first calling restoreSession.
        DistributionModel distributionModel = new DistributionModel(new ResponseCallback<DistributionModel, DistributionEntity>() {
            @Override
            public void onSuccess(DistributionModel distributionModel, DistributionEntity distributionEntity) {
                stateView.hideLoading();
                if (distributionEntity.isSuccessful()) {
                    stateView.showContent();
                    distributionView.onDistributionUpdated(distributionEntity);
                } else {
                    stateView.showError();
                }
            }

            @Override
            public void onFailure(DistributionModel distributionModel, VolleyError volleyError) {
                stateView.hideLoading();
                stateView.showError();
            }
        });
        distributionModel.addParam("member_id", "" + mTokenInfo.getUserId());
        // The page number is sent as given, so 2 becomes "2"; no range check happens here.
        distributionModel.addParam("page_index", "" + mPageNumber);
        distributionModel.buildRequest();
    }

    @Override
    public void loadHelp() {
        stateView.showLoading();
        // loadHelp shows loading before this request because the help callback's hideLoading
        // clears it.
        saveDistribution();
    }

    @Override
    public void start() {
        stateView.showEmpty();
        stateView.showLoading();
        loadDistribution();
    }

    @Override
    public void saveDistribution() {
        new DistributionHelpModel(new ResponseCallback<DistributionHelpModel, DistributionHelp>() {
            @Override
            public void onSuccess(DistributionHelpModel distributionHelpModel, DistributionHelp distributionHelp) {
                stateView.hideLoading();
                // Unlike the distribution calls, a failed or unsuccessful help reply only hides
                // loading and leaves the content state unchanged.
                if (distributionHelp.isSuccessful()) {
                    distributionView.onHelpLoaded(distributionHelp);
                }
            }

            @Override
            public void onFailure(DistributionHelpModel distributionHelpModel, VolleyError volleyError) {
                stateView.hideLoading();
            }
        }).buildRequest();
    }
}
