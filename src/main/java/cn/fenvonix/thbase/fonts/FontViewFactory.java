/*
 * Base for factories that take an already inflated view and may restyle it. It holds a replaceable
 * TextFontFilter, starting as DefaultFontFilter, for subclasses to consult; clones are shallow, so
 * they share that filter.
 */
package cn.fenvonix.thbase.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class FontViewFactory implements Cloneable {
	public TextFontFilter fontFactory = new DefaultFontFilter();

	public abstract View createView(View parent, Context context, AttributeSet attrs);

	public void setFontFilter(TextFontFilter fontFactory) {
		this.fontFactory = fontFactory;
	}

	public TextFontFilter getFontFilter() {
		return fontFactory;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
