package cn.fenvonix.westore.ui.base;

/**
 * A named action run on one cart row. perform remembers the row as target, so the response of
 * the request the action sends can be applied to the same row later. Subclasses call
 * super.perform first and then send their request.
 *
 * @param <T> the row type
 * @param <R> the type of the answer the action waits for
 */
public class CartActionTask<T, R> {
    public final String name;
    public T target;

    public CartActionTask(String name) {
        this.name = name;
    }

    public void perform(T target) {
        this.target = target;
    }
}
