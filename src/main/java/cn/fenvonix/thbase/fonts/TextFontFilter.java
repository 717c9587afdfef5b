/*
 * Decides for each TextView whether the font factory should apply the typeface.
 */
package cn.fenvonix.thbase.fonts;

import android.widget.TextView;

public interface TextFontFilter {
	public boolean filter(TextView textView);
}
