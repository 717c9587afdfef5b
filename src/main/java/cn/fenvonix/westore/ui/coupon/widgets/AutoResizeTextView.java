package cn.fenvonix.westore.ui.coupon.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 自动调节大小
 */
public class AutoResizeTextView extends AppCompatTextView {

    /**
     * Available text box: width and height with compound padding removed, filled in by resizeText.
     */
    public final RectF textBounds = new RectF();
    public final SizeTester sizeTester;
    /**
     * Lower bound for text size.
     */
    public float minTextSize;
    /**
     * Upper bound for text size.
     */
    public float maxTextSize;
    /**
     * Text view line spacing multiplier.
     */
    public float lineSpacingMultiplier = 1.0f;
    /**
     * Text view additional line spacing.
     */
    public float lineSpacingExtra = 0.0f;
    /**
     * Text view reference for updating text size.
     */
    public TextPaint textPaint;
    public int maxLines;
    /**
     * Whether the text size needs to be re-calculated.
     */
    public boolean needsResize = false;
    public int textWidth;

    public AutoResizeTextView(final Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // Field initializers ran after super(), so take the spacing the view actually uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.lineSpacingMultiplier = getLineSpacingMultiplier();
            this.lineSpacingExtra = getLineSpacingExtra();
        }

        // Lower bound of the search, 12dp in pixels. At density 2 it is 24px.
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Upper bound starts as the size set at construction, in pixels.
        this.maxTextSize = getTextSize();

        this.textPaint = new TextPaint(getPaint());

        // maxLines has no initializer, so a value set by the overridden line setters during
        // super() is kept. Only 0 means none was set.
        if (maxLines == 0) {
            // no value was assigned during construction
            maxLines = UNLIMITED_LINES;
        }

        // prepare size tester:
        sizeTester = new SizeTester() {
            // Reused for every test to avoid allocating per call.
            final RectF bounds = new RectF(); // recycle

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            // 注解，这段代码只服务于JELLY_BEAN以上版本
            @SuppressWarnings("deprecation")
            @Override
            public int testSize(final int suggestedSize, final RectF availableSpace) {
                // Sizes are tried on the private copy of the paint, so the view's own size changes
                // only in applyTextSize.
                AutoResizeTextView.this.textPaint.setTextSize(suggestedSize);
                final TransformationMethod transformationMethod = AutoResizeTextView.this.getTransformationMethod();
                final String text;

                if (transformationMethod != null) {
                    text = transformationMethod.getTransformation(AutoResizeTextView.this.getText(), AutoResizeTextView.this)
                            .toString();

                } else {
                    text = AutoResizeTextView.this.getText().toString();
                }

                final boolean singleline = AutoResizeTextView.this.getMaxLines() == 1;
                if (singleline) {
                    this.bounds.bottom = AutoResizeTextView.this.textPaint.getFontSpacing();
                    this.bounds.right = AutoResizeTextView.this.textPaint.measureText(text);
                } else {
                    // Wraps at textWidth, which resizeText sets before each search.
                    final StaticLayout layout = new StaticLayout(text, AutoResizeTextView.this.textPaint, AutoResizeTextView.this.textWidth,
                            Layout.Alignment.ALIGN_NORMAL, AutoResizeTextView.this.lineSpacingMultiplier, AutoResizeTextView.this
                            .lineSpacingExtra, true);
                    // return early if we have more lines
                    if (AutoResizeTextView.this.getMaxLines() != UNLIMITED_LINES && layout.getLineCount() > AutoResizeTextView
                            .this.getMaxLines()) {
                        // 1 means too big and -1 means it fits. This tester never returns 0.
                        return 1;
                    }
                    this.bounds.bottom = layout.getHeight();
                    int maxWidth = -1;
                    final int lineCount = layout.getLineCount();
                    for (int i = 0; i < lineCount; i++) {
                        final int end = layout.getLineEnd(i);
                        // A wrap not after a space or hyphen counts as too big. The last line is
                        // skipped, which keeps charAt(end) in range, and end > 0 guards charAt(end
                        // - 1).
                        if (i < lineCount - 1 && end > 0 && !AutoResizeTextView.this.isWordBoundary(text.charAt(end - 1), text.charAt
                                (end))) {
                            // This meant that one wrapped a word, therefore it did not fit horizontally
                            return 1;
                        }
                        if (maxWidth < layout.getLineRight(i) - layout.getLineLeft(i)) {
                            maxWidth = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
                        }
                    }
                    this.bounds.right = maxWidth;
                }

                // textBounds starts at 0,0, so the measured box must too for contains to compare
                // sizes.
                this.bounds.offsetTo(0, 0);
                if (availableSpace.contains(this.bounds)) {
                    // may be too small, don't worry we will find the best match
                    return -1;
                }
                // else, too big
                return 1;
            }
        };

        // set the needed resize flag so that the text size is adjusted on resize
        this.needsResize = true;
    }

    /**
     * Re size the font so the specified text fits in the text box assuming the
     * text box is the specified width.
     */
    private void resizeText() {
        if (this.needsResize) {
            int low = (int) minTextSize;
            int availableHeight = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
            final int widthLimit = (textWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
            // Skips the search while unmeasured or when padding fills the width.
            if (widthLimit > 0) {
                // A fresh copy picks up typeface or caps changes made to the view paint.
                this.textPaint = new TextPaint(getPaint());
                textBounds.right = widthLimit;
                textBounds.bottom = availableHeight;
                applyTextSize(low);
            }
        }
    }

    /**
     * Basic numeric binary search to find the best font size w.r.t the
     * rectangle
     */
    private int binarySearch(final int start, int end, final SizeTester sizeTester, final RectF availableSpace) {
        // The upper bound is exclusive: with min 24 and max 40 the sizes tried lie in 24..39,
        // starting at (24 + 39) >>> 1 = 31. If min >= max the loop never runs and start is
        // returned.
        end = end - 1;
        int lastBest = start;
        int i = start;
        while (i <= end) {
            // + binds before >>>, so this is (i + end) >>> 1.
            final int middle = i + end >>> 1;
            final int midValCmp = sizeTester.testSize(middle, availableSpace);
            if (midValCmp < 0) {
                lastBest = i;
                i = middle + 1;
            } else if (midValCmp > 0) {
                lastBest = end = middle - 1;
            } else {
                return middle;
            }
        }
        return lastBest;
    }

    /**
     * Sets the text size of the View.
     */
    private void applyTextSize(final int suggestedSize) {
        // Calls super with pixels so the overridden setTextSize does not replace maxTextSize or
        // start another resize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, binarySearch(suggestedSize, (int) maxTextSize, sizeTester, textBounds));
    }

    public void resetTextSize() {
    }

    /**
     * Determines if there should be a word boundary between any of two chars.
     */
    public boolean isWordBoundary(final char lastChar, final char currentChar) {
        // Only space, hyphen and line break count. Text without them, such as Chinese, fails any
        // multi-line wrap and is shrunk until it fits one line or reaches the lower bound.
        if (lastChar == ' ' || lastChar == '-' || lastChar == '\n') {
            return true;
        }
        // add any logic you think should be good
        return false;
    }

    /**
     * -1 means no line limit.
     */
    public final static int UNLIMITED_LINES = -1;

    @Override
    public int getMaxLines() {
        return this.maxLines;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // resize text on width change
        if (w != oldw || h != oldh) {
            resizeText();
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // resize text on text change
        resizeText();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        // resize text on text change
        resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Kept for the StaticLayout in testSize. No resize happens here.
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // The fixed line count also becomes the limit used for fitting.
        this.maxLines = lines;
        resizeText();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines = maxlines;
        resizeText();
    }

    /**
     * Override the set minimum text size for the view.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    /**
     * Sets the maximum text size for the view.
     */
    @Override
    public void setTextSize(float size) {
        // super is not called. The value becomes the pixel upper bound as is, so 16 means 16px.
        this.maxTextSize = size;
        resizeText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        resizeText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {//单行，设置为1
            this.maxLines = 1;
        } else {
            // Multi-line means no line limit.
            this.maxLines = UNLIMITED_LINES;
        }
        resizeText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        final Context context = getContext();
        final Resources r;
        // Without a context, system display metrics are used.
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        // Stored in pixels. For example, 14sp at scaledDensity 3 gives 42px.
        this.maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        resizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        resizeText();
    }

    /**
     * An interface for the mechanics of determining text size based on the
     * size.
     */
    private interface SizeTester {
        int testSize(final int suggestedSize, final RectF availableSpace);
    }

}
