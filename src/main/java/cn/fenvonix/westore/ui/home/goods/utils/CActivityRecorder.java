/*
 * Keeps a process-wide map of activities keyed by name so that every registered screen can be
 * closed in one call. The one instance is built in the static block and reached through
 * getInstance. Callers register an activity under a name, drop it by name, and finishAll walks the
 * map and calls finish on each stored activity.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

import android.app.Activity;

import cn.fenvonix.thbase.log.RainbowLogger;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CActivityRecorder {
    /**
     * Assigned once in the static block; getInstance returns this field, so reassigning it changes
     * what every later caller receives.
     */
    public static CActivityRecorder INSTANCE;
    public static final String TAG = "CActivityRecorder";

    static {
        INSTANCE = new CActivityRecorder();
    }
    
    /**
     * Keys are the names passed to addActivity; WeakHashMap holds its keys weakly, while each
     * Activity value is held strongly by its entry.
     */
    public WeakHashMap<String, Activity> activityMap = new WeakHashMap<String, Activity>();

    /**
     * Private so the static INSTANCE is the only instance; the debug line logs that instance's
     * identity.
     */
    private CActivityRecorder(){
        InstantFixClassMap.get(3526, 27015);
        RainbowLogger.debug(TAG, "CActivityRecorder:" + this);
    }
    
    public static CActivityRecorder getInstance(){
        // Like each method in this class, this first asks InstantFixClassMap for a replacement
        // under its own id; when one is returned, the call is dispatched to it and the body below
        // is skipped.
        IncrementalChange change = InstantFixClassMap.get(3526, 27016);
        if (change != null) {
            return (CActivityRecorder) change._access$dispatch(27016);
        }
        return INSTANCE;
    }
    
    public void addActivity(String name, Activity activity){
        IncrementalChange change = InstantFixClassMap.get(3526, 27017);
        if (change != null) {
            change._access$dispatch(27017, this, name, activity);
            return;
        }
        RainbowLogger.debug(TAG, "addActivtiy");
        // First registration wins: add("a", A1) followed by add("a", A2) keeps A1 and ignores A2,
        // so a name must be removed before it can point at a new activity.
        if (!activityMap.containsKey(name)) {
            activityMap.put(name, activity);
        }
    }
    
    public void removeActivity(String name){
        IncrementalChange change = InstantFixClassMap.get(3526, 27018);
        if (change != null) {
            change._access$dispatch(27018, this, name);
            return;
        }
        RainbowLogger.debug(TAG, "removeActivity");
        // An unknown name leaves the map unchanged.
        if (activityMap.containsKey(name)) {
            activityMap.remove(name);
        }
    }
    
    public void finishAll(){
        IncrementalChange change = InstantFixClassMap.get(3526, 27019);
        if (change != null) {
            change._access$dispatch(27019, this);
            return;
        }
        RainbowLogger.debug(TAG, "finishAll");
        // finishAll removes nothing from the map; entries stay until removeActivity drops them or
        // their keys are collected.
        Set<Map.Entry<String, Activity>> entries = activityMap.entrySet();
        if (entries != null) {
            Iterator<Map.Entry<String, Activity>> iterator = entries.iterator();
            while (iterator != null && iterator.hasNext()) {
                Map.Entry<String, Activity> entry = iterator.next();
                if (entry != null) {
                    entry.getValue().finish();
                }
            }
        }
    }

}
