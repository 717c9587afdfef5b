/*
 * Application base that holds the process-wide singleton. onCreate initializes Fresco, creates the
 * SecurePreferences kept in prefs, publishes itself in the static instance and then calls the
 * create hook; onTerminate clears the session and the instance. getInstance and getContext return
 * that same instance, so both give null before onCreate has run. isLogin checks for stored
 * credentials, and isBaiduLocationEnabled reads a boolean flag through AppUtils. Except for
 * isLogin, each method first forwards to an InstantFixClassMap replacement when one exists.
 */
package cn.fenvonix.thbase.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.fenvonix.thbase.data.manager.SecurePreferences;
import cn.fenvonix.thbase.utils.AppUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;

/**
 * The type Th application.
 */
public abstract class THApplication extends MultiDexApplication {
    public String appKey;
    public String appPackage;
    public String version;
    public String timeStamp;
    public SecurePreferences prefs;

    public static THApplication getInstance() {
        IncrementalChange change = InstantFixClassMap.get(1404, 10707);

        return (change != null) ? ((THApplication) change._access$dispatch(10707)) : instance;
    }

    public static Context getContext() {
        IncrementalChange change = InstantFixClassMap.get(1404, 10706);

        return (change != null) ? ((Context) change._access$dispatch(10706)) : instance;
    }

    //use baiduloc
    public final String baiduLocationFlagKey = "USE_BAIDULOCATION";
    public HashMap<String, String> extraParams;
    public static THApplication instance = null;

    public abstract HashMap<String, String> getExtraParams();

    public boolean isBaiduLocationEnabled() {
        IncrementalChange change = InstantFixClassMap.get(1404, 10714);

        // The literal key matches baiduLocationFlagKey, and the flag defaults to false when it is
        // absent.
        return (change != null) ? ((Boolean) change._access$dispatch(10714, this)).booleanValue() : AppUtils.getMetaDataBoolean("USE_BAIDULOCATION", false);
    }

    /**
     * Empty hook; a subclass overrides it to store a location.
     */
    public void saveLocation(double lat, double lng, String city, String addr) {
        IncrementalChange change = InstantFixClassMap.get(1404, 10712);
        if (change != null) {
            change._access$dispatch(10712, this, new Double(lat), new Double(lng), city, addr);
        }
    }

    public void create() {
        IncrementalChange change = InstantFixClassMap.get(1404, 10711);
        if (change != null) {
            change._access$dispatch(10711, this);
        }
    }

    @Override
    public void onCreate() {
        IncrementalChange change = InstantFixClassMap.get(1404, 10708);
        if (change != null) {
            change._access$dispatch(10708, this);
        } else {
            super.onCreate();

            Fresco.initialize(this);

            this.prefs = new SecurePreferences(this);
            // instance is set after prefs exists and before create(), so code run from create can
            // already use getInstance and prefs.
            instance = this;
            create();
        }
    }

    public void setSession(Object sessionId) {
        IncrementalChange change = InstantFixClassMap.get(1404, 10713);
        if (change != null) {
            change._access$dispatch(10713, this, sessionId);
        }
    }

    @Override
    public void onTerminate() {
        IncrementalChange change = InstantFixClassMap.get(1404, 10709);
        if (change != null) {
            change._access$dispatch(10709, this);
            return;
        }
        super.onTerminate();
        // The session is cleared while instance is still set; the singleton is dropped last.
        setSession(null);
        instance = null;
    }

    /**
     * Whether one of the app's activities is on screen.
     */
    public abstract boolean isRunningInForeground();

    /**
     * Whether a user is signed in: a user id and an access token are stored.
     */
    public boolean isLogin() {
        // Builds its own SecurePreferences instead of using the prefs field.
        SecurePreferences prefs = new SecurePreferences(this);
        // Both values must be present: an id of 0 counts as no user, so id 42 with no stored token
        // still gives false.
        return prefs.getLong("user_idv2", 0L) != 0L && prefs.getString("access_tokenv2", null) != null;
    }
}
