/*
 * setData copies the steps and index, then requests a new layout and a redraw. onMeasure sizes the
 * height from pixel sizes fixed in the constructor. onDraw splits the width into equal cells, one
 * per step. In each cell it draws a node, the line to the next node, and the two texts. The public
 * color fields are read only when drawing, so a change shows at the next redraw.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal progress of an order's steps: one node per step on a line, the steps up to the
 * current one in the accent color and the rest in grey, each with its title and subtitle (a time,
 * say) centred below its node.
 */
public class CustomerStepView extends View {

    /**
     * Texts of one step.
     */
    public interface StepTitleProvider {
        String getTitle();

        String getSubTitle();
    }

    /**
     * setData replaces this with a fresh list, so later edits to the caller's list do not show.
     */
    public List<StepTitleProvider> steps = new ArrayList<StepTitleProvider>();
    /**
     * This is not clamped: -1 greys every step, and any value of at least the step count marks all
     * steps done.
     */
    public int currentIndex;
    public int doneColor = Color.parseColor("#e8382b");
    public int todoColor = Color.parseColor("#cccccc");
    public int subTitleColor = Color.parseColor("#999999");
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float lineWidth;
    private final float titleSize;
    private final float subTitleSize;
    private final float gap;

    public CustomerStepView(Context context) {
        this(context, null);
    }

    public CustomerStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dip(5);
        lineWidth = dip(2);
        gap = dip(6);
        titleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        subTitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        // The stroke width affects only lines; the default FILL style draws each node as a filled
        // circle.
        linePaint.setStrokeWidth(lineWidth);
        // Centred alignment makes drawText's x the node's centre, so texts sit under their node.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param steps        the steps in order
     * @param currentIndex index of the step reached; it and the steps before it are done
     */
    public void setData(List<? extends StepTitleProvider> steps, int currentIndex) {
        this.steps = new ArrayList<StepTitleProvider>();
        if (steps != null) {
            this.steps.addAll(steps);
        }
        this.currentIndex = currentIndex;
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked at density and scaled density 2.0 with no padding: 20 + 12 + 26 + 12 + 22 + 12 =
        // 104px.
        int height = (int) (getPaddingTop() + radius * 2 + gap + titleSize + gap + subTitleSize + gap + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = steps.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        // For example, 300px wide with no padding and 3 steps gives 100px cells centred at 50, 150
        // and 250.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            float cx = left + cellWidth * i + cellWidth / 2;
            boolean done = i <= currentIndex;
            if (i < count - 1) {
                linePaint.setColor(i < currentIndex ? doneColor : todoColor);
                // The line runs from this node's edge to the next node's edge, so it never
                // overlaps a circle.
                canvas.drawLine(cx + radius, cy, cx + cellWidth - radius, cy, linePaint);
            }
            linePaint.setColor(done ? doneColor : todoColor);
            canvas.drawCircle(cx, cy, radius, linePaint);

            StepTitleProvider step = steps.get(i);
            // drawText takes a baseline, so the title's baseline sits one gap plus the text size
            // below the node.
            float titleY = cy + radius + gap + titleSize;
            textPaint.setTextSize(titleSize);
            textPaint.setColor(done ? doneColor : todoColor);
            if (step.getTitle() != null) {
                canvas.drawText(step.getTitle(), cx, titleY, textPaint);
            }
            textPaint.setTextSize(subTitleSize);
            // The subtitle keeps one grey color whether or not its step is done.
            textPaint.setColor(subTitleColor);
            if (step.getSubTitle() != null) {
                canvas.drawText(step.getSubTitle(), cx, titleY + gap + subTitleSize, textPaint);
            }
        }
    }
}
