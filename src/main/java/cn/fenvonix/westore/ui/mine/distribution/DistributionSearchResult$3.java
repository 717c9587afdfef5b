package cn.fenvonix.westore.ui.mine.distribution;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DistributionSearchResult$3
        implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final DistributionSearchResult activity;

    static {
        ajc$preClinit();
    }

    public DistributionSearchResult$3(DistributionSearchResult result) {
        InstantFixClassMap.get(4279, 32023);
        activity = result;
    }

    /**
     * Runs once at class load to build the static join point. The signature strings must match
     * onClick as declared here.
     */
    private static void ajc$preClinit() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4279, 32026);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(32026);
            return;
        }
        Factory factory = new Factory("DistributionSearchResult.java", DistributionSearchResult$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "cn.fenvonix.westore.ui.mine.distribution.DistributionSearchResult$3", "android.view.View", "view",
                "", "void"), 151);
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange localIncrementalChange = InstantFixClassMap.get(4279, 32024);
            // If a replacement is registered, neither finish nor the tracking advice runs.
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch(32024, this, view);
                return;
            }
            // The join point is built per click from the static part and handed to the tracking
            // advice in the finally block.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            // The finally block runs the tracking advice even if finish throws. The throwable then
            // reaches the catch below.
            try {
                activity.finish();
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
