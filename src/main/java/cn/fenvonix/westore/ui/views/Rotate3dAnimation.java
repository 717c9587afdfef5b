package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * The angle range, center and reverse flag are fixed at construction. camera and mMatrix are not
 * assigned in the code here.
 */
public class Rotate3dAnimation extends Animation {
    public Camera camera;
    public float rotationAngle;
    public Matrix mMatrix;
    /**
     * Nine entries, the size of a 3x3 android.graphics.Matrix as read by getValues.
     */
    public float[] matrixValues = new float[9];
    public final float fromDegrees;
    public final float toDegrees;
    public final float mCenterX;
    public final float mCenterY;
    public final boolean reverse;

    // Registers the native method bodies; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{5058, 5059, 5060});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native void applyTransformation(float f, Transformation transformation);

    @Override
    public native void initialize(int i, int i2, int i3, int i4);

    public native float G(float f, float f2);

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
        super();
        // The returned hook is ignored, so the fields are always assigned.
        InstantFixClassMap.get(5306, 38694);
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.mCenterX = centerX;
        this.mCenterY = centerY;
        this.reverse = reverse;
    }
}
