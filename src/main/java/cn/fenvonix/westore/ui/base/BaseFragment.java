/*
 * Base class for the app's fragments: adds overridable onSelected hooks that do nothing by
 * default, and clears the network engine's image memory cache when the system reports low memory.
 */
package cn.fenvonix.westore.ui.base;

import android.support.v4.app.Fragment;

import cn.fenvonix.westore.common.network.THNetworkEngine;

/**
 * 
 * @functional Fragment基础类，用于统一所有Fragment基本操作
 */
public class BaseFragment extends Fragment {
	
	protected static final int SHOW_NO_MORE_DATA_LEN = 5; // 请求数据条数少于此值时，提示已经是最后一页
	
	/** 本界面被选中,子类可重载 */
	public void onSelected() {
	};

	/** 本界面被选中,子类可重载 */
	public void onSelected(int layoutId) {
	};
	
	@Override
    public void onLowMemory() {
		THNetworkEngine.instance().clearImageMemoryCache();
        super.onLowMemory();
    }
	
}
