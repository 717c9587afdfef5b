/*
 * Draws a ring gauge: a fixed 260-degree background arc with a second arc over it in another color
 * whose sweep follows an integer percentage. Sizes are given in dp and converted to pixels once in
 * init. setPercentage stores the value and triggers a redraw.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;

public class CircleProgress extends View {

    public float mRadius = 45;
    public float strokeWidth = 4;
    public Paint bgPaint;
    public Paint progressPaint;

    public CircleProgress(Context context) {
        super(context);
        init(context);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int percentage = 0;


    public void init(Context context) {
        // dp to pixels: 45 at density 2 becomes 90. The result is used as the right and bottom
        // edge of the arc's box, not as a true radius.
        mRadius = mRadius * getResources().getDisplayMetrics().density;
        strokeWidth = strokeWidth * getResources().getDisplayMetrics().density;
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(getResources().getColor(R.color.colorffd2cf));
        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.text_th_red));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        RectF oval = new RectF();
        oval.left = strokeWidth / 2;
        oval.top = strokeWidth / 2;
        oval.right = mRadius;
        oval.bottom = mRadius;
        // Angles run clockwise from the 3 o'clock position. Starting at 140 and sweeping 260 ends
        // at 40, leaving a 100-degree gap at the bottom.
        canvas.drawArc(oval, 140, 260, false, bgPaint);
        if (percentage != 0) {
            // 100 percent maps to the full 260 degree sweep
            canvas.drawArc(oval, 140, (float) MoneyUtils.multiply(percentage, 2.6), false, progressPaint);
        }
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }
}
