/*
 * Measures and places children in rows, using the same wrapping rule in both passes: a child moves
 * to a new line when it would cross the usable width and the line already holds something.
 * onMeasure adds up the line heights and tracks the widest line to size the group. onLayout walks
 * the children again and positions them starting from the padding. Both passes read FlowParams
 * from each child.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit
 * the width. Each child's {@link FlowParams} gives the space kept to its right and below it.
 */
public class HorizontalFlowLayout extends ViewGroup {

    /**
     * Wrap-content size with the horizontal and vertical space that follow the child.
     */
    public static class FlowParams extends ViewGroup.LayoutParams {
        /**
         * The gap after this child on its line; it has no effect when the next child wraps.
         */
        public int horizontalSpacing;
        /**
         * Added to this child's height when the line height is taken, so the largest sum on a line
         * sets the gap below it, the last line included.
         */
        public int verticalSpacing;

        public FlowParams(int horizontalSpacing, int verticalSpacing) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        /**
         * Both spacings stay 0 for params built from XML attributes.
         */
        public FlowParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FlowParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof FlowParams) {
                horizontalSpacing = ((FlowParams) source).horizontalSpacing;
                verticalSpacing = ((FlowParams) source).verticalSpacing;
            }
        }
    }

    public HorizontalFlowLayout(Context context) {
        super(context);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, all children stay on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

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
            // The cast holds because checkLayoutParams makes addView convert any other params
            // through generateLayoutParams.
            FlowParams lp = (FlowParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight() + lp.verticalSpacing;
            // The x > 0 check lets a child wider than the line sit alone on its own line instead
            // of wrapping again and again. Example: with a usable width of 300, widths of 100, 120
            // and 90, and spacing of 10, the first two share a line (x reaches 240) and the third
            // goes to the next, since 240 + 90 > 300.
            if (x > 0 && x + childWidth > maxLineWidth) {
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            // widest leaves out the trailing spacing, so the wrap-content width ends at the last
            // child's right edge.
            widest = Math.max(widest, x + childWidth);
            x += childWidth + lp.horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        height += lineHeight;

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            FlowParams lp = (FlowParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // This must match the test in onMeasure, offset by the left padding, or the laid-out
            // lines would differ from the measured height.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + lp.horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight + lp.verticalSpacing);
        }
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FlowParams(0, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowParams(p);
    }
}
