package cn.fenvonix.westore.ui.mine.distribution;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class DistributionSearchResult$2
        implements DistributionSearchHelper2.SearchListener {
    public final DistributionSearchResult activity;

    public DistributionSearchResult$2(DistributionSearchResult result) {
        InstantFixClassMap.get(4278, 32021);
        activity = result;
    }

    @Override
    public void search(String text) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4278, 32022);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(32022, this, text);
            return;
        }
        // Stores the query on the presenter before the load starts, because the load call takes no
        // text of its own. Loading is shown between the two steps.
        DistributionSearchResult.getPresenter(activity).setContent(text);
        DistributionSearchResult.getStateHelper(activity).showLoading();
        DistributionSearchResult.getPresenter(activity).loadSearchResults();
    }
}
