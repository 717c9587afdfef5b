/*
 * Restyles an already created view in place: a TextView that passes the font filter gets the
 * manifest font, and the same view instance is always returned.
 */
package cn.fenvonix.thbase.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 默认设置既有文字和有输入框字体
 */
public class DefaultFontViewFactory extends FontViewFactory {

	@Override
	public View createView(View parent, Context context, AttributeSet attrs) {
		boolean setFont = parent instanceof TextView && getFontFilter() != null
				&& getFontFilter().filter((TextView) parent);
		if (setFont) {
			// The font name is read from the manifest again for each view; a failed load gives
			// null, which applyFont rejects without touching the view.
			FontUtils.applyFont((TextView) parent,
					FontUtils.loadTypeface(context.getAssets(), FontUtils.getFontNameFromManifest()));
		}
		return parent;
	}

	/**
	 * Shallow clone, so the copy shares the same filter instance; null only if cloning throws.
	 */
	public DefaultFontViewFactory copy() {

		try {
			return (DefaultFontViewFactory) clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
