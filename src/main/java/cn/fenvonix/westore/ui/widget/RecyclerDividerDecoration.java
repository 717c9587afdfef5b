/*
 * Item decoration that reserves a strip after each RecyclerView child and paints a divider
 * drawable into it. getItemOffsets adds the divider thickness below each item (vertical) or to its
 * right (horizontal), and onDraw paints the drawable over that same strip for each attached child.
 * The thickness is the drawable's intrinsic height or width, or mDividerSize when that is not
 * positive, as with a ColorDrawable. getDividerOffset and needDrawDivider are overridable hooks
 * that shorten, lengthen or skip drawn dividers; they do not change the reserved space.
 */
package cn.fenvonix.westore.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenvonix.westore.R;

/**
 * 为RecyclerView提供分割线的Decoration
 */
public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Theme attribute read by the context-only constructor to get the platform list divider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int mOrientation;
    private Drawable mDivider;
    /**
     * Fallback thickness in pixels, used only when the drawable reports no positive intrinsic
     * size.
     */
    private int mDividerSize;

    /**
     * Reused for every child on each draw pass, so drawing allocates no Rect.
     */
    private final Rect mBounds = new Rect();

    private static final String TAG = "DividerItemDecoration";


    /**
     * mDividerSize stays 0 here, so if the theme drawable has no intrinsic size, items get no
     * spacing and no visible divider.
     */
    public RecyclerDividerDecoration(Context context, int orientation) {

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public RecyclerDividerDecoration(Context context, @ColorRes int colorInt, int orientation) {
        Resources res = context.getResources();
        // The dimension is truncated to int, e.g. 1.5px becomes 1.
        setColor(res.getColor(colorInt), (int) res.getDimension(R.dimen.divider_size));
        setOrientation(orientation);
    }

    /**
     * Takes a raw ARGB color and a size already in pixels, with no resource lookup.
     */
    public RecyclerDividerDecoration(int color, int diverSizeAssign, int orientation) {
        setColor(color, diverSizeAssign);
        setOrientation(orientation);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Child bounds come from the layout manager, so nothing can be drawn without one.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Draws a horizontal line across the bottom edge of each child, inside the strip reserved by
     * getItemOffsets.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (Build.VERSION.SDK_INT >= 21 && parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        int[] offset = getDividerOffset(VERTICAL);
        // Offsets move the ends inward or outward: with left 0, right 1080 and offsets {32, 16},
        // the line runs from 32 to 1064; negative values extend it.
        int drawleft = left + offset[0];
        int drawright = right - offset[1];
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!needDrawDivider(parent, i, parent.getChildViewHolder(child))) {
                continue;
            }
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // The decorated bottom includes the reserved strip, so with bottom 300 and size 2 the
            // line covers 298 to 300; adding translationY keeps it attached to a child during item
            // animations.
            final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - getDividerSize();
            mDivider.setBounds(drawleft, top, drawright, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Mirror of drawVertical: draws a vertical line along the right edge of each child, with the
     * offsets applied to its top and bottom.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (Build.VERSION.SDK_INT >= 21 && parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        int[] offset = getDividerOffset(HORIZONTAL);
        int drawTop = top + offset[0];
        int drawBottom = bottom - offset[1];
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!needDrawDivider(parent, i, parent.getChildViewHolder(child))) {
                continue;
            }
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // Decorated right edge plus translationX, so the line fills the strip reserved to the
            // right of the child.
            final int right = mBounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - getDividerSize();
            mDivider.setBounds(left, drawTop, right, drawBottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    public void setDividerSize(int dividerSize) {
        this.mDividerSize = dividerSize;
    }

    /**
     * A ColorDrawable reports an intrinsic size of -1, so dividers made by setColor always use
     * mDividerSize.
     */
    private int getDividerSize() {
        return (mOrientation == VERTICAL) ?
                mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : mDividerSize :
                mDivider.getIntrinsicWidth() > 0 ? mDivider.getIntrinsicWidth() : mDividerSize;
    }

    /**
     * 为轴方向增长或缩短分割线长度, offset<0为减小长度.
     *
     * @param orientation 方向
     * @return int[]{s:头部增加的长度，e:尾部增加的长度}
     */
    public int[] getDividerOffset(int orientation) {
        // Default makes no adjustment; a new array is returned on each call.
        return new int[]{0, 0};
    }

    /**
     * Default draws after every child, the last included. The position passed is the index among
     * attached children, not the adapter position.
     */
    public boolean needDrawDivider(RecyclerView parent, int position, RecyclerView.ViewHolder currentHolder) {
        return true;
    }

    public void setDrawable(@NonNull Drawable drawable) {
        // @NonNull is not enforced at run time, so a null drawable is rejected here.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    /**
     * Leaves mDividerSize unchanged, so a size must already be set for a ColorDrawable to show.
     */
    public void setColor(int color) {
        setDrawable(new ColorDrawable(color));
    }

    public void setColor(int color, int dividerSize) {
        setDrawable(new ColorDrawable(color));
        setDividerSize(dividerSize);
    }

    public void setOrientation(int orientation) {
        // Any value other than the two constants is rejected, so onDraw and getItemOffsets only
        // see HORIZONTAL or VERTICAL.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    /**
     * Space is reserved for every item, including those for which needDrawDivider returns false.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, getDividerSize());
        } else {
            outRect.set(0, 0, getDividerSize(), 0);
        }
    }
}
