/*
 * Keeps one shared list of listeners for trolley count changes. notifyTrolleyNumChanged stores the
 * new values in GlobalData.Trolley and then posts one callback per listener to the main looper.
 */
package cn.fenvonix.westore.common.utils;

import cn.fenvonix.westore.common.GlobalData;

import android.os.Handler;

import cn.fenvonix.westore.WestoreApplication;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

public class TrolleyNumManager {

    public static TrolleyNumManager instance = null;
    public ArrayList<TrolleyNumListener> listeners;

    private TrolleyNumManager() {
        InstantFixClassMap.get(1880, 14081);
        listeners = new ArrayList<TrolleyNumListener>();
    }

    public static TrolleyNumManager getInstance() {
        IncrementalChange change = InstantFixClassMap.get(1880, 14082);
        if (change != null) {
            return (TrolleyNumManager) change._access$dispatch(14082);
        }
        if (instance == null) {
            instance = new TrolleyNumManager();
        }
        return instance;
    }

    public void addListener(TrolleyNumListener listener) {
        IncrementalChange change = InstantFixClassMap.get(1880, 14083);
        if (change != null) {
            change._access$dispatch(14083, this, listener);
            return;
        }
        // Duplicates are not checked, so a listener that is added twice is notified twice.
        listeners.add(listener);
    }

    public void removeListener(TrolleyNumListener listener) {
        IncrementalChange change = InstantFixClassMap.get(1880, 14084);
        if (change != null) {
            change._access$dispatch(14084, this, listener);
            return;
        }
        // Removes only the first matching entry. A callback that was posted before removal still
        // runs.
        listeners.remove(listener);
    }

    public void notifyTrolleyNumChanged(final int lastNum, final int curNum) {
        IncrementalChange change = InstantFixClassMap.get(1880, 14085);
        if (change != null) {
            change._access$dispatch(14085, this, new Integer(lastNum), new Integer(curNum));
            return;
        }
        // The previous count is written to operationStatus, not to a field named for the previous
        // count. Readers of GlobalData see the new values before any listener runs.
        GlobalData.Trolley.operationStatus = lastNum;
        GlobalData.Trolley.count = curNum;
        for (final TrolleyNumListener listener : listeners) {
            // Callbacks always arrive in later main-looper turns, even when notify is called on
            // the main thread. This is why a listener can add or remove listeners from its
            // callback without disturbing this loop.
            new Handler(WestoreApplication.getWestoreApplication().getMainLooper()).post(new Runnable() {

                {
                    InstantFixClassMap.get(1879, 14079);
                }

                @Override
                public void run() {
                    listener.onTrolleyNumChange(lastNum, curNum);
                }
            });
        }
    }

    public interface TrolleyNumListener {

        void onTrolleyNumChange(int lastNum, int curNum);
    }

}
