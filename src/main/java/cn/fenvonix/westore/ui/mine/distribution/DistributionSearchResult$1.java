package cn.fenvonix.westore.ui.mine.distribution;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseStateView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Binds the content, empty, error and progress views by id from the activity. findViewById returns
 * null for an id missing from the layout, and that null is what gets stored.
 */
public class DistributionSearchResult$1 extends BaseStateView {
    public final DistributionSearchResult activity;

    public DistributionSearchResult$1(DistributionSearchResult result) {
        super();
        InstantFixClassMap.get(4277, 32015);
        activity = result;
        // the views are looked up here, once the activity is known (see init below)
        super.init();
    }

    /**
     * The base constructor runs init before this class has its activity, so the lookup waits for
     * the constructor above.
     */
    @Override
    public void init() {
    }

    @Override
    public void initContent() {
        // As in every method here, a registered replacement is dispatched to and the method
        // returns without running its own body.
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4277, 32018);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(32018, this);
            return;
        }
        this.content = this.activity.findViewById(R.id.ptr_rcv);
    }

    @Override
    public void initEmpty() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4277, 32016);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(32016, this);
            return;
        }
        this.empty = this.activity.findViewById(R.id.linearEmpty);
    }

    @Override
    public void initError() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4277, 32017);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(32017, this);
            return;
        }
        this.error = this.activity.findViewById(R.id.linear_error);
    }

    @Override
    public void initDialog() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4277, 32019);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(32019, this);
            return;
        }
        this.dialog = this.activity.findViewById(R.id.rl_progress);
    }

    @Override
    public void showError() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4277, 32020);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(32020, this);
            return;
        }
        // The base error handling runs before the refresh view is touched. The refresh view is
        // looked up through the activity accessor on each call.
        super.showError();
        DistributionSearchResult.getRefreshView(this.activity).afA();
        DistributionSearchResult.getRefreshView(this.activity).afC();
    }
}
