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
     * Declared native, so it has no Java body.
     */
    public native void execute(T t, ResultCallback resultCallback);

    /**
     * Receives a single boolean outcome.
     */
    public interface ResultCallback {
        void onResult(boolean z);
    }
}
