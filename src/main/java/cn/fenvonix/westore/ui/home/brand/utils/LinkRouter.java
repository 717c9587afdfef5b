/*
 * Routes links to one handler chosen at construction, either an AgentGoods instance or the object
 * returned by HandlerChainBuilder.buildChain(). dispatchUrl feeds that handler query pairs,
 * handleLink asks it to act, and setContext and release forward the activity change and the reset
 * to it.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 链接路由器
 *
 */

public class LinkRouter {
	public Activity mContext;
	public LinkAction handler;

	public LinkRouter(Activity context) {
		mContext = context;
		init(false);
	}
	
	public LinkRouter(Activity context, boolean bIsFake) {
		mContext = context;
		init(bIsFake);
	}

	/**
	 * init虚假url的handler
	 */
	private void init(boolean bIsFake) {
		if(bIsFake) {
			handler = new AgentGoods(mContext);
		} else {
			handler = new HandlerChainBuilder(mContext).buildChain();
		}
	}

	public void setContext(Activity context) {
		mContext = context;
		if (null != handler)
			handler.attachActivity(mContext);
	}

	public void release() {
		if (null != handler)
			handler.resetChain();
	}

	/**
	 * 链接处理
	 */
	public boolean handleLink(LinkParams data) {
		boolean result = false;

		if (null != handler)
			result = handler.handleLink();

		return result;
	}

	/**
	 * 解析url
	 */
	public boolean dispatchUrl(String urlRegion, String thisId, String thisType) {
		boolean result = false;
		// Splits on & and then each part on =; "a=" gives one element and is skipped, while
		// "a=b=c" gives three and is passed whole. The value returned is the one from the last
		// pair passed on.
		if (!TextUtils.isEmpty(urlRegion)) {
			String[] dataLevel = urlRegion.split("&");
			if (null != dataLevel) {
				for (int i = 0; i < dataLevel.length; ++i) {
					String[] params = dataLevel[i].split("=");
					if ((null != params) && (2 <= params.length)) {
						if (null != handler)
							result = handler.matchParams(params, thisId, thisType);
					}
				}
			}
		}
		return result;
	}
}
