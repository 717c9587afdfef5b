/*
 * Runs a keyword search over the member's distribution records and pages through the results.
 * start resets the state view and calls loadSearchResults, which requests the first page; loadPage
 * requests later pages by offset, and setContent swaps the keyword both of them read. Each request
 * gets an anonymous callback that hides loading and then either shows content and passes the
 * entity to the search view, or shows an error. Both loaders take the member id from the shared
 * UserSession singleton and stop without sending when the session cannot be restored.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.api.DistributionSearchModel;
import cn.fenvonix.westore.models.entity.distribution.DistributionSearchEntity;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.mine.distribution.view.DistributionSearchContract.DistributionSearchPresenter;
import cn.fenvonix.westore.ui.mine.distribution.view.DistributionSearchContract.DistributionSearchView;

import com.android.volley.VolleyError;

/**
 * Presenter for Distribution Search
 */
public class DistributionSearchPresenterImpl implements DistributionSearchPresenter {
    /**
     * user session
     */
    private UserSession mTokenInfo = UserSession.getInstance();
    /**
     * stateView
     */
    private BaseStateView stateView;
    /**
     * searchView
     */
    private DistributionSearchView searchView;
    /**
     * mContent
     */
    private String mContent;

    /**
     * constructor
     *
     * @param searchView views
     * @param stateView  stateView
     * @param mContent   mContent
     */
    public DistributionSearchPresenterImpl(DistributionSearchView searchView, BaseStateView stateView, String mContent) {
        this.searchView = searchView;
        this.stateView = stateView;
        // mContent is the keyword sent with every later request until setContent replaces it.
        this.mContent = mContent;
    }

    @Override
    public void start() {
        stateView.showEmpty();
        stateView.showLoading();

        // Loading is shown before the request so the callback's hideLoading has an indicator to
        // clear.
        loadSearchResults();
    }

    /**
     * load search result
     */
    @Override
    public void loadSearchResults() {
        if (!mTokenInfo.restoreSession()) {
            return;
        }

        DistributionSearchModel distributionSearchModel = new DistributionSearchModel(new ResponseCallback<DistributionSearchModel, DistributionSearchEntity>() {
            @Override
            public void onSuccess(DistributionSearchModel distributionSearchModel, DistributionSearchEntity distributionSearchEntity) {
                stateView.hideLoading();
                // A reply can arrive and still report failure; that case shows the error state and
                // the view receives nothing.
                if (distributionSearchEntity.isSuccessful()) {

                    stateView.showContent();
                    // The first result set goes to onSearchResultLoaded, while loadPage reports
                    // through onSearchResultUpdated.
                    searchView.onSearchResultLoaded(distributionSearchEntity);
                } else {
                    stateView.showError();
                }
            }

            @Override
            public void onFailure(DistributionSearchModel distributionSearchModel, VolleyError volleyError) {
                stateView.hideLoading();
                stateView.showError();
            }
        });
        distributionSearchModel.addParam("member_id", "" + mTokenInfo.getUserId());
        distributionSearchModel.addParam("keyword", mContent);
        // The first load asks for page "0", whereas loadPage pages with limit and offset
        // parameters instead.
        distributionSearchModel.addParam("page", "0");
        distributionSearchModel.buildRequest();
    }

    /**
     * load Page
     *
     * @param currentPage currentPage
     */
    @Override
    public void loadPage(int currentPage) {
        if (!mTokenInfo.restoreSession()) {
            return;
        }

        DistributionSearchModel distributionSearchModel = new DistributionSearchModel(new ResponseCallback<DistributionSearchModel, DistributionSearchEntity>() {
            @Override
            public void onSuccess(DistributionSearchModel distributionSearchModel, DistributionSearchEntity distributionSearchEntity) {
                stateView.hideLoading();
                if (distributionSearchEntity.isSuccessful()) {

                    stateView.showContent();
                    searchView.onSearchResultUpdated(distributionSearchEntity);
                } else {
                    stateView.showError();
                }
            }

            @Override
            public void onFailure(DistributionSearchModel distributionSearchModel, VolleyError volleyError) {
                stateView.hideLoading();
                stateView.showError();
            }
        });
        distributionSearchModel.addParam("member_id", "" + mTokenInfo.getUserId());
        distributionSearchModel.addParam("keyword", mContent);
        distributionSearchModel.addParam("limit", "20");
        // Multiplication binds before string concatenation, so the offset is numeric: currentPage
        // 3 gives 3 * 20 = 60, past the first three pages of 20. The product overflows int once
        // currentPage exceeds 107374182.
        distributionSearchModel.addParam("offset", "" + currentPage * 20);
        distributionSearchModel.buildRequest();
    }

    /**
     * Set content mContent
     * @param content content
     */
    public void setContent(String content) {
        // Takes effect on the next loadSearchResults or loadPage call, since each call reads
        // mContent when it adds the keyword parameter.
        this.mContent = content;
    }
}
