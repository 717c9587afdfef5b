/*
 * Base screen for detail pages: it shows a title bar, a pull-to-refresh container, an error panel
 * and an empty-state text, and puts a fragment chosen by the subclass in the content area.
 * doInitView wires up refreshing, so a pull past the trigger distance or a tap on the error
 * panel's retry button both call onRefresh. Subclasses supply the fragment and override onRefresh,
 * which does nothing here.
 */
package cn.fenvonix.westore.base.universal;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.ErrorFragment;
import cn.fenvonix.westore.ui.views.TitleBar;
import cn.fenvonix.westore.ui.widget.GestureRefreshLayout;

public abstract class UniversalDetailsActivity extends BaseActivity implements GestureRefreshLayout.OnRefreshListener {
    public GestureRefreshLayout mGestureRefreshLayout;
    public ErrorFragment mErrorFragment;
    public TextView mTvEmpty;

    public abstract Fragment createContentFragment();

    @Override
    public int getContentView() {
        return R.layout.activity_universal_details;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(getTitle());
        mGestureRefreshLayout = (GestureRefreshLayout) findViewById(R.id.gesture_refresh_layout);
        mGestureRefreshLayout.setTranslateContent(true);
        mGestureRefreshLayout.setOnRefreshListener(this);
        // The header follows the pull gesture (registered below) and only clears the refreshing
        // state once its animation ends, so the spinner stays until then.
        RefreshHeader pullRefreshAnimator = new RefreshHeader(mGestureRefreshLayout.findViewById(R.id.refresh_view));
        pullRefreshAnimator.setAnimationCompleteListener(new RefreshHeader.AnimationCompleteListener() {
            @Override
            public void onAnimationComplete() {
                mGestureRefreshLayout.setRefreshing(false);
            }
        });
        mGestureRefreshLayout.setDistanceToTriggerSync(120);
        mGestureRefreshLayout.setOnGestureChangeListener(pullRefreshAnimator);

        // The error fragment must be declared in the layout under this id, or the retry wiring
        // below fails.
        mErrorFragment = (ErrorFragment) getSupportFragmentManager().findFragmentById(R.id.error_fragment);
        mErrorFragment.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mTvEmpty = (TextView) findViewById(R.id.empty);
        Fragment fragment = createContentFragment();
        // Any exception from the transaction is printed and ignored, so the screen still opens,
        // just without its content fragment.
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_view, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty by default, so retry and pull do nothing until a subclass overrides this.
     */
    @Override
    public void onRefresh() {

    }
}
