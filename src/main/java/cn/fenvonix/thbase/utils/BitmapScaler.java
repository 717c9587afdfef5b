/*
 * Scales a bitmap proportionally so that it fits inside a target width and height, using one
 * uniform factor for both axes; like the other utilities, it first checks InstantFixClassMap for a
 * replacement implementation.
 */
package cn.fenvonix.thbase.utils;

import a.does.not.Exists2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 用于调整图片大小
 */
public final class BitmapScaler
{


    /**
     * 按宽高中较小的比例等比缩放图片.
     *
     * @param bitmap Bitmap
     * @param width  int
     * @param height int
     * @return Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height)
    {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1541, 11810);
        if (incrementalChange != null) {
            return (Bitmap)incrementalChange._access$dispatch(11810, new Object[]{bitmap, new Integer(width), new Integer(height)});
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // 计算缩放比例
            float scaleWidthRatio = ((float) width) / w;
            float scaleHeightRatio = ((float) height) / h;
            // Taking the smaller ratio keeps both sides within the target; for example, 400x200
            // into 100x100 gives ratios 0.25 and 0.5, so the result is 100x50.
            float scaleRatio = scaleWidthRatio < scaleHeightRatio ? scaleWidthRatio : scaleHeightRatio;

            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio, scaleRatio);
            // Passing true enables filtering while scaling, and the source bitmap is left as it
            // is.
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
    }


    public BitmapScaler() {
        InstantFixClassMap.get(1541, 11809);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
