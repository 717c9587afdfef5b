/*
 * Handles "printing" links by starting PrintingActivity from the current activity; other types go
 * to LinkAction.handleLink, and parseParams adds no keys.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.printing.PrintingActivity;

/**
 * Url处理类：打印
 *
 */

public class PrintingHandler extends LinkAction {

	public final String typeKey5 = "printing";

	public PrintingHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openPrinting(String printingId) {
		prepareLaunch();
		Intent intent = PrintingActivity.buildIntent(mContext);
		wrapIntent(intent);
		mContext.startActivity(intent);
	}

	@Override
	public boolean handleLink() {
		// Type matching ignores case, so "Printing" and "PRINTING" both open the screen; an empty
		// type never matches.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(typeKey5))) {
			openPrinting(linkData.id);
		} else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return typeKey5;
	}

	@Override
	public boolean parseParams(String[] values) {
		if (!super.parseParams(values))
			return false;
		return true;
	}

}
