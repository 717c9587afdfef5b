/*
 * Handles a link whose type is "theme", with case ignored, by opening the theme screen with the
 * link's title and numeric id. Other links go to the base LinkAction handling, and handleLink
 * returns false only when that declines too.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.theme.ThemeActivity;

/**
 * Url处理类：主题 (theme id in id, title in title)
 */
public class ThemeHandler extends LinkAction {

	public final String themeType = "theme";

	public ThemeHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openTheme() {
		if (mContext != null) {
			// A missing or malformed theme id opens nothing.
			if (!TextUtils.isEmpty(linkData.id) && TextUtils.isDigitsOnly(linkData.id)) {
				prepareLaunch();
				Intent intent = ThemeActivity.createIntent(mContext, linkData.title, Integer.parseInt(linkData.id));
				// wrapIntent runs before startActivity, so whatever it adds to the intent goes
				// with the launch.
				wrapIntent(intent);
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	public boolean handleLink() {
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(themeType)))
			openTheme();
		else if (!super.handleLink())
			return false;
		// Also reached when the id check skipped the launch, so a link with an id like "abc" still
		// counts as handled.
		return true;
	}

	@Override
	public String getType() {
		return themeType;
	}

}
