package cn.fenvonix.westore.base.universal;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Retry click: asks the fragment's presenter to restart loading, and reports every click to the
 * click aspect.
 */
public class UniversalListFragment$2 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final UniversalListFragment fragment;

    static {
        ajc$preClinit();
    }

    public UniversalListFragment$2(UniversalListFragment fragment) {
        InstantFixClassMap.get(1631, 12432);
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(1631, 12435);
        if (change != null) {
            change._access$dispatch(12435);
        } else {
            Factory factory = new Factory("UniversalListFragment.java", UniversalListFragment$2.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.base.universal.UniversalListFragment$2", "android.view.View", "view", "", "void"), 99);
        }
    }

    @Override
    public void onClick(View view) {
        IncrementalChange change = InstantFixClassMap.get(1631, 12433);
        if (change != null) {
            change._access$dispatch(12433, this, view);
        } else {
            // The join point is built before the call so the finally block can report the click
            // even if reStart throws. The exception still propagates afterwards.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);

            try {
                // mPresenter must be non-null when the view is clicked.
                UniversalListFragment.getPresenter(this.fragment).reStart();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
            }
        }
    }
}
