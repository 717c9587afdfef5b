/*
 * Measures and places its children in rows, starting a new row when the next child would pass the
 * right padding, with horizontalSpacing between items and verticalSpacing between rows. onMeasure
 * and onLayout apply the same wrap rule and both skip GONE children, so the height measured
 * matches where the children end up. setData replaces all children with text views built from a
 * list, and each click goes to onItemClickListener with that item's index.
 */
package cn.fenvonix.thbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 * setData fills it with one text tag per element (the element's text, the element as its tag);
 * a click on a tag goes to the OnItemClickListener with the tag's position.
 */
public class LineWrapLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public int horizontalSpacing;
    public int verticalSpacing;
    public OnItemClickListener onItemClickListener;

    public LineWrapLayout(Context context) {
        this(context, null);
    }

    /**
     * Both spacings default to 10 dp, turned into pixels with the screen density, for example 20
     * px at density 2.0.
     */
    public LineWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (10 * density);
        verticalSpacing = (int) (10 * density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * All old children are removed first, so a null list clears the layout.
     */
    public void setData(List<?> data) {
        removeAllViews();
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            TextView tag = new TextView(getContext());
            tag.setText(String.valueOf(item));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
            // The view's tag holds the list element itself, so a click handler can read it back
            // with getTag.
            tag.setTag(item);
            // position is copied into a final local so each click listener keeps its own index.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after setData
                    // still gets clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(tag);
        }
    }

    /**
     * For example, with room for 300 px, 10 px spacing and three children 120 px wide, x goes 130,
     * then 260; the third child gives 260 + 120 > 300, so it starts a second row and the height
     * becomes both row heights plus 10 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A child that does not fit starts a new row only when the current row already has
            // something in it, so a child wider than the row stays on the current row instead of
            // leaving an empty one; with an UNSPECIFIED width the layout never wraps.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += lineHeight + verticalSpacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + horizontalSpacing;
            // widest drops the trailing spacing added just before, so it is the right edge of the
            // last child.
            widest = Math.max(widest, x - horizontalSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // With a bounded spec the layout takes the whole width it was offered, even when its rows
        // are narrower.
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually assigned here, which can differ from the width used in
        // onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Comparing x with the left padding rather than 0 is the same first-in-row test as in
            // onMeasure, because x starts at the padding here.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
