/*
 * Lets a linear list wrap its content when it is not given an exact size in both directions.
 * onMeasure walks the adapter items and adds up their sizes along the orientation until the
 * offered size is reached. Each child is measured through measureChild into the shared
 * measureBuffer, unless setChildSize fixed one size for all. Padding is then added and the result
 * capped by any AT_MOST bound. When the RecyclerView constructor was used and the mode is
 * IF_CONTENT_SCROLLS, over-scroll is turned off while the content fits.
 */
package cn.fenvonix.westore.ui.hometype;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Static, so one failed reflective access turns the flag off for every instance for the rest
     * of the process.
     */
    public static boolean reflectionEnabled = true;
    public static final int SCROLL_MODE_NONE = 0;
    public static final int SCROLL_MODE_ALL = 1;
    public static final int DEFAULT_CHILD_SIZE = 100;
    /**
     * Looked up once and shared by all instances.
     */
    public static Field insetsDirtyField = null;
    /**
     * Null with the Context constructors; setOverScrollMode then throws, and onMeasure leaves
     * over-scroll alone.
     */
    public final RecyclerView recyclerView;
    /**
     * [width, height] of the last child measured. It is reused when measuring fails or is skipped;
     * both zero means not yet seeded.
     */
    public final int[] measureBuffer = new int[2];
    public int childSize = DEFAULT_CHILD_SIZE;
    public int overScrollMode = ViewCompat.OVER_SCROLL_ALWAYS;
    /**
     * When true, onMeasure measures no child and adds the current measureBuffer size once for each
     * item.
     */
    public boolean hasChildSize;
    public final Rect tempRect = new Rect();

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.recyclerView = null;
    }

    public FullyLinearLayoutManager(Context context) {
        super(context);
        this.recyclerView = null;
    }


    public FullyLinearLayoutManager(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
    }

    public FullyLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
        this.recyclerView = recyclerView;
        overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
    }


    /**
     * Unspecified with size 0, given to children along the scroll axis so they take their own
     * length.
     */
    public static int getZeroMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }

    // Sets a hidden boolean flag of the layout params via reflection; turned off after the first failure.
    private static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        // Once reflection is disabled, returns without touching the field.
        if (!reflectionEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                // Looked up by name once and cached; a missing field or denied access disables
                // reflection for good.
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("aHa");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }
    }

    /** A fixed child size (childSize) stands for every child not measured yet. */
    public void setChildSize(int childSize) {
        hasChildSize = true;
        // hasChildSize is set even when the size is unchanged; a new layout is requested only on a
        // change.
        if (this.childSize != childSize) {
            this.childSize = childSize;
            requestLayout();
        }
    }

    /**
     * A new orientation forgets the child size measured in the old one. The super constructor calls
     * this before the buffer exists.
     */
    @Override
    public void setOrientation(int orientation) {
        if (measureBuffer != null && getOrientation() != orientation) {
            measureBuffer[0] = 0;
            measureBuffer[1] = 0;
        }
        super.setOrientation(orientation);
    }

    public void setOverScrollMode(int overScrollMode) {
        // Accepts the three ViewCompat modes, ALWAYS (0) through NEVER (2), and needs a
        // RecyclerView from the constructor.
        if (overScrollMode < ViewCompat.OVER_SCROLL_ALWAYS || overScrollMode > ViewCompat.OVER_SCROLL_NEVER) {
            throw new IllegalArgumentException("Unknown overscroll mode: " + overScrollMode);
        }
        if (recyclerView == null) {
            throw new IllegalStateException("view == null");
        }
        // Kept so that onMeasure sees IF_CONTENT_SCROLLS and can switch the view between NEVER and
        // ALWAYS.
        this.overScrollMode = overScrollMode;
        ViewCompat.setOverScrollMode(recyclerView, overScrollMode);
    }

    /** Children are measured again; the fixed size goes back to its default. */
    public void clearChildSize() {
        setChildSize(DEFAULT_CHILD_SIZE);
        // setChildSize sets hasChildSize to true, so the flag must be cleared after that call.
        hasChildSize = false;
    }

    private void logMeasureWarning(final int position) {
        Log.w("FullyLinearLayoutManager", "Can't measure child #" + position
                + ", previously used dimensions will be reused. Usually this happens when the adapter changes.");
    }

    /** Measures the child at position within the given width and height specs into dims. */
    private void measureChild(final RecyclerView.Recycler recycler, int position, final int widthSpec,
                   final int heightSpec, final int[] dims) {
        final View child;
        try {
            // An out-of-range position is logged, and dims keep their previous values.
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            logMeasureWarning(position);
            return;
        }
        final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();
        final int hMargin = p.leftMargin + p.rightMargin;
        final int vMargin = p.topMargin + p.bottomMargin;
        markInsetsDirty(p);
        calculateItemDecorationsForChild(child, tempRect);
        // Decoration insets, padding and margins are all taken off the space handed to the child.
        final int hDecoration = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int vDecoration = getTopDecorationHeight(child) + getBottomDecorationHeight(child);
        // The canScroll flags tell the helper which axis scrolls, so the child is not limited to
        // the offered length along that axis.
        final int childWidthSpec = getChildMeasureSpec(widthSpec, hPadding + hMargin + hDecoration, p.width, canScrollHorizontally());
        final int childHeightSpec = getChildMeasureSpec(heightSpec, vPadding + vMargin + vDecoration, p.height, canScrollVertically());
        child.measure(childWidthSpec, childHeightSpec);
        // A child measured 300 by 80 with 8 px top and bottom margins and no decorations gives
        // dims[1] = 96; dims[0] is 300 plus the side margins.
        dims[0] = getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
        dims[1] = getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;
        markInsetsDirty(p);
        recycler.recycleView(child);
    }

    /** Before any child is measured, a child is taken as the given width (height) and the fixed size. */
    private void initChildDimensions(final int width, final int height, final boolean vertical) {
        // Seeds only an empty buffer, that is, on the first measure or after setOrientation has
        // cleared it.
        if (measureBuffer[0] != 0 || measureBuffer[1] != 0) {
            return;
        }
        if (vertical) {
            measureBuffer[0] = width;
            measureBuffer[1] = childSize;
        } else {
            measureBuffer[0] = childSize;
            measureBuffer[1] = height;
        }
    }

    /**
     * Wraps its children: the list is as long (or wide) as its children add up to, within the size
     * given; an exact size in both directions is measured as usual.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final boolean hasWidthSize = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean hasHeightSize = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;
        final int unspecified = getZeroMeasureSpec();
        // With both sizes fixed there is nothing to wrap, so the usual measurement runs.
        if (exactWidth && exactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        final boolean vertical = getOrientation() == VERTICAL;
        initChildDimensions(widthSize, heightSize, vertical);
        int width = 0;
        int height = 0;
        // Drops the recycler's scrap and cached views before children are taken for measuring.
        recycler.clear();
        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();
        for (int i = 0; i < adapterItemCount; i++) {
            if (vertical) {
                if (!hasChildSize) {
                    // Positions beyond the state's item count are not measured, and the previous
                    // child's size stands in for them.
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSize, unspecified, measureBuffer);
                    } else {
                        logMeasureWarning(i);
                    }
                }
                // Three children of 96 px under AT_MOST 250 sum to 96, 192, then 288, which stops
                // the loop; with no padding the height is then capped to 250.
                height += measureBuffer[1];
                if (i == 0) {
                    width = measureBuffer[0];
                }
                // Stops once the bound is reached, since further items could not change the capped
                // result.
                if (hasHeightSize && height >= heightSize) {
                    break;
                }
            } else {
                if (!hasChildSize) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, unspecified, heightSize, measureBuffer);
                    } else {
                        logMeasureWarning(i);
                    }
                }
                width += measureBuffer[0];
                if (i == 0) {
                    height = measureBuffer[1];
                }
                if (hasWidthSize && width >= widthSize) {
                    break;
                }
            }
        }
        // Padding is added only to a wrapped size; an exact size replaces the sum outright.
        if (exactWidth) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();
            if (hasWidthSize) {
                width = Math.min(width, widthSize);
            }
        }
        if (exactHeight) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
            if (hasHeightSize) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
        if (recyclerView != null && overScrollMode == ViewCompat.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            // The content fits when the list is not bounded along its axis or ends short of the
            // bound; then over-scroll is NEVER, otherwise ALWAYS.
            final boolean fit = (vertical && (!hasHeightSize || height < heightSize))
                    || (!vertical && (!hasWidthSize || width < widthSize));
            ViewCompat.setOverScrollMode(recyclerView, fit ? ViewCompat.OVER_SCROLL_NEVER : ViewCompat.OVER_SCROLL_ALWAYS);
        }
    }
}
