/*
 * Serves a font-aware inflater when the layout inflater service is requested. When the manifest
 * names a font, it builds one FontLayoutInflater over the base context's inflater, using mContext
 * as its context, attaches a DefaultFontViewFactory and caches it in mInflater. Other services
 * come from the base context unchanged.
 */
package cn.fenvonix.thbase.fonts;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;

/**
 * 重写ContextWrapper
 */
public class FontContextWrapper extends ContextWrapper {
	public Context mContext = null;

	public LayoutInflater mInflater;

	public FontContextWrapper(Context base, Context context) {
		super(base);
		mContext = context;
	}

	@Override
	public Object getSystemService(String name) {
		if (!TextUtils.isEmpty(name)
				&& name.equalsIgnoreCase(Context.LAYOUT_INFLATER_SERVICE)) {
			if (mInflater == null) {
				LayoutInflater inflater = LayoutInflater.from(getBaseContext());
				String fontName = FontUtils.getFontNameFromManifest();
				if (!TextUtils.isEmpty(fontName)) {
					FontLayoutInflater fontLayoutInflater = new FontLayoutInflater(
							inflater, mContext);
					FontViewFactory fontFactory = new DefaultFontViewFactory();
					fontLayoutInflater.setFontFactory(fontFactory);

					mInflater = fontLayoutInflater;
				} else {
                    // With no font configured nothing is cached, so the manifest is checked again
                    // on the next request.
                    return super.getSystemService(name);
                }
			}
			return mInflater;
		}
		return super.getSystemService(name);
	}

}
