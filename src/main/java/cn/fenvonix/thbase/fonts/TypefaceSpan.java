/*
 * Forces its typeface, with anti-aliasing and subpixel text, onto the paint used both to measure
 * and to draw the covered text, so measured widths match the drawn glyphs.
 */
package cn.fenvonix.thbase.fonts;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Changes the typeface family of the text to which the span is attached.
 */
public class TypefaceSpan extends MetricAffectingSpan {
	public final Typeface typeface;

	public TypefaceSpan(Typeface typeface) {
		if (typeface == null) {
			throw new IllegalArgumentException("typeface is null");
		}
		this.typeface = typeface;
	}
	@Override public void updateMeasureState(TextPaint p) {
		applyToPaint(p);
	}
	@Override public void updateDrawState(TextPaint tp) {
		applyToPaint(tp);
	}
	private void applyToPaint(Paint paint) {
		paint.setTypeface(typeface);
		int oldFlags = paint.getFlags();
		int flags = oldFlags | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG;
		// The flags are written only when the OR actually added a bit, which skips a redundant
		// setter call.
		if (flags != oldFlags) {
			paint.setFlags(flags);
		}

	}
}
