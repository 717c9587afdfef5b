package cn.fenvonix.westore.ui.mine.distribution;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shows the loading state and reruns the search with whatever query the presenter already holds.
 */
public class DistributionSearchResult$4
        implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final DistributionSearchResult activity;

    static {
        ajc$preClinit();
    }

    public DistributionSearchResult$4(DistributionSearchResult result) {
        InstantFixClassMap.get(4280, 32027);
        activity = result;
    }

    private static void ajc$preClinit() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4280, 32030);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(32030);
            return;
        }
        Factory factory = new Factory("DistributionSearchResult.java", DistributionSearchResult$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "cn.fenvonix.westore.ui.mine.distribution.DistributionSearchResult$4", "android.view.View", "v", "",
                "void"), 159);
    }

    @Override
    public void onClick(View view) {
        try {
            // A registered replacement skips both the reload and the tracking advice.
            IncrementalChange localIncrementalChange = InstantFixClassMap.get(4280, 32028);
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch(32028, this, view);
                return;
            }
            // The join point captures this click for the tracking advice woven in the finally
            // block.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // The loading state is set before the request starts. No new query is set here, so
                // the earlier one is reused.
                DistributionSearchResult.getStateHelper(activity).showLoading();
                DistributionSearchResult.getPresenter(activity).loadSearchResults();
            } finally {
                // Click tracking advice woven around onClick
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            // Passes any throwable, checked ones included, out of onClick unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
