/*
 * One handler in a chain of link handlers. A link whose type is all_category opens the full
 * category screen; any other link is passed down the chain. prepareLaunch runs before the intent
 * is built, and wrapIntent adjusts the intent before it is started.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.category.CategorySortActivity;

/**
 * Url处理类：全部分类
 */
public class AllCategoryHandler extends LinkAction {

	public final String allCategoryType = "all_category";

	public AllCategoryHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openAllCategory() {
		if (mContext != null) {
			prepareLaunch();
			Intent intent = CategorySortActivity.buildIntent(mContext);
			wrapIntent(intent);
			mContext.startActivity(intent);
		}
	}

	@Override
	public boolean handleLink() {
		// The type match ignores case. Any other type is handed to the next handler in the chain.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(allCategoryType)))
			openAllCategory();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return allCategoryType;
	}

}
