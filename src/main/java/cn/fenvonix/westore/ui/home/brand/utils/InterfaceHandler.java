package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.banner.BannerUrlActivity;

/**
 * Url处理类：活动页面 (page url in url)
 */
public class InterfaceHandler extends LinkAction {

	public final String interfaceType = "interface";

	public InterfaceHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openInterfacePage() {
		if (mContext != null) {
			if (!TextUtils.isEmpty(url)) {
				prepareLaunch();
				Intent intent = BannerUrlActivity.createIntent(mContext, url, linkData.title);
				wrapIntent(intent);
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	public boolean handleLink() {
		// The type match ignores case. Any other type is handed to the next handler in the chain.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(interfaceType)))
			openInterfacePage();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return interfaceType;
	}

	@Override
	public boolean parseParams(String[] values) {
		if (!super.parseParams(values))
			return false;
		return true;
	}

}
