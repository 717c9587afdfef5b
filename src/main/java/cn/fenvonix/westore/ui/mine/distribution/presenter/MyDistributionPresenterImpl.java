/*
 * Loads the logged-in member's distribution list, further pages of it and a help text, reporting
 * each outcome to a shared state view and to the distribution view. start() sets the state view to
 * empty and then loading, and fetches page 0. loadPage(int) fetches a given page the same way but
 * reports through the update callback rather than the loaded one. Both list requests are skipped
 * entirely without a restorable session, while loadHelp() sends its request without any session
 * check or parameters.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.api.DistributionMyModel;
import cn.fenvonix.westore.models.api.DistributionRuleModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionHelp;
import cn.fenvonix.westore.models.entity.distribution.DistributionMyEntity;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.distribution.view.MyDistributionContract;

import com.android.volley.VolleyError;

public class MyDistributionPresenterImpl implements MyDistributionContract.MyDistributionPresenter {
    public MyDistributionContract.MyDistributionView myView;
    public BaseStateView loadingView;
    public UserSession mTokenInfo = UserSession.getInstance();

    public MyDistributionPresenterImpl(MyDistributionContract.MyDistributionView myDistributionView, BaseStateView baseStateView) {
        myView = myDistributionView;
        loadingView = baseStateView;
    }

    @Override
    public void loadMyDistribution() {
        if (mTokenInfo.restoreSession()) {
            DistributionMyModel model = new DistributionMyModel(new ResponseCallback<DistributionMyModel, DistributionMyEntity>() {
                @Override
                public void onSuccess(DistributionMyModel request, DistributionMyEntity result) {
                    // The loading indicator is hidden before the success flag is checked, so it
                    // clears whether or not the server reports success.
                    loadingView.hideLoading();
                    if (result.isSuccessful()) {
                        loadingView.showContent();
                        myView.onMyDistributionLoaded(result);
                    } else {
                        loadingView.showError();
                    }
                }

                @Override
                public void onFailure(DistributionMyModel request, VolleyError error) {
                    loadingView.hideLoading();
                    loadingView.showError();
                }
            });

            // member_id is sent as text, and page 0 is the same value loadPage(0) would send.
            model.addParam("member_id", mTokenInfo.getUserId() + "");
            model.addParam("page", "0");
            model.buildRequest();
        }
    }

    /**
     * Unlike the list loads, a failure here only hides the loading indicator and never shows the
     * error state. An unsuccessful result is dropped without notice, so a missing help text leaves
     * the current content in place.
     */
    @Override
    public void loadHelp() {
        loadingView.showLoading();

        DistributionRuleModel rule = new DistributionRuleModel(new ResponseCallback<DistributionRuleModel, DistributionHelp>() {
            @Override
            public void onSuccess(DistributionRuleModel request, DistributionHelp result) {
                loadingView.hideLoading();
                if (result.isSuccessful()) {
                    myView.onHelpLoaded(result);
                }
            }

            @Override
            public void onFailure(DistributionRuleModel request, VolleyError error) {
                loadingView.hideLoading();
            }
        });

        rule.buildRequest();
    }

    /**
     * The page is sent as decimal text, so 2 becomes "2". This method never calls showLoading, and
     * without a session no request is made and the state view is left as it was.
     */
    @Override
    public void loadPage(int page) {
        if (mTokenInfo.restoreSession()) {
            DistributionMyModel model = new DistributionMyModel(new ResponseCallback<DistributionMyModel, DistributionMyEntity>() {
                @Override
                public void onSuccess(DistributionMyModel request, DistributionMyEntity result) {
                    loadingView.hideLoading();
                    if (result.isSuccessful()) {
                        loadingView.showContent();
                        myView.onMyDistributionUpdated(result);
                    } else {
                        loadingView.showError();
                    }
                }

                @Override
                public void onFailure(DistributionMyModel request, VolleyError error) {
                    loadingView.hideLoading();
                    loadingView.showError();
                }
            });

            model.addParam("member_id", mTokenInfo.getUserId() + "");
            model.addParam("page", page + "");
            model.buildRequest();
        }
    }

    @Override
    public void start() {
        loadingView.showEmpty();
        loadingView.showLoading();
        loadMyDistribution();
    }
}
