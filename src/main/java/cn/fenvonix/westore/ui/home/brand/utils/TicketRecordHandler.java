/*
 * Opens the receipt ListActivity for links typed "ticket_record", ignoring case, and defers other
 * links to the base handleLink, whose result decides when false is returned.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.receipt.ListActivity;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 小票记录
 */
public class TicketRecordHandler extends LinkAction {

	public static final String TYPE = "ticket_record";

	public TicketRecordHandler(Activity mContext, LinkAction mNext) {
		super(mNext);
		InstantFixClassMap.get(3129, 24004);
		this.mContext = mContext;
	}

	@Override
	public boolean handleLink() {
		InstantFixClassMap.get(3129, 24005);
		if (null != linkData && !TextUtils.isEmpty(linkData.type)
				&& linkData.type.compareToIgnoreCase(TYPE) == 0) {
			// Uses the same prepareLaunch, wrapIntent, start order as TicketHandler, written
			// inline and with no extra beyond what wrapIntent puts on the intent.
			prepareLaunch();
			Intent intent = new Intent(mContext, ListActivity.class);
			wrapIntent(intent);
			mContext.startActivity(intent);
		} else if (!super.handleLink()) {
			return false;
		}
		return true;
	}

	@Override
	public String getType() {
		InstantFixClassMap.get(3129, 24006);
		return TYPE;
	}

}
