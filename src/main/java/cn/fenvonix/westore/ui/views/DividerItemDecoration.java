/*
 * Adds a divider drawable between the rows of a RecyclerView. getItemOffsets reserves a gap after
 * each row and, when enabled, before the first row and after the last. onDrawOver paints the
 * drawable into those gaps across the list's padded width or height. Both take the direction from
 * a LinearLayoutManager if the list has one, otherwise from setSpacing's orientation. The size
 * comes from setSpacing when positive, otherwise from the drawable's intrinsic height or width.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ali.fixHelper;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    static {
        fixHelper.fixfunc(new int[]{4785, 4786, 4787, 4788, 4789});
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Must be non-null. size() reads its intrinsic size and onDrawOver draws it.
     */
    public Drawable divider;

    public boolean drawHorizontal;

    public boolean drawVertical;

    public int orientation;

    public int dividerSize;

    public DividerItemDecoration(Context context, int resId) {
        this(context.getResources().getDrawable(resId));
    }

    public DividerItemDecoration(Drawable drawable) {
        this.divider = drawable;
    }

    /** Set by setShowFirstDivider and setShowLastDivider: a divider before the first row, after the last one. */
    public boolean showFirstDivider;

    public boolean showLastDivider;

    /** A divider of the given size, for a list of the given orientation when its layout manager tells none. */
    public void setSpacing(int size, int orientation) {
        // A size of 0 or less makes size() fall back to the drawable's intrinsic size.
        this.dividerSize = size;
        this.orientation = orientation;
    }

    public void setShowLastDivider(boolean value) {
        this.showLastDivider = value;
    }

    public void setShowFirstDivider(boolean value) {
        this.showFirstDivider = value;
    }

    /**
     * A LinearLayoutManager, or a subclass such as GridLayoutManager, decides the direction. With
     * any other manager or none, orientation decides. Its default 0 equals
     * LinearLayoutManager.HORIZONTAL, so without setSpacing such a list is treated as horizontal.
     */
    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
        }
        return orientation != LinearLayoutManager.HORIZONTAL;
    }

    private int size(boolean vertical) {
        if (dividerSize > 0) {
            return dividerSize;
        }
        // An intrinsic size of -1 (a drawable with none, such as a plain colour) becomes 0, giving
        // no gap. A shape 2 px high in a vertical list gives 2.
        return Math.max(0, vertical ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean vertical = isVertical(parent);
        int size = size(vertical);
        // Compares against the adapter item count in state, so a row is last by position, not by
        // being the last child on screen.
        boolean last = position == state.getItemCount() - 1;
        int before = position == 0 && showFirstDivider ? size : 0;
        // Example with 3 items, both flags false and size 2: position 0 gets (before 0, after 2),
        // position 1 gets (0, 2) and position 2 gets (0, 0).
        int after = !last || showLastDivider ? size : 0;
        if (vertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    /** Draws the divider in the gap each row left after it (and before the first, when shown). */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        int size = size(vertical);
        // Only attached children are visited, so only dividers of rows on screen are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                if (position == 0 && showFirstDivider) {
                    // The divider ends at the child's top edge minus its margin, filling the gap
                    // getItemOffsets reserved above the first row.
                    int bottom = child.getTop() - params.topMargin;
                    divider.setBounds(parent.getPaddingLeft(), bottom - size, parent.getWidth() - parent.getPaddingRight(), bottom);
                    divider.draw(canvas);
                }
                // Uses the same rule as getItemOffsets, so a divider is drawn only where a gap was
                // reserved.
                if (position < state.getItemCount() - 1 || showLastDivider) {
                    // Starts just below the child's bottom margin, where the gap added by
                    // getItemOffsets lies, and spans size pixels.
                    int top = child.getBottom() + params.bottomMargin;
                    divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
                    divider.draw(canvas);
                }
            } else {
                if (position == 0 && showFirstDivider) {
                    // Horizontal mirror of the vertical case: the first divider ends at the
                    // child's left edge minus its margin.
                    int right = child.getLeft() - params.leftMargin;
                    divider.setBounds(right - size, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
                    divider.draw(canvas);
                }
                if (position < state.getItemCount() - 1 || showLastDivider) {
                    // Starts just right of the child's right margin and spans size pixels across
                    // the padded height.
                    int left = child.getRight() + params.rightMargin;
                    divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
                    divider.draw(canvas);
                }
            }
        }
    }
}
