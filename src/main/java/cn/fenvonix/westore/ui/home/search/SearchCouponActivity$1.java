package cn.fenvonix.westore.ui.home.search;

import android.text.TextUtils;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Reapplies the search using the keyword view's current text and a numeric source code.
 */
public class SearchCouponActivity$1 implements View.OnClickListener {

    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final SearchCouponActivity activity;

    static {
        ajc$preClinit();
    }

    public SearchCouponActivity$1(SearchCouponActivity activity) {
        InstantFixClassMap.get(3846, 29323);
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3846, 29326);
        if (change != null) {
            change._access$dispatch(29326);
        } else {
            Factory factory = new Factory("SearchCouponActivity.java", SearchCouponActivity$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.search.SearchCouponActivity$1", "android.view.View", "v", "", "void"), 207);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The default of 1 survives only for "shanghu". "park" gives 2, and any other value,
            // empty or null, gives 0.
            int source_int = 1;
            IncrementalChange change = InstantFixClassMap.get(3846, 29324);
            if (change != null) {
                change._access$dispatch(29324, this, v);
            } else {
                JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    if (!TextUtils.isEmpty(SearchCouponActivity.getSource(activity))) {
                        if (!SearchCouponActivity.getSource(activity).equals("shanghu")) {
                            if (SearchCouponActivity.getSource(activity).equals("park")) {
                                source_int = 2;
                            } else {
                                source_int = 0;
                            }
                        }
                    } else {
                        source_int = 0;
                    }

                    // Uses the text now shown in the keyword view, which may differ from the
                    // keyword the screen was opened with.
                    SearchCouponActivity.getSearchLayout(activity).applySearchState(0, SearchCouponActivity.getKeyWordView(activity).getText(), source_int);
                } finally {
                    // The click is reported in finally, so the report happens even if applying the
                    // search throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(localJoinPoint);
                }
            }
        } catch (Throwable undeclared$) {
            // Any Throwable is rethrown unchanged. Checked exceptions pass through without being
            // wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from a method that declares none.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
