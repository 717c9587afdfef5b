package com.zallalin.widget;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;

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

    /**
     * The context must not be null. The zero initializer of density only holds until this
     * assignment.
     */
    public RingParams(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * These bodies are native, so their behaviour depends on that registration.
     */
    public native void init();

    public native float aBS();

    public native float aBX();

    public native float aBW();

    public native float aBV();

    public native void S(float shiftX, float shiftY);

    public native float aBT();

    public native float aBU();

    public native float aBY();

    public native float aBZ();

    public native float aCa();

    public native float aCb();

    public native float aCc();
    public float screenWidth;
    public float screenHeight;

    /** Size of the Box2D screen the ring is drawn on, in pixels. */
    public void setScreenSize(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** Ring radius in Box2D metres (outer radius in dp, at 30 pixels a metre as Box2dEffect draws). */
    public float getRadius() {
        return outerRadius * density / 30f;
    }

    /** Ring centre in Box2D metres, the screen centre moved by the offsets (dp; y grows upwards). */
    public float getCenterX() {
        return offsetX * density / 30f;
    }

    public float getCenterY() {
        return -offsetY * density / 30f;
    }
}
