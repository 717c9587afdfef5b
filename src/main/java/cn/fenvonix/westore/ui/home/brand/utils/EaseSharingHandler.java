/*
 * One handler in a chain of link handlers. A link whose type is ease_sharing opens the app sharing
 * screen; any other link is passed down the chain. prepareLaunch runs first, then wrapIntent
 * adjusts the intent before it is started.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.mine.ShareAppActivity;

/**
 * Url处理类：分享应用
 */
public class EaseSharingHandler extends LinkAction {

	public final String easeSharingType = "ease_sharing";

	public EaseSharingHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openSharing() {
		if (mContext != null) {
			prepareLaunch();
			Intent intent = new Intent(mContext, ShareAppActivity.class);
			wrapIntent(intent);
			mContext.startActivity(intent);
		}
	}

	@Override
	public boolean handleLink() {
		// The type match ignores case. Any other type is handed to the next handler in the chain.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(easeSharingType)))
			openSharing();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return easeSharingType;
	}

}
