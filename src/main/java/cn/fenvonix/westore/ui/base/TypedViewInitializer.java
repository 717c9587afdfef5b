/*
 * Three setup steps for a view, with initData receiving typed data.
 */
package cn.fenvonix.westore.ui.base;

public interface TypedViewInitializer <T>{

    public abstract void initView();

    public abstract void initData(T data);

    public abstract void setListener();

}
