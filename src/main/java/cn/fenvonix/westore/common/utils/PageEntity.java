/*
 * Plain holder of four public int paging fields; nothing in it has behaviour beyond construction.
 */
package cn.fenvonix.westore.common.utils;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Page entity
 */
public class PageEntity {

	public int total;
	public int page_index;
	public int page_size;
	public int has_next;

	public PageEntity() {
		InstantFixClassMap.get(1868, 13999);
	}

}
