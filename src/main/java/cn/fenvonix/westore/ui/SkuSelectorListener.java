/*
 * Forwards each element pick from the adapter to the activity's pickElement, which updates the row
 * states and the shown SKU.
 */
package cn.fenvonix.westore.ui;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

public class SkuSelectorListener implements SkuSelectorActivity.ElementListener {

	public final SkuSelectorActivity activity;

	static {
		fixHelper.fixfunc(new int[]{21, 1});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public SkuSelectorListener(SkuSelectorActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onElementPicked(String tag, String element) {
		activity.pickElement(tag, element);
	}


	

}
