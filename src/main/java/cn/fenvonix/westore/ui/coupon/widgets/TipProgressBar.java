/*
 * A ProgressBar that draws a text label centred over the bar after the normal bar drawing.
 * setTextProgress stores the text and invalidates the view. onDraw then measures the text into a
 * reused Rect and offsets by the bounds' centre, so the glyphs themselves are centred rather than
 * the baseline. Every constructor sets up the paint the same way: black, 12 sp, and a font named
 * in the manifest when one is given.
 */
package cn.fenvonix.westore.ui.coupon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import cn.fenvonix.thbase.fonts.FontUtils;

public class TipProgressBar extends ProgressBar {

    public Context mContext;

    public Paint mPaint;

    public Rect rect;

    public String text = "";

    public TipProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    public TipProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public TipProgressBar(Context context) {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources
                ().getDisplayMetrics()));
        rect = new Rect();
        // In the layout editor the font lookup is skipped and the paint keeps its default
        // typeface.
        if (!isInEditMode()) {
            String layoutFontName = FontUtils.getFontNameFromManifest();
            if (!TextUtils.isEmpty(layoutFontName)) {
                FontUtils.setPaintFont(mContext, mPaint, layoutFontName);
            }
        }
    }

    /**
     * Text bounds are measured relative to the baseline, so centerY is usually negative and y
     * lands below the middle. For example, height 40 with bounds top -12 and bottom 0 gives
     * centerY -6 and baseline 26.
     */
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            mPaint.getTextBounds(text, 0, text.length(), rect);
        }
        // With empty text the rect keeps its old bounds, but nothing is drawn, so x and y go
        // unused.
        int x = getWidth() / 2 - rect.centerX();
        int y = getHeight() / 2 - rect.centerY();
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, x, y, mPaint);
        }
    }

    /**
     * Only forwards to ProgressBar; the label changes only through setTextProgress.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    /**
     * Null or empty text hides the label, because both isEmpty checks in onDraw skip it.
     */
    public void setTextProgress(String text) {
        this.text = text;
        invalidate();
    }
}
