/*
 * Opens an in-app web page for a link whose type matches getType() ("link" here), ignoring case,
 * and hands the page the link's url and title. Any other link goes to the next handler in the
 * chain that was given to the constructor.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.banner.BannerUrlActivity;

/**
 * Url处理类：网页链接 (url)
 */
public class GenericLinkHandler extends LinkAction {

	public final String linkType = "link";

	public GenericLinkHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openLink() {
		if (mContext != null) {
			if (!TextUtils.isEmpty(url)) {
				prepareLaunch();
				Intent intent = BannerUrlActivity.createIntent(mContext, url, linkData.title);
				wrapIntent(intent);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Matches against getType() rather than the field, so a subclass that only overrides getType
	 * reuses this opening path for its own type: InterfaceHandler does this with "interface".
	 */
	@Override
	public boolean handleLink() {
		// The type match ignores case. Any other type is handed to the next handler in the chain.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(getType())))
			openLink();
		else if (!super.handleLink())
			return false;
		// A matching link returns true even when nothing opened, for example when the url is empty
		// or no context was given.
		return true;
	}

	@Override
	public String getType() {
		return linkType;
	}

}
