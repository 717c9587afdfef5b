package cn.fenvonix.westore.ui.home.quickworld.loader;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.ui.base.CallbackHolder;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Passes its A to CallbackHolder. Callers may set the ResultCallback field directly.
 */
public class QuickWorldLoaderBase<T, A> extends CallbackHolder<T, A> {
    public ResultCallback listener;

    static {
        // Runs once when the class loads, before any constructor.
        fixHelper.fixfunc(new int[]{2342, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public QuickWorldLoaderBase(A a) {
        super(a);
        InstantFixClassMap.get(3825, 29188);
    }

    /**
     * Keeps the callback for the outcome, then hands the data on (a subclass does its work in
     * setData and reports to listener).
     */
    public void execute(T t, ResultCallback resultCallback) {
        listener = resultCallback;
        setData(t);
    }

    /**
     * Receives a single boolean outcome.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
