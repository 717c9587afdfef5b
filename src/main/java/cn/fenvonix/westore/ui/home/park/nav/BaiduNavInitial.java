package cn.fenvonix.westore.ui.home.park.nav;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.navisdk.adapter.BaiduNaviManager;

/**
 * Initializer for the navigation SDK. Its logic lives in native methods, so only the listener
 * contract is visible from Java.
 */
public class BaiduNavInitial implements BaiduNaviManager.NaviInitListener {
    // Registers with the hotfix runtime; the Exists2 reference is never reached at runtime
    static {
        fixHelper.fixfunc(new int[]{45, 46, 47, 48, 49, 50, 51});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static final String TAG = "BaiduNavInitial";
    public Activity mActivity;
    public BaiduNaviManager.NaviInitListener mNaviInitListener;

    public BaiduNavInitial(Activity mActivity) {
        // The returned handle is discarded, so this constructor body always runs here.
        InstantFixClassMap.get(3699, 28312);
        this.mActivity = mActivity;
    }

    native public void init();

    native public void init(BaiduNaviManager.NaviInitListener listener);

    native private String getSdcardDir();

    @Override
    native public void onAuthResult(int status, String msg);

    @Override
    native public void initStart();

    @Override
    native public void initSuccess();

    @Override
    native public void initFailed();
}
