/*
 * Handles "printing_detail" links: parseParams copies the printing_id value into linkData.id, and
 * for a matching type in any case handleLink opens PrintDetailActivity with that id and the app
 * name string. Other types go to LinkAction.handleLink.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.printing.PrintDetailActivity;

/**
 * Url处理类：打印详情
 *
 */

public class PrintDetailHandler extends LinkAction {

	public final String typeKey6 = "printing_detail";
	public final String idKey = "printing_id";

	public PrintDetailHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openPrintDetail(String printingId) {
		// mContext is dereferenced here to read the app name, so an activity must be attached
		// before a matching link is handled.
		prepareLaunch();
		Intent intent = PrintDetailActivity.createIntent(mContext, printingId, mContext.getString(R.string.app_name));
		wrapIntent(intent);
		mContext.startActivity(intent);
	}

	@Override
	public boolean handleLink() {
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(typeKey6))) {
			openPrintDetail(linkData.id);
		} else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return typeKey6;
	}

	@Override
	public boolean parseParams(String[] values) {
		if ((0 == values[0].compareTo(idKey)) && (1 < values.length)) {
			linkData.id = values[1];
			if (!super.parseParams(values))
				return false;
		} else if (!super.parseParams(values))
			return false;
		return true;
	}

}
