package cn.fenvonix.westore.ui.base;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.app.THBaseActivity;
import cn.fenvonix.thbase.app.THBaseFragment;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;

import com.ali.fixHelper;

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

    @Override
    public native View genarateLayout(View view);

    public native void addTitleBar();

    public native void addStatusBar();

    public native void addStatusBar(int margin);

    public native void removeStatusBar();

    public native TitleBarFragment getmTitleFrag();

    public native void setTitleBarMode(int mode);

    public native BaseActivity getHostActivity();

    public native void setTitleBarTitle(CharSequence title);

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

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onResume();

    public native boolean shareTo();

    public native void refresh();

    public native void callBack(String sql);

    public native void callBack(int sql, long count, String extra);

    public native void onDataLoaded(List<? extends CategoryItemEntity> categoryItemEntityList, SearchResultListEntity.SearchItems items, Object extra);

    public native void onDataLoaded(List<? extends CategoryItemEntity> categoryItemEntityList, Object extra);

    @Override
    public native THBaseActivity getBaseActivity();
}
