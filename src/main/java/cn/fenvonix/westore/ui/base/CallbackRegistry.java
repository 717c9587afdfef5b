/*
 * Keeps an ordered list of holders and delivers data to those whose owner equals a given key.
 * Adding links each holder back to this registry; notifyListeners hands the data to every matching
 * holder, so several holders may share one key.
 */
package cn.fenvonix.westore.ui.base;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 一个简单的事件分发机制
 *
 * @param <T> T 泛型 是回调方法携带的数据
 *
 */
public class CallbackRegistry<T, A> {

    public List<CallbackHolder<T, A>> callbacks = new ArrayList<CallbackHolder<T, A>>();

    public void addListener(CallbackHolder<T, A> callback) {
        // Duplicates by equals are ignored, and setCallback runs before the holder joins the list.
        if (callback != null && !callbacks.contains(callback)) {
            callback.setCallback(this);
            callbacks.add(callback);
        }
    }

    // remove observer from the list
    public void removeListener(CallbackHolder callback) {
        if (callback != null && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    public void clear() {
        callbacks.clear();
    }

    public CallbackHolder<T, A> findByKey(A key) {
        for (CallbackHolder<T, A> holder : callbacks) {
            if (holder.owner.equals(key)) {
                return holder;
            }
        }
        return null;

    }

    public CallbackHolder<T, A> get(int position) {
        // Out-of-range positions, such as -1 or the list size, give null instead of throwing.
        return position >= 0 && callbacks.size() >= position + 1 ? callbacks.get(position) : null;

    }

    public void remove(int position) {
        if (position >= 0 && callbacks.size() >= position + 1) {
            callbacks.remove(position);
        }
    }

    public void notifyListeners(T data, A key) {
        for (CallbackHolder<T, A> callback : callbacks) {
            if (callback.owner.equals(key)) {
                callback.setData(data);
            }
        }
    }

}
