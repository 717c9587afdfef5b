/*
 * Opens ReceiptActivity for links typed "ticket" in any case, passing whether the link came from a
 * "wap" source. Every other link is deferred to the base handleLink.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.receipt.ReceiptActivity;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 小票
 */
public class TicketHandler extends LinkAction {

	public static final String TYPE = "ticket";

	public TicketHandler(Activity mContext, LinkAction mNext) {
		super(mNext);
		InstantFixClassMap.get(3128, 24000);
		this.mContext = mContext;
	}

	@Override
	public boolean handleLink() {
		InstantFixClassMap.get(3128, 24001);
		// compareToIgnoreCase requires the whole type to match, so "ticket_record" does not match
		// here.
		if (null != linkData && !TextUtils.isEmpty(linkData.type)
				&& linkData.type.compareToIgnoreCase(TYPE) == 0) {
			startReceipt();
		} else if (!super.handleLink()) {
			return false;
		}
		return true;
	}

	private void startReceipt() {
		InstantFixClassMap.get(3128, 24002);
		prepareLaunch();
		Intent intent = new Intent(mContext, ReceiptActivity.class);
		// TextUtils.equals accepts null, so a missing source gives false. The comparison is
		// case-sensitive, so "WAP" also gives false.
		intent.putExtra("isOpenFromWrap", TextUtils.equals("wap", linkData.source));
		wrapIntent(intent);
		mContext.startActivity(intent);
	}

	@Override
	public String getType() {
		InstantFixClassMap.get(3128, 24003);
		return TYPE;
	}

}
