/*
 * Abstract holder that pairs an owner fixed at construction with settable data and a
 * CallbackRegistry; each setter only assigns its public field.
 */
package cn.fenvonix.westore.ui.base;

public abstract class CallbackHolder<T, A> {
    public T data;
    public A owner;
    public CallbackRegistry<T, A> callback;

    public CallbackHolder(A owner) {
        this.owner = owner;
    }

    public void setCallback(CallbackRegistry<T, A> callback) {
        this.callback = callback;
    }

    public void setData(T data) {
        this.data = data;
    }
}
