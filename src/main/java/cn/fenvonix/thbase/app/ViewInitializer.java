/*
 * Three setup steps for a view: build views, attach listeners, load data.
 */
package cn.fenvonix.thbase.app;

public interface ViewInitializer {
    void initView();

    void setListener();

    void initData();
}
