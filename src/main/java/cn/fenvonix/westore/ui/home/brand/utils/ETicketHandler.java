/*
 * Handles a link whose type is "eticket", with case ignored, by opening the electronic receipts
 * screen. Any other link goes to the base LinkAction handling, and handleLink returns false only
 * when that declines too.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.mine.receipts.ElectronicReceiptsActivity;

/**
 * Url处理类：电子小票
 */
public class ETicketHandler extends LinkAction {

	public final String eTicketType = "eticket";

	public ETicketHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openETickets() {
		if (mContext != null) {
			prepareLaunch();
			ElectronicReceiptsActivity.start(mContext);
		}
	}

	@Override
	public boolean handleLink() {
		// A null link or an empty type also falls through to the base handling.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(eTicketType)))
			openETickets();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return eTicketType;
	}

}
