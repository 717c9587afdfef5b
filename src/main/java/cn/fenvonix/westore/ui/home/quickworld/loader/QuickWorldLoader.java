package cn.fenvonix.westore.ui.home.quickworld.loader;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.ui.base.CallbackHolder;
import cn.fenvonix.westore.ui.base.CallbackRegistry;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Adds no state of its own to CallbackRegistry; update runs the loader registered under a key.
 */
public class QuickWorldLoader<T, A> extends CallbackRegistry<T, A> {
    static {
        // Runs once when the class loads, before any constructor.
        fixHelper.fixfunc(new int[]{2282, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public QuickWorldLoader() {
        InstantFixClassMap.get(3826, 29190);
    }

    /**
     * Hands the data to the loader registered under the key a; a loader reports its outcome to
     * resultCallback, a plain holder only takes the data.
     */
    @SuppressWarnings("unchecked")
    public void update(T t, A a, QuickWorldLoaderBase.ResultCallback resultCallback) {
        CallbackHolder<T, A> holder = findByKey(a);
        if (holder instanceof QuickWorldLoaderBase) {
            ((QuickWorldLoaderBase<T, A>) holder).execute(t, resultCallback);
        } else if (holder != null) {
            holder.setData(t);
        }
    }
}
