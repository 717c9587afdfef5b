package cn.fenvonix.westore.base.universal;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Clears the refresh indicator once RefreshHeader's closing animation ends.
 */
public class UniversalListFragment$1 implements RefreshHeader.AnimationCompleteListener {
    public final UniversalListFragment fragment;

    public UniversalListFragment$1(UniversalListFragment fragment) {
        InstantFixClassMap.get(1630, 12430);
        this.fragment = fragment;
    }

    @Override
    public void onAnimationComplete() {
        IncrementalChange change = InstantFixClassMap.get(1630, 12431);
        if (change != null) {
            change._access$dispatch(12431, this);
        } else {
            // mGestureRefreshLayout must already be set, or this throws NullPointerException.
            this.fragment.mGestureRefreshLayout.setRefreshing(false);
        }
    }
}
