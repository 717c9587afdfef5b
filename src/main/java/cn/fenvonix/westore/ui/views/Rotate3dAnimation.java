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
 * The angle range, center and reverse flag are fixed at construction; initialize makes the camera.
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

    /** Turns the view about its Y axis through the centre, from fromDegrees to toDegrees (the other way when reverse). */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        rotationAngle = angleAt(interpolatedTime, toDegrees - fromDegrees);
        Matrix matrix = transformation.getMatrix();
        camera.save();
        camera.rotateY(reverse ? -rotationAngle : rotationAngle);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
        mMatrix = matrix;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    /** The angle at the given point of the run (0..1) through the given span of degrees. */
    public float angleAt(float interpolatedTime, float span) {
        return fromDegrees + span * interpolatedTime;
    }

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
