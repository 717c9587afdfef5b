package com.zallalin.widget;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.zallalin.Box2dEffect;

public class RingParams {

    public static final float DEFAULT_OFFSET = 30.0f;

    public float density = 0.0f;

    public float outerRadius = 80.0f;
    public float strokeWidth = 20.0f;

    public float sweepAngle = 1.0f;
    public float startAngle = 0.0f;
    public float offsetX = 0.0f;

    public float arcSize = 68.0f;
    public float gap = 10.0f;
    public float shadowWidth = 4.0f;

    public float offsetY = 0.0f;

    public float shiftX = 0.0f;
    public float shiftY = 0.0f;
    public float progressOffset = 0.0f;
    public float rotation = 0.0f;

    // Registers the native bodies of the methods below with the hot-fix runtime.
    static {
        fixHelper.fixfunc(new int[]{4638, 4639, 4640, 4641, 4642, 4643, 4644, 4645, 4646, 4647, 4648, 4649, 4650});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /** The context must not be null. */
    public RingParams(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Puts the ring at its resting place: the default offset below the centre, not shifted, not turned. */
    public void init() {
        offsetY = DEFAULT_OFFSET;
        shiftX = 0.0f;
        shiftY = 0.0f;
        progressOffset = 0.0f;
        rotation = 0.0f;
    }

    /** Outer circle's radius in pixels. */
    public float getOuterRadius() {
        return outerRadius * density;
    }

    /** Outer circle's stroke width in pixels. */
    public float getOuterStrokeWidth() {
        return strokeWidth * density;
    }

    /** Inner circle's stroke width in pixels. */
    public float getInnerStrokeWidth() {
        return shadowWidth * density;
    }

    /** Inner circle's radius in pixels: the outer radius less the gap. */
    public float getInnerRadius() {
        return (outerRadius - gap) * density;
    }

    /** Moves the inner circle by the given pixels (the ring shakes while the effect runs). */
    public void setShift(float shiftX, float shiftY) {
        this.shiftX = shiftX;
        this.shiftY = shiftY;
    }

    /** Outer circle's centre x in pixels: the screen centre moved by the offset. */
    public float getOuterCenterX() {
        return screenWidth / 2 + offsetX * density;
    }

    /** Outer circle's centre y in pixels (y grows downwards on the screen). */
    public float getOuterCenterY() {
        return screenHeight / 2 + offsetY * density;
    }

    /** Inner circle's centre x in pixels: the outer centre moved by the shift. */
    public float getInnerCenterX() {
        return getOuterCenterX() + shiftX;
    }

    /** Inner circle's centre y in pixels. */
    public float getInnerCenterY() {
        return getOuterCenterY() + shiftY;
    }

    /** Start angle of the progress arc, in degrees, turned by the rotation. */
    public float getArcStartAngle() {
        return startAngle + rotation;
    }

    /** Sweep of the progress arc in degrees: the arc size scaled by the progress. */
    public float getArcSweepAngle() {
        return arcSize * sweepAngle + progressOffset;
    }

    /** Progress arc's radius in pixels, inside the outer circle by its shadow. */
    public float getArcRadius() {
        return (outerRadius - shadowWidth) * density;
    }

    public float screenWidth;
    public float screenHeight;

    /** Size of the Box2D screen the ring is drawn on, in pixels. */
    public void setScreenSize(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** Ring radius in Box2D metres (outer radius in dp, at 30 pixels a metre as Box2dEffect draws). */
    public float getRadius() {
        return outerRadius * density / Box2dEffect.PIXELS_PER_METER;
    }

    /** Ring centre in Box2D metres, the screen centre moved by the offsets (dp; y grows upwards). */
    public float getCenterX() {
        return offsetX * density / Box2dEffect.PIXELS_PER_METER;
    }

    public float getCenterY() {
        return -offsetY * density / Box2dEffect.PIXELS_PER_METER;
    }
}
