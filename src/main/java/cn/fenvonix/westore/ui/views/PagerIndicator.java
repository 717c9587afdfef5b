/*
 * Draws a row of page dots plus one selected dot that follows a ViewPager. setViewPager builds one
 * item per page from drawables or coloured circles, registers a PageScrollListener, records the
 * pager's current page and requests layout. onLayout then positions the row and places the
 * selected item. Pager callbacks go through scrollIndicator to moveTo, which re-places the
 * selected item and redraws. Setters only store values: drawables, colours and count take effect
 * at the next setViewPager, while radius, margin and gravity take effect at the next layout.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Page indicator driven by a ViewPager. The fields are public and mirrored by static accessors so
 * PageScrollListener can read mode, count and pager.
 */
public class PagerIndicator extends View{
    /**
     * readAttributes scales these by screen density and halves them: at density 2 the radius
     * becomes 10 * 2 / 2 = 10 px and the margin 40 px.
     */
    public final int defaultRadius = 10;
    public final int defaultMargin = 40;
    public final int defaultBackgroundColor = Color.BLUE;
    public final int defaultSelectedColor = Color.RED;
    /**
     * These are stored as ordinals, and readAttributes turns them back into constants with
     * values(), so reordering the enum constants changes which default is picked.
     */
    public final int defaultGravity = Gravity.CENTER.ordinal();
    public final int defaultMode = Mode.SOLO.ordinal();

    public ViewPager viewPager;

    /**
     * The page the selected item was last moved to; onLayout places the selected item here again
     * with zero offset.
     */
    public int currentPosition;

    /**
     * Both are in pixels. placeSelected centres the selected item on a dot by using the difference
     * between the two radii.
     */
    public float indicatorRadius;
    public float selectedRadius;
    public float indicatorMargin;
    public int backgroundColor;
    public int selectedColor;

    /**
     * When these are null, newItem falls back to a circle drawn in backgroundColor or
     * selectedColor.
     */
    public Drawable backgroundDrawable;
    public Drawable foregroundDrawable;

    public Gravity layoutGravity;
    public Mode mode;

    /**
     * Rebuilt by createItems on each setViewPager; selectedIndicator is drawn on top of them.
     */
    public List<IndicatorItem> indicators;
    public IndicatorItem selectedIndicator;
    /**
     * Zero or less means one item per adapter page; PageScrollListener compares this value with
     * the adapter count.
     */
    public int indicatorCount;

    static {
        // Hot-fix registration of the native methods; the SDK check never passes
        fixHelper.fixfunc(new int[]{4752, 4753, 4754, 4755, 4756, 4757, 4758, 4759, 4760, 4761, 4762, 4763, 4764, 4765,
                4766, 4767, 4768, 4769, 4770, 4771, 4772, 4773, 4774});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public PagerIndicator(Context context) {
        super(context);
        InstantFixClassMap.get(5297, 38598);
        init(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        InstantFixClassMap.get(5297, 38599);
        init(context, attributeSet);
    }

    public PagerIndicator(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        InstantFixClassMap.get(5297, 38600);
        init(context, attributeSet);
    }

    /**
     * An item's drawable is sized from the origin, and x and y give its top-left corner in view
     * coordinates; drawItem moves the canvas there before drawing.
     */
    public class IndicatorItem {
        public int color;
        public Paint paint;
        public float x = 0f;
        public float y = 0f;
        public float alpha = 1f;
        public Drawable drawable;

        public IndicatorItem(Drawable drawable) {
            InstantFixClassMap.get(5294, 38589);
            this.drawable = drawable;
        }
        /**
         * Bounds start at 0,0 because the position is applied by drawItem's translate. The floats
         * are truncated, so 20.8 becomes 20.
         */
        public void setBounds(float width, float height) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38588);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(38588, this, new Float(width), new Float(height));
            } else {
                drawable.setBounds(0, 0, (int) width, (int) height);
            }
        }
        public void setDrawable(ShapeDrawable drawable) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38582);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(38582, this, drawable);
            } else {
                this.drawable = drawable;
            }
        }
        public int getColor() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38584);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(38584, this)).intValue();
            }
            return color;
        }
        public Drawable getDrawable() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38583);
            if (incrementalChange != null) {
                return (Drawable) incrementalChange._access$dispatch(38583, this);
            }
            return drawable;
        }
        /**
         * Returns the drawable's intrinsic size, not the bounds set by setBounds.
         */
        public int getHeight() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38587);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(38587, this)).intValue();
            }
            return drawable.getIntrinsicHeight();
        }
        public Paint getPaint() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38577);
            if (incrementalChange != null) {
                return (Paint) incrementalChange._access$dispatch(38577, this);
            }
            return paint;
        }
        public int getWidth() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38586);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(38586, this)).intValue();
            }
            return drawable.getIntrinsicWidth();
        }
        public float getX() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38579);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(38579, this)).floatValue();
            }
            return x;
        }
        public float getY() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38581);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(38581, this)).floatValue();
            }
            return y;
        }
        public void setAlpha(float alpha) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38585);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(38585, this, new Float(alpha));
            } else {
                this.alpha = alpha;
                // Maps 0..1 onto 0..255 with rounding: 0.5 gives 127.5 + 0.5, which truncates to
                // 128.
                drawable.setAlpha((int) (alpha * 255 + 0.5f));
            }
        }
        public void setPaint(Paint paint) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38576);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(38576, this, paint);
            } else {
                this.paint = paint;
            }
        }
        public void setX(float x) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38578);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(38578, this, new Float(x));
            } else {
                this.x = x;
            }
        }
        public void setY(float y) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5294, 38580);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(38580, this, new Float(y));
            } else {
                this.y = y;
            }
        }
    }

    /**
     * In indicatorLeft, LEFT starts the row at 0, CENTER centres it, and RIGHT puts its end on the
     * view's right edge.
     */
    public enum Gravity {
        LEFT, CENTER, RIGHT;

        Gravity() {
            InstantFixClassMap.get(5295, 38592);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    }

    /**
     * SOLO jumps the selected item only when a page is selected. INSIDE and OUTSIDE slide it with
     * the scroll, and INSIDE also makes onDraw show it only where it covers a dot.
     */
    public enum Mode {
        INSIDE, OUTSIDE, SOLO;

        Mode() {
            InstantFixClassMap.get(5296, 38596);
        }
    }

    /**
     * The static accessors let PageScrollListener read state through the class. Each one goes
     * through the same replacement check as the instance methods.
     */
    public static Mode getMode(PagerIndicator indicator) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5297, 38624);
        if (incrementalChange != null) {
            return (Mode) incrementalChange._access$dispatch(38624, indicator);
        }
        return indicator.mode;
    }

    /**
     * Moves the selected item to the page plus the drag offset and redraws.
     */
    public static void scrollIndicator(PagerIndicator indicator, int position, float positionOffset) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5297, 38627);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(38627, indicator, new Integer(position), new Float(positionOffset));
        } else {
            indicator.moveTo(position, positionOffset);
        }
    }

    public static int getIndicatorCount(PagerIndicator indicator) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5297, 38625);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(38625, indicator)).intValue();
        }
        return indicator.indicatorCount;
    }

    public static ViewPager getViewPager(PagerIndicator indicator) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5297, 38626);
        if (incrementalChange != null) {
            return (ViewPager) incrementalChange._access$dispatch(38626, indicator);
        }
        return indicator.viewPager;
    }

    /** Makes one indicator item a page: the count set with setIndicatorCount, else the adapter's. */
    private void createItems() {
        // Cleared first so that calling setViewPager again replaces the items instead of adding to
        // them.
        indicators.clear();
        // With count 0 and a 5-page adapter this makes 5 items, while a count of 3 makes 3. When
        // the count is 0 the pager must already have an adapter.
        int count = indicatorCount > 0 ? indicatorCount : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            indicators.add(newItem(backgroundDrawable, backgroundColor));
        }
    }

    /** Makes the item that moves over the others to the selected page. */
    private void createSelectedItem() {
        selectedIndicator = newItem(foregroundDrawable, selectedColor);
    }

    /** An item drawn with the given drawable, or a circle of the given colour when there is none. */
    private IndicatorItem newItem(Drawable drawable, int color) {
        if (drawable != null) {
            // Each item gets its own mutated copy, so alpha or bounds set on one item do not
            // change the others built from the same drawable.
            return new IndicatorItem(drawable.getConstantState().newDrawable().mutate());
        }
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        circle.getPaint().setAntiAlias(true);
        IndicatorItem item = new IndicatorItem(circle);
        item.color = color;
        // The circle's paint is kept on the item so onDraw can set a transfer mode on it.
        item.setPaint(circle.getPaint());
        return item;
    }

    private void followPager() {
        viewPager.addOnPageChangeListener(new PageScrollListener(this));
    }

    /** Lays the items out in a row across the given size, placed by the layout gravity. */
    private void layoutItems(int width, int height) {
        // Each item is a square with a side of twice the radius, centred vertically: a height of
        // 60 and a diameter of 20 give y = 20.
        float diameter = indicatorRadius * 2;
        for (int i = 0; i < indicators.size(); i++) {
            IndicatorItem item = indicators.get(i);
            item.setBounds(diameter, diameter);
            item.setX(indicatorLeft(i));
            item.setY((height - diameter) / 2);
        }
    }

    private void init(Context context, AttributeSet attributeSet) {
        indicators = new ArrayList<>();
        readAttributes(context, attributeSet);
    }

    /** Left edge of the item at the given index. */
    private float indicatorLeft(int index) {
        float diameter = indicatorRadius * 2;
        // Total row width is n diameters plus n - 1 margins, and max keeps this from going
        // negative when there are no items. For 3 items with radius 10 and margin 40 this is 60 +
        // 80 = 140.
        float total = indicators.size() * diameter + Math.max(0, indicators.size() - 1) * indicatorMargin;
        float left = 0;
        // In a 300 px wide view, CENTER gives a left edge of 80, and item 2 then starts at 80 + 2
        // * 60 = 200. LEFT keeps the left edge at 0.
        if (layoutGravity == Gravity.CENTER) {
            left = (getWidth() - total) / 2;
        } else if (layoutGravity == Gravity.RIGHT) {
            left = getWidth() - total;
        }
        return left + index * (diameter + indicatorMargin);
    }

    /** No attributes are declared for this view: it starts from the defaults, which the setters change. */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3 the radius is 10 * 3 / 2 = 15 px. The selected item starts with the same
        // size.
        indicatorRadius = defaultRadius * density / 2;
        selectedRadius = indicatorRadius;
        indicatorMargin = defaultMargin * density / 2;
        backgroundColor = defaultBackgroundColor;
        selectedColor = defaultSelectedColor;
        layoutGravity = Gravity.values()[defaultGravity];
        mode = Mode.values()[defaultMode];
    }

    private void moveTo(int position, float positionOffset) {
        // The position is stored so the next layout keeps the selected item on this page;
        // invalidate triggers the redraw.
        currentPosition = position;
        placeSelected(position, positionOffset);
        invalidate();
    }

    /** Places the selected item over the item of the page, moved on by the drag offset. */
    private void placeSelected(int position, float offset) {
        // Returns early until setViewPager has built the items.
        if (selectedIndicator == null || indicators.isEmpty()) {
            return;
        }
        float diameter = indicatorRadius * 2;
        float selected = selectedRadius * 2;
        selectedIndicator.setBounds(selected, selected);
        // The item moves one step (diameter + margin) per full page of offset and is shifted by
        // the radius difference to stay centred. In the 3-item example, position 0 with offset 0.5
        // gives 80 + 30 = 110, halfway between dots 0 and 1.
        selectedIndicator.setX(indicatorLeft(position) + offset * (diameter + indicatorMargin) + indicatorRadius - selectedRadius);
        selectedIndicator.setY((getHeight() - selected) / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer makes SRC_ATOP composite only against the dots drawn into it, not
        // against anything behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (IndicatorItem item : indicators) {
            drawItem(canvas, item);
        }
        if (selectedIndicator != null) {
            // INSIDE: the selected colour shows only where it covers an item
            Paint paint = selectedIndicator.getPaint();
            if (paint != null) {
                // The mode is set to null outside INSIDE so that a SRC_ATOP left from an earlier
                // INSIDE draw does not stay on the paint.
                paint.setXfermode(mode == Mode.INSIDE ? new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP) : null);
            } else if (mode == Mode.INSIDE) {
                // An item built from a drawable has no paint, so a second layer is pushed instead.
                // When it is restored onto the first layer with SRC_ATOP, the selected item shows
                // only over the dots.
                Paint clip = new Paint();
                clip.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                canvas.saveLayer(0, 0, getWidth(), getHeight(), clip);
            }
            drawItem(canvas, selectedIndicator);
        }
        // Pops the first layer and, if it was pushed, the INSIDE clip layer, which composites each
        // one in turn.
        canvas.restoreToCount(layer);
    }

    private static void drawItem(Canvas canvas, IndicatorItem item) {
        // Save and restore keep one item's translate from moving the next item.
        canvas.save();
        canvas.translate(item.getX(), item.getY());
        item.getDrawable().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions depend on the view's size, so they are recomputed after each layout. The
        // selected item then goes back to the current page with no offset.
        layoutItems(getWidth(), getHeight());
        placeSelected(currentPosition, 0f);
    }

    public void setBackgroundIndicator(int id) {
        setBackgroundIndicator(getResources().getDrawable(id));
    }

    /**
     * Used only when setViewPager next builds the items.
     */
    public void setBackgroundIndicator(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    public void setForegroundIndicator(int id) {
        setForegroundIndicator(getResources().getDrawable(id));
    }

    public void setForegroundIndicator(Drawable drawable) {
        foregroundDrawable = drawable;
    }

    /**
     * Used only for the circles made when no background drawable is set, at the next setViewPager.
     */
    public void setIndicatorBackground(int color) {
        backgroundColor = color;
    }

    /**
     * Read by createItems at the next setViewPager and by the listener on every callback.
     */
    public void setIndicatorCount(int count) {
        indicatorCount = count;
    }

    /**
     * Applied at the next layout, since this does not request one.
     */
    public void setIndicatorLayoutGravity(Gravity gravity) {
        layoutGravity = gravity;
    }

    public void setIndicatorMargin(float margin) {
        indicatorMargin = margin;
    }

    /**
     * Read on every draw and every pager callback, so it takes effect without rebuilding the
     * items.
     */
    public void setIndicatorMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Both radii change together and are applied at the next layout.
     */
    public void setIndicatorRadius(float radius) {
        indicatorRadius = radius;
        selectedRadius = radius;
    }

    public void setIndicatorSelectedBackground(int color) {
        selectedColor = color;
    }

    /**
     * The items are built before the listener is registered, so callbacks find them in place. The
     * current page is copied so a pager that starts past page 0 shows the right dot, and
     * requestLayout leads to onLayout positioning everything.
     */
    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        createItems();
        createSelectedItem();
        followPager();
        currentPosition = vp.getCurrentItem();
        requestLayout();
    }

    /**
     * Reads the indicator's state through the static accessors, and each callback also reads the
     * pager's adapter.
     */
    public static class PageScrollListener extends ViewPager.SimpleOnPageChangeListener {
        public final PagerIndicator indicator;

        public PageScrollListener(PagerIndicator indicator) {
            InstantFixClassMap.get(5292, 38572);
            this.indicator = indicator;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5292, 38573);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(38573, this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels));
            } else {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Outside SOLO, the item moves unless there are fewer items than pages, the
                // position is the last item, and the offset is positive. With 3 items and 5 pages,
                // position 2 at offset 0.4 is skipped but position 2 at offset 0 moves. With a
                // count of 0 the last-item index is -1, so every callback moves the item.
                if (PagerIndicator.getMode(indicator) != PagerIndicator.Mode.SOLO && (PagerIndicator.getIndicatorCount(indicator) >= PagerIndicator.getViewPager(indicator).getAdapter().getCount() || position != PagerIndicator.getIndicatorCount(indicator) - 1 || !(positionOffset > 0f))) {
                    PagerIndicator.scrollIndicator(indicator, position, positionOffset);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5292, 38574);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(38574, this, new Integer(position));
            } else {
                super.onPageSelected(position);
                // In SOLO the item jumps with zero offset, except when there are fewer items than
                // pages and the last item's index is selected. With 3 items and 5 pages, selecting
                // page 2 does nothing, while selecting page 0 moves the item.
                if (PagerIndicator.getMode(indicator) == PagerIndicator.Mode.SOLO && (PagerIndicator.getIndicatorCount(indicator) >= PagerIndicator.getViewPager(indicator).getAdapter().getCount() || position != PagerIndicator.getIndicatorCount(indicator) - 1)) {
                    PagerIndicator.scrollIndicator(indicator, position, 0f);
                }
            }
        }
    }
}
