/*
 * Opens SecKillActivity for a link of type "seckill", ignoring case. The link needs no other
 * fields. Any other type goes on to the next handler in the chain given to the constructor.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.activities.SecKillActivity;

/**
 * Url处理类：秒杀
 */
public class SecKillHandler extends LinkAction {

	public final String secKillType = "seckill";

	public SecKillHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openSecKill() {
		// Without a context nothing opens, yet handleLink still returns true for a matching link.
		if (mContext != null) {
			prepareLaunch();
			Intent intent = SecKillActivity.buildIntent(mContext);
			wrapIntent(intent);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Compares with the field, not getType(), so a subclass that overrides getType would still
	 * open this screen only for "seckill".
	 */
	@Override
	public boolean handleLink() {
		// The type match ignores case. Any other type is handed to the next handler in the chain.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(secKillType)))
			openSecKill();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return secKillType;
	}

}
