/*
 * Opens SigninActivity for a link of type "sign", ignoring case. The link needs no other fields.
 * Other types go to the next handler in the chain passed to the constructor.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.signin.SigninActivity;

/**
 * Url处理类：签到
 */
public class SignHandler extends LinkAction {

	public final String signType = "sign";

	public SignHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openSignin() {
		// With a null context nothing opens, but the link still counts as handled.
		if (mContext != null) {
			prepareLaunch();
			Intent intent = new Intent(mContext, SigninActivity.class);
			wrapIntent(intent);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Compares with the field, not getType(), so overriding getType in a subclass would not change
	 * what this handler accepts.
	 */
	@Override
	public boolean handleLink() {
		// The type match ignores case. Any other type is handed to the next handler in the chain.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(signType)))
			openSignin();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return signType;
	}

}
