/*
 * Contract for a view that renders one piece of content of type T.
 */
package cn.fenvonix.westore.base.view;

public interface Displayable<T> {
    void show(T content);
}
