/*
 * Handles links of type "parking", ignoring case, by starting the AparkHomeNew screen built from
 * the current activity; other types go to LinkAction.handleLink, and parseParams adds no keys.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.park.AparkHomeNew;

/**
 * Url处理类：停车
 *
 */

public class ParkingHandler extends LinkAction {

	public final String typeKey4 = "parking";

	public ParkingHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openParking() {
		// With no activity attached nothing starts, yet handleLink still returns true for a
		// matching type.
		if (mContext != null) {
			prepareLaunch();
			Intent intent = AparkHomeNew.buildIntent(mContext);
			wrapIntent(intent);
			mContext.startActivity(intent);
		}
	}

	@Override
	public boolean handleLink() {
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(typeKey4)))
			openParking();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return typeKey4;
	}

	@Override
	public boolean parseParams(String[] values) {
		if (!super.parseParams(values))
			return false;
		return true;
	}

}
