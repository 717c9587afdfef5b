/*
 * Accepts every non-null TextView for font replacement and rejects null.
 */
package cn.fenvonix.thbase.fonts;

import android.widget.TextView;

public class DefaultFontFilter implements TextFontFilter {
	@Override
	public boolean filter(TextView textView) {
		if (textView == null) {
			return false;
		}
		return true;

	}

}
