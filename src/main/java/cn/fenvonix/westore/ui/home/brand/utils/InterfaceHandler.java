package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;

/**
 * Url处理类：活动页面 (page url in url), opened as GenericLinkHandler opens a link
 */
public class InterfaceHandler extends GenericLinkHandler {

	public final String interfaceType = "interface";

	public InterfaceHandler(Activity context, LinkAction link) {
		super(context, link);
	}

	@Override
	public String getType() {
		return interfaceType;
	}

}
