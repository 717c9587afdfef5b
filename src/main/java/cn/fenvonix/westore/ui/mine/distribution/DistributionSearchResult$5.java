package cn.fenvonix.westore.ui.mine.distribution;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.andview.refreshview.XRefreshView;

/**
 * Listener whose two callbacks defer their loads by 500 ms on the activity's Handler instead of
 * loading at once.
 */
public class DistributionSearchResult$5
        extends XRefreshView.a_2 {
    public final DistributionSearchResult activity;

    public DistributionSearchResult$5(DistributionSearchResult result) {
        super();
        InstantFixClassMap.get(4283, 32035);
        activity = result;
    }

    @Override
    public void cB(boolean isPullDown) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4283, 32036);
        if (localIncrementalChange != null) {
            // The flag is boxed because the dispatch takes objects.
            localIncrementalChange._access$dispatch(32036, this, new Boolean(isPullDown));
            return;
        }
        DistributionSearchResult.getHandler(activity).postDelayed(new Runnable() {
            {
                InstantFixClassMap.get(4281, 32031);
            }

            @Override
            public void run() {
                IncrementalChange localIncrementalChange = InstantFixClassMap.get(4281, 32032);
                if (localIncrementalChange != null) {
                    localIncrementalChange._access$dispatch(32032, this);
                    return;
                }
                DistributionSearchResult.getPresenter(DistributionSearchResult$5.this.activity).loadSearchResults();
            }
        }, 500L);
    }

    @Override
    public void cC(boolean isSilence) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4283, 32037);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(32037, this, new Boolean(isSilence));
            return;
        }
        // Without pagination there is no page index to advance, so nothing is posted.
        if (null != DistributionSearchResult.getPagination(activity)) {
            DistributionSearchResult.getHandler(activity).postDelayed(new Runnable() {
                {
                    InstantFixClassMap.get(4282, 32033);
                }

                @Override
                public void run() {
                    IncrementalChange localIncrementalChange = InstantFixClassMap.get(4282, 32034);
                    if (localIncrementalChange != null) {
                        localIncrementalChange._access$dispatch(32034, this);
                        return;
                    }
                    // The pagination is read when the runnable runs, not when it is posted. For
                    // example, page_index 2 requests page 3.
                    DistributionSearchResult.getPresenter(DistributionSearchResult$5.this.activity)
                            .loadPage(DistributionSearchResult.getPagination(DistributionSearchResult$5.this.activity)
                            .getPage_index() + 1);
                }
            }, 500L);
        }
    }
}
