package cn.fenvonix.westore.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Line below the rows of a vertical RecyclerView. Subclasses choose the rows that get one
 * ({@link #needDrawDivider}) and how far the line is inset from the left and right edges
 * ({@link #getDividerOffset}).
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    public final Paint mPaint = new Paint();
    public final int mHeight;

    /**
     * @param colorRes color resource of the line
     * @param height   thickness of the line in pixels
     */
    public ListDivider(Context context, int colorRes, int height) {
        mPaint.setColor(context.getResources().getColor(colorRes));
        mPaint.setStyle(Paint.Style.FILL);
        mHeight = height;
    }

    /**
     * Left and right inset of the line below the row at position; none by default.
     */
    public int[] getDividerOffset(int position) {
        return new int[]{0, 0};
    }

    /**
     * Whether the row at position gets a line below it; every row does by default.
     */
    public boolean needDrawDivider(RecyclerView view, int position, RecyclerView.ViewHolder holder) {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (position != RecyclerView.NO_POSITION && needDrawDivider(parent, position, holder)) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION
                    || !needDrawDivider(parent, position, parent.getChildViewHolder(child))) {
                continue;
            }
            int[] offset = getDividerOffset(position);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left + offset[0], top, right - offset[1], top + mHeight, mPaint);
        }
    }
}
