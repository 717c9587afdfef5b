/*
 * Draws two stroked circles whose geometry comes from a RingParams: a translucent outer ring and
 * an opaque inner one. The stroke widths and colours are fixed in the paints at construction,
 * while the centres and radii are read from params on every draw, so only those follow later
 * changes to params.
 */
package com.zallalin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class Ring extends View {

    public String outerColor = "#4Dffd634";
    public String innerColor = "#ffd634";

    public RingParams params;
    public Paint outerPaint;
    public Paint innerPaint;

    public Ring(Context context, RingParams params) {
        super(context);
        this.params = params;
        outerPaint = new Paint();
        outerPaint.setStyle(Paint.Style.STROKE);
        // The colour string is in #AARRGGBB form, so the outer ring uses the inner colour at alpha
        // 0x4D, about 30 percent opacity.
        outerPaint.setColor(Color.parseColor(outerColor));
        outerPaint.setStrokeWidth(this.params.getOuterStrokeWidth());
        outerPaint.setAntiAlias(true);

        innerPaint = new Paint();
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(Color.parseColor(innerColor));
        innerPaint.setStrokeWidth(this.params.getInnerStrokeWidth());
        innerPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The outer circle is drawn first so that the inner circle paints over any overlap.
        canvas.drawCircle(
                params.getOuterCenterX(),
                params.getOuterCenterY(),
                params.getOuterRadius(),
                outerPaint);
        canvas.drawCircle(
                params.getInnerCenterX(),
                params.getInnerCenterY(),
                params.getInnerRadius(),
                innerPaint);
    }
}
