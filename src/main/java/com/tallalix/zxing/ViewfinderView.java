/*
 * Draws the scan overlay: a dark mask around a centered square, a fixed laser line across its
 * middle, and the most recent possible result points. Points can arrive from another thread
 * through addPossibleResultPoint, so the list is locked wherever it is read or changed, and adding
 * redraws with postInvalidate. drawViewfinder clears the points and redraws on the UI thread.
 */
package com.tallalix.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the scan frame over the camera preview: the masked outside, the laser line inside, and the possible result
 * points the decoder reports (ViewfinderResultPointCallback).
 */
public final class ViewfinderView extends View {
    private static final int MAX_POINTS = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
    private final Rect frame = new Rect();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
            // Keeps only the newest 20 points: the 21st pushes out the oldest.
            if (possibleResultPoints.size() > MAX_POINTS) {
                possibleResultPoints.remove(0);
            }
        }
        postInvalidate();
    }

    public void drawViewfinder() {
        synchronized (possibleResultPoints) {
            possibleResultPoints.clear();
        }
        invalidate();
    }

    /** The square scan frame in the middle, five eighths of the smaller side. */
    public Rect getFramingRect() {
        // Example: a 1080x1920 view gives size 675, left (1080-675)/2 = 202 and top (1920-675)/2 =
        // 622.
        int size = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(getResources().getColor(R.color.viewfinder_mask));
        canvas.drawRect(0, 0, width, r.top, paint);
        // The right and bottom strips start at r.right + 1 and r.bottom + 1, so the clear window
        // reaches one pixel past the frame's right and bottom edges.
        canvas.drawRect(0, r.top, r.left, r.bottom + 1, paint);
        canvas.drawRect(r.right + 1, r.top, width, r.bottom + 1, paint);
        canvas.drawRect(0, r.bottom + 1, width, height, paint);
        paint.setColor(getResources().getColor(R.color.viewfinder_laser));
        int middle = r.height() / 2 + r.top;
        canvas.drawRect(r.left + 2, middle - 1, r.right - 1, middle + 2, paint);
        paint.setColor(getResources().getColor(R.color.possible_result_points));
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                // Point coordinates are taken as offsets from the frame's top-left corner and
                // drawn as circles with a 6-pixel radius.
                canvas.drawCircle(r.left + point.getX(), r.top + point.getY(), 6f, paint);
            }
        }
    }
}
