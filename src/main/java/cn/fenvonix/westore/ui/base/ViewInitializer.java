/*
 * Three setup steps for a view: build views, load data, attach listeners.
 */
package cn.fenvonix.westore.ui.base;

/**
 * @ view和数据初始化的统一接口
 *
 */
public interface ViewInitializer {

	void initView();
	void initData();
	void setListener();

}
