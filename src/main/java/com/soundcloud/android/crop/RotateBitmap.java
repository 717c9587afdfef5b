package com.soundcloud.android.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap {
    public Bitmap bitmap;
    public int rotation;

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Java's % keeps the sign, so the stored value lies in (-360, 360): 450 becomes 90 and -90
        // stays -90.
        this.rotation = rotation % 360;
    }

    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        // Identity matrix when there is no bitmap or no rotation. Otherwise it centers the bitmap
        // on the origin, rotates, then shifts by half the rotated size: a 100x50 bitmap at 90
        // moves by (-50,-25), then by (25,50).
        if (bitmap != null && rotation != 0) {
            // 1. We translate the mid point of the bitmap to the origin
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));

            // 2. Rotate by appropriate amount
            matrix.postRotate(rotation);

            // 3. Translate back to the midpoint of the rotated bitmap.
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);
        }
        return matrix;
    }

    // True when the rotation is an odd number of quarter turns, so width and height swap.
    public boolean isOrientationChanged() {
        return ((rotation / 90) % 2 != 0);
    }

    /**
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @return the rotation
     */
    public int getRotation() {
        return rotation;
    }

    public int getHeight() {
        return (bitmap != null) ? (isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight()) : 0;
    }

    public int getWidth() {
        return (bitmap != null) ? (isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth()) : 0;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            // Nulling makes the sizes report 0 and makes a second call do nothing.
            bitmap = null;
        }
    }

    /**
     * @param bitmap the bitmap to set
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * @param rotation the rotation to set
     */
    public void setRotation(int rotation) {
        // Stored as given, without the constructor's modulo. isOrientationChanged still holds for any multiple of
        // 90: 450 is 5 quarter turns.
        this.rotation = rotation;
    }
}
