package cn.fenvonix.westore.ui.home.park.nav;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.navisdk.adapter.BaiduNaviManager;

/**
 * Initializer for the navigation SDK: starts its engine and passes the engine's answers on to the
 * caller's listener.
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

    public void init() {
        init(null);
    }

    /**
     * Starts the navigation engine; its answers come back here and go on to the given listener.
     */
    public void init(BaiduNaviManager.NaviInitListener listener) {
        mNaviInitListener = listener;
        BaiduNaviManager.getInstance().init(mActivity, getSdcardDir(), TAG, this);
    }

    private String getSdcardDir() {
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    @Override
    public void onAuthResult(int status, String msg) {
        Log.d(TAG, "onAuthResult " + status + " " + msg);
        if (mNaviInitListener != null) {
            mNaviInitListener.onAuthResult(status, msg);
        }
    }

    @Override
    public void initStart() {
        if (mNaviInitListener != null) {
            mNaviInitListener.initStart();
        }
    }

    @Override
    public void initSuccess() {
        if (mNaviInitListener != null) {
            mNaviInitListener.initSuccess();
        }
    }

    @Override
    public void initFailed() {
        if (mNaviInitListener != null) {
            mNaviInitListener.initFailed();
        }
    }
}
