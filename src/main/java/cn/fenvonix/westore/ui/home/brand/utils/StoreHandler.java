/*
 * Handles a link whose type is "store", with case ignored, by opening the store list for the
 * link's id. Other links go to the base LinkAction handling, and handleLink returns false only
 * when that declines too.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.store.list.StoreListActivity;

/**
 * Url处理类：商户门店列表 (merchant id in id)
 */
public class StoreHandler extends LinkAction {

	public final String storeType = "store";

	public StoreHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openStores() {
		// Without a context nothing opens, yet handleLink still reports the link as handled.
		if (mContext != null) {
			prepareLaunch();
			StoreListActivity.start(mContext, linkData.id);
		}
	}

	@Override
	public boolean handleLink() {
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(storeType)))
			openStores();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return storeType;
	}

}
