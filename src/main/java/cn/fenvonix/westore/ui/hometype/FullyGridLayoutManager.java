/*
 * Lets a grid wrap its content: onMeasure sizes the list from its cells instead of taking the
 * space offered. measureItem fills the shared cellSize buffer. For each item whose index is a
 * multiple of the span count, onMeasure adds one cell along the orientation, and it takes the
 * cross size from the first cell. An exact spec in either direction replaces the sum. The result
 * is also kept in measuredWidth and measuredHeight for the getters.
 */
package cn.fenvonix.westore.ui.hometype;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    /**
     * Scratch [width, height] of one cell including margins, written by measureItem and kept
     * between passes.
     */
    public int[] cellSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }


    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private void measureItem(RecyclerView.Recycler recycler, int index,
                             int widthSpec, int heightSpec, int[] cellSize) {
        // An index past the item count leaves cellSize untouched. The view taken is always
        // position 0, so every cell gets the first item's size.
        if (index < getItemCount()) {
            try {
                View itemView = recycler.getViewForPosition(0);
                if (itemView != null) {
                    RecyclerView.LayoutParams p =
                            (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    final int childWidthSpec
                            = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    final int childHeightSpec
                            = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    itemView.measure(childWidthSpec, childHeightSpec);
                    // Margins are added so that the summed cells cover the full space each item
                    // takes.
                    cellSize[0] = itemView.getMeasuredWidth() + p.leftMargin + p.rightMargin;

                    cellSize[1] = itemView.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Hands the view back to the recycler once its size has been read.
                    recycler.recycleView(itemView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        final int itemCount = getItemCount();

        int spancount = getSpanCount();
        for (int i = 0; i < itemCount; i++) {
            measureItem(recycler,
                    i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i,
                            View.MeasureSpec.UNSPECIFIED),
                    cellSize);

            if (getOrientation() == HORIZONTAL) {
                // Vertical, 5 items, span 3: rows start at i=0 and i=3, so height is 2 cell
                // heights and width is the cell width read at i=0.
                width = width + ((i % spancount == 0) ? cellSize[0] : 0);
                height = i == 0 ? cellSize[1] : height;
            } else {
                height = height + ((i % spancount == 0) ? cellSize[1] : 0);
                width = i == 0 ? cellSize[0] : width;
            }
        }

        // Only EXACTLY overrides the sum; AT_MOST and UNSPECIFIED fall through and keep the summed
        // size, even above an AT_MOST bound.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:

            case View.MeasureSpec.UNSPECIFIED:

            default:
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:

            case View.MeasureSpec.UNSPECIFIED:

            default:
                break;
        }
        // The fields are filled before setMeasuredDimension, so the getters return this pass's
        // result.
        setMeasuredHeight(height);
        setMeasuredWidth(width);
        setMeasuredDimension(width, height);
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }
}
