/*
 * Fetches one distribution record for the logged-in member and drives a shared state view through
 * the result. start() sets the state view to empty and then loading, and calls
 * loadDistributionInfo(). That method sends a request only when the stored session restores; the
 * request carries the member id, the distribution id given at construction and page 0. Both
 * callbacks hide the loading indicator first, then either show content and pass the entity to the
 * info view or show the error state.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.api.DistributionInfoModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionInfoEntity;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.distribution.view.DistributionInfoContract;

import com.android.volley.VolleyError;

public class DistributionInfoPresenterImpl implements DistributionInfoContract.DistributionInfoPresenter {
    public DistributionInfoContract.DistributionInfoView infoView;
    public BaseStateView loadingView;
    public String distributionId;
    public UserSession mTokenInfo = UserSession.getInstance();

    public DistributionInfoPresenterImpl(DistributionInfoContract.DistributionInfoView distributionInfoView, BaseStateView baseStateView, String id) {
        infoView = distributionInfoView;
        loadingView = baseStateView;
        this.distributionId = id;
    }

    @Override
    public void loadDistributionInfo() {
        // When the session cannot be restored, nothing is sent and no callback runs, so the state
        // view stays as start() left it, still loading.
        if (mTokenInfo.restoreSession()) {
            DistributionInfoModel model = new DistributionInfoModel(new ResponseCallback<DistributionInfoModel, DistributionInfoEntity>() {
                @Override
                public void onSuccess(DistributionInfoModel request, DistributionInfoEntity result) {
                    loadingView.hideLoading();
                    if (result.isSuccessful()) {
                        loadingView.showContent();
                        infoView.onInfoLoaded(result);
                    } else {
                        loadingView.showError();
                    }
                }

                @Override
                public void onFailure(DistributionInfoModel request, VolleyError error) {
                    loadingView.hideLoading();
                    loadingView.showError();
                }
            });

            // Appending an empty string turns the numeric user id into its text form, so 42
            // becomes "42".
            model.addParam("member_id", mTokenInfo.getUserId() + "");
            model.addParam("distribution_id", distributionId);
            model.addParam("page", "0");
            model.buildRequest();
        }
    }

    @Override
    public void start() {
        loadingView.showEmpty();
        loadingView.showLoading();
        loadDistributionInfo();
    }
}
