// Stand-in for the whinc RatingBar widget (com.whinc.widget.ratingbar.RatingBar): a row of maxCount stars of
// which the first count are filled; touching a star (when touch rating is on) sets the count, and every
// change of the count is handed to the change listener. Stars come from the given drawables, or are drawn
// as plain five-pointed stars when none are set. RatingBar.a_2 is the listener's name in the app's
// obfuscated copy of the library; OnRatingChangeListener is the same listener under its own name.
package com.whinc.widget.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    /** Rating change listener: a(ratingBar, previousCount, currentCount). */
    public interface a_2 {
        void a(RatingBar ratingBar, int previousCount, int currentCount);
    }

    public interface OnRatingChangeListener extends a_2 {
    }

    private int maxCount = 5;
    private int count;
    private int space;
    private boolean touchRating = true;
    private Drawable emptyDrawable;
    private Drawable fillDrawable;
    private a_2 listener;

    private final int defaultStarSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs reaches only View's constructor, and no rating attribute from XML is read, so the
        // count, maximum, space and star drawables keep the defaults above unless code sets them.
        // The library reads its own layout attributes for these.
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        defaultStarSize = (int) (20 * density);
        space = (int) (4 * density);
    }

    public void setOnRatingChangeListener(a_2 listener) {
        this.listener = listener;
    }

    public int getCount() {
        return count;
    }

    /** Sets how many stars are filled (kept within 0..maxCount) and tells the listener if it changed. */
    public void setCount(int count) {
        int value = Math.max(0, Math.min(count, maxCount));
        if (value != this.count) {
            int previous = this.count;
            this.count = value;
            invalidate();
            if (listener != null) {
                listener.a(this, previous, value);
            }
        }
    }

    /** The rating shown, in stars; the same as setCount. */
    public void setRating(int rating) {
        setCount(rating);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = Math.max(0, maxCount);
        if (count > this.maxCount) {
            setCount(this.maxCount);
        }
        requestLayout();
        invalidate();
    }

    public void setSpace(int space) {
        this.space = Math.max(0, space);
        requestLayout();
        invalidate();
    }

    public void setTouchRating(boolean touchRating) {
        this.touchRating = touchRating;
    }

    public void setEmptyDrawableRes(int resId) {
        emptyDrawable = getResources().getDrawable(resId, getContext().getTheme());
        requestLayout();
        invalidate();
    }

    public void setFillDrawableRes(int resId) {
        fillDrawable = getResources().getDrawable(resId, getContext().getTheme());
        requestLayout();
        invalidate();
    }

    private int starWidth() {
        Drawable d = fillDrawable != null ? fillDrawable : emptyDrawable;
        return d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : defaultStarSize;
    }

    private int starHeight() {
        Drawable d = fillDrawable != null ? fillDrawable : emptyDrawable;
        return d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : defaultStarSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + maxCount * starWidth() + Math.max(0, maxCount - 1) * space;
        int height = getPaddingTop() + getPaddingBottom() + starHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = starWidth();
        int h = starHeight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < maxCount; i++) {
            boolean filled = i < count;
            Drawable d = filled ? (fillDrawable != null ? fillDrawable : null) : emptyDrawable;
            if (d != null) {
                d.setBounds(left, top, left + w, top + h);
                d.draw(canvas);
            } else {
                drawStar(canvas, left, top, w, h, filled);
            }
            left += w + space;
        }
    }

    private void drawStar(Canvas canvas, int left, int top, int w, int h, boolean filled) {
        float cx = left + w / 2f;
        float cy = top + h / 2f;
        float outer = Math.min(w, h) / 2f;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, outer / 10f));
        paint.setColor(filled ? Color.rgb(0xFF, 0xA5, 0x00) : Color.rgb(0xBB, 0xBB, 0xBB));
        canvas.drawPath(starPath, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchRating || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                int cell = starWidth() + space;
                int star = cell > 0 ? (int) (x / cell) + 1 : 0;
                setCount(x < 0 ? 0 : star);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
