package cn.fenvonix.westore.base.universal;

import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.mvp.OnItemClickListener;
import cn.fenvonix.westore.base.view.StatefulView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Presenter tied to a StatefulView, whose list requests are forwarded to the fragment's provider.
 */
public class UniversalListFragment$3 extends OnItemClickListener {
    public final UniversalListFragment fragment;
    public final StatefulView statefulView;

    public UniversalListFragment$3(UniversalListFragment fragment, StatefulView statefulView) {
        InstantFixClassMap.get(1632, 12436);
        this.fragment = fragment;
        this.statefulView = statefulView;
    }

    @Override
    public void list(int pageIndex) {
        IncrementalChange change = InstantFixClassMap.get(1632, 12437);
        if (change != null) {
            change._access$dispatch(12437, this, new Integer(pageIndex));
        } else {
            // The flags are read when the request is made, so each page keeps the reset, clear and
            // error settings current at that moment.
            ListCallback callback = new ListCallback(this.statefulView, isNeedResetUI(), isNeedClearList(), isDisplayErrorView());

            if (this.mResponseView != null) {
                callback.setResponseView(this.mResponseView);
            }
            // With no provider set, the request is dropped and the callback never fires.
            if (UniversalListFragment.getProvider(this.fragment) != null) {
                UniversalListFragment.getProvider(this.fragment).onList(pageIndex, callback);
            }
        }
    }
}
