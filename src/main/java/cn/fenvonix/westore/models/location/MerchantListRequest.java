/*
 * Requests nearby merchants, optionally paged; the one-argument constructor passes -1, so that
 * form sends no paging keys.
 */
package cn.fenvonix.westore.models.location;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.location.MerchantListEntity;

public class MerchantListRequest extends SecureModel<MerchantListEntity> {

	public MerchantListRequest(ResultCallback callback) {
		this(callback, -1);
	}

	public MerchantListRequest(ResultCallback callback,
			int curPage) {
		super(callback);
		// A negative page sends no paging parameters
		if (curPage >= 0) {
			// For curPage 2 this adds page_size "10" and page_index "2"; the size is read from
			// defaultPageSize at construction time.
			addParam(pageSizeKey, String.valueOf(defaultPageSize));
			addParam(pageIndexKey, String.valueOf(curPage));
		}
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/merchant/rang/near";
	}

	@Override
	public Class<MerchantListEntity> getEntityClass() {
		return MerchantListEntity.class;
	}

	public static final String lonKey = "lon";
	public static final String latKey = "lat";
	public static String pageIndexKey = "page_index";
	public static String pageSizeKey = "page_size";
	/**
	 * Static and non-final, so changing it affects every request built afterwards.
	 */
	public static int defaultPageSize = 10;
}
