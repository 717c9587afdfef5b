package cn.fenvonix.westore.ui.base;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fenvonix.thbase.app.THBaseActivity;
import cn.fenvonix.thbase.app.THBaseFragment;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;

import com.ali.fixHelper;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Fragment side of the title-bar and status-bar API that BaseActivity implements in Java. The two
 * flags below mirror the activity's flags of the same name.
 */
public abstract class AbstractFragment extends THBaseFragment {

    public UserPreference mSharedPreferencesUtil;

    public String mAccessToken;

    public long mUserId;


    /**
     * 需要添加标题栏
     */
    public boolean mIsAddTitleBar = false;

    /**
     * 需要启用状态栏
     */
    public boolean mIsAddStatusBar = false;

    /**
     * Called by THBaseFragment.onCreate with the inflated layout. Without the title-bar flag the
     * view is returned as is; with it, the view is wrapped in fragment_container as BaseActivity
     * does.
     */
    @Override
    public View genarateLayout(View view) {
        if (!mIsAddTitleBar) {
            return view;
        }
        View layout = mActivity.getLayoutInflater().inflate(R.layout.fragment_container, null);
        if (layout != null) {
            mTitleFrag = (TitleBarFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
            ll_container = (ViewGroup) layout.findViewById(R.id.ll_container);
            if (ll_container != null) {
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                }
                ll_container.addView(view);

                if (mIsAddStatusBar) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
                    params.bottomMargin = (int) ll_container.getContext().getResources().getDimension(R.dimen.normal_status_height);
                    ll_container.setLayoutParams(params);
                }
                return layout;
            }
        }
        return view;
    }

    /**
     * Only sets the flag; genarateLayout reads it, so call this before onCreate.
     */
    public void addTitleBar() {
        mIsAddTitleBar = true;
    }

    public void addStatusBar() {
        mIsAddStatusBar = true;
    }

    /**
     * A margin of -1 means normal_status_height; any other value is used as pixels.
     */
    public void addStatusBar(int margin) {
        if (mIsAddStatusBar && ll_container != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
            if (margin != -1) {
                params.bottomMargin = margin;
            } else {
                params.bottomMargin = (int) ll_container.getContext().getResources().getDimension(R.dimen.normal_status_height);
            }
            ll_container.setLayoutParams(params);
        }
    }

    public void removeStatusBar() {
        if (mIsAddStatusBar && ll_container != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
            params.bottomMargin = 0;
            ll_container.setLayoutParams(params);
        }
        mIsAddStatusBar = false;
    }

    public TitleBarFragment getmTitleFrag() {
        return mTitleFrag;
    }

    /** The mode is the ordinal of the title bar's environment (TitleBarFragment.STATE_ENV). */
    public void setTitleBarMode(int mode) {
        if (mIsAddTitleBar && mTitleFrag != null) {
            mTitleFrag.setData(TitleBarFragment.STATE_ENV.values()[mode]);
        }
    }

    /**
     * The hosting activity, or null when the fragment is detached.
     */
    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    public void setTitleBarTitle(CharSequence title) {
        if (mIsAddTitleBar && mTitleFrag != null) {
            mTitleFrag.setTitle(title);
        }
    }

    public ViewGroup ll_container;

    public TitleBarFragment mTitleFrag;

    /**
     * Static part for the execution join point of onResume. It stays null until the static
     * initializer calls ajc$preClinit.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        fixHelper.fixfunc(new int[]{2284, 2285, 2286, 2287, 2288, 2289, 2290, 2291, 2292, 2293, 2294, 2295, 2296, 2297,
                2298, 2299, 2300, 2301});
        // Runs in the static initializer so that ajc$tjp_0 is set before any instance, and so any
        // onResume call, can exist.
        ajc$preClinit();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AbstractFragment.java", AbstractFragment.class);
        // The signature strings must match onResume exactly: the declaring class, an empty
        // parameter list and a void return.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.base.AbstractFragment", "", "", "", "void"), 109);
    }

    /**
     * Reads the stored login (user id and token) before super.onCreate, which builds the view and
     * runs initView/initData of subclasses that use these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mSharedPreferencesUtil = new UserPreference(getActivity());
        mUserId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
        mAccessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            super.onResume();
        } finally {
            // Reported in finally, so the page view is tracked even if a subclass throws.
            FragmentAspectj.aspectOf().onResumeMethod(point);
        }
    }

    /**
     * Hooks for subclasses, as in BaseActivity: share returns false when nothing was shared, the
     * others do nothing here.
     */
    public boolean shareTo() {
        return false;
    }

    public void refresh() {
    }

    public void callBack(String sql) {
    }

    public void callBack(int sql, long count, String extra) {
    }

    public void onDataLoaded(List<? extends CategoryItemEntity> categoryItemEntityList, SearchResultListEntity.SearchItems items, Object extra) {
    }

    public void onDataLoaded(List<? extends CategoryItemEntity> categoryItemEntityList, Object extra) {
    }

    @Override
    public THBaseActivity getBaseActivity() {
        return super.getBaseActivity();
    }
}
