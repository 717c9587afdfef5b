/*
 * Handles links whose type is "my", in any case, by showing the MineFragmentNew screen, and passes
 * every other link to LinkAction.handleLink; parseParams adds no keys of its own.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.mine.MineFragmentNew;

/**
 * Url处理类：我的
 *
 */

public class MineHandler extends LinkAction {

	public final String typeKey2 = "my";

	public MineHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openMine() {
		// Inside MainActivityNew, the fragment name is stored as the "cls" extra on the current
		// intent and the fragment is switched in place. From any other activity a new
		// MainActivityNew intent is built and started, and prepareLaunch runs only on that path.
		if (mContext instanceof MainActivityNew) {
			MainActivityNew mt = (MainActivityNew) mContext;
			if (null != mt) {
				Intent intent = mContext.getIntent();
				if (null != intent) {
					intent.putExtra("cls", MineFragmentNew.class.getName());
				}
				wrapIntent(mContext.getIntent());
				mt.switchFragment(MineFragmentNew.class.getName());
			}
		} else {
			prepareLaunch();
			Intent intent = MainActivityNew.createIntent(mContext, MineFragmentNew.class.getName());
			wrapIntent(intent);
			mContext.startActivity(intent);
		}
	}

	@Override
	public boolean handleLink() {
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(typeKey2)))
			openMine();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return typeKey2;
	}

	@Override
	public boolean parseParams(String[] values) {
		if (!super.parseParams(values))
			return false;
		return true;
	}

}
