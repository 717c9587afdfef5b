/*
 * Adds zoom and pan to a Fresco drawee by keeping one Matrix, which onDraw applies to the canvas
 * before the drawee draws. onTouchEvent feeds every event to a scale detector and a gesture
 * detector. Their callbacks change the matrix and then call fitBounds, which either clamps the
 * translation or resets the matrix to identity. Each image setter resets the matrix first, so a
 * new picture does not inherit the old zoom.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Fresco image view that can be zoomed like a photo: pinch to zoom between 1x and 3x, double tap
 * to switch between 1x and 2x, drag to move a zoomed image (the image always covers the view).
 * A single tap goes to the view tap listener with the view coordinates, or to the photo tap
 * listener with the position on the image as fractions (0 to 1) of its width and height. A new
 * image resets the zoom.
 */
public class FrescoPhotoView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    public final Matrix mMatrix = new Matrix();
    public PhotoViewAttacher.OnViewTapListener mViewTapListener;
    public PhotoViewAttacher.OnPhotoTapListener mPhotoTapListener;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public FrescoPhotoView(Context context) {
        super(context);
        init(context);
    }

    public FrescoPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the resulting scale, then derives the factor again so the matrix lands
                // exactly on the limit: at 2.5x a factor of 1.5 would give 3.75, so the target is
                // 3 and the factor applied is 1.2.
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                // Scaling about the pinch focus keeps the point under the fingers in place.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fitBounds();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the scroll is not consumed and the parent may still intercept it; once the
                // image is zoomed, the pan is taken and the parent is told not to intercept.
                if (getScale() > MIN_SCALE) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    fitBounds();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Any scale below 2x goes to 2x, and any scale at or above 2x goes back to 1x; for
                // example, 2.5x returns to 1x.
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                mMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                fitBounds();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(FrescoPhotoView.this, e.getX(), e.getY());
                } else if (mPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    // The inverse maps the tap back to unzoomed view coordinates: on a view 400 px
                    // wide at 2x, shifted by -400, a tap at x 200 becomes 300 and is reported as
                    // 0.75.
                    Matrix inverse = new Matrix();
                    mMatrix.invert(inverse);
                    float[] point = {e.getX(), e.getY()};
                    inverse.mapPoints(point);
                    mPhotoTapListener.onPhotoTap(FrescoPhotoView.this, point[0] / getWidth(), point[1] / getHeight());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setImageUri(String url) {
        resetZoom();
        setImageURI(url);
    }

    public void setPhotoUri(String url, Object callerContext) {
        resetZoom();
        setImageURI(url, callerContext);
    }

    /**
     * Loads uri decoded down to the given size, for large local files.
     */
    public void setResizedImageUri(Uri uri, ResizeOptions resizeOptions) {
        resetZoom();
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resizeOptions).build());
    }

    private void resetZoom() {
        mMatrix.reset();
        invalidate();
    }

    /**
     * All scaling goes through postScale with equal x and y factors, so the x scale stands for the
     * whole zoom.
     */
    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the zoomed view area covering the view: no gap at any edge.
     */
    private void fitBounds() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        if (scale <= MIN_SCALE) {
            mMatrix.reset();
        } else {
            // At scale s the content spans width*s, so the translation may range from width -
            // width*s up to 0; for a 400 px view at 2x, that is -400 to 0.
            float minX = getWidth() - getWidth() * scale;
            float minY = getHeight() - getHeight() * scale;
            float x = Math.min(0, Math.max(minX, values[Matrix.MTRANS_X]));
            float y = Math.min(0, Math.max(minY, values[Matrix.MTRANS_Y]));
            mMatrix.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true even when no detector used the event keeps the rest of the gesture coming
        // to this view.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // Concatenating onto the saved canvas state applies the zoom only to the drawee's own
        // drawing, and restoreToCount removes it for anything drawn afterwards.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
