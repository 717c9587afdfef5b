/*
 * Setup steps for a view whose data step receives a typed value.
 */
package cn.fenvonix.thbase.app;

public interface TypedViewInitializer<T> {
    void initView();

    void setListener();

    void initData(T data);
}
