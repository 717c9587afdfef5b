/*
 * Circular progress view of diameter 2 * radius that shows a background image cropped to a circle,
 * with two moving sine waves filled up to the level set by setPercent. onSizeChanged samples one
 * sine period across the width. Each onDraw rotates those samples by per-wave offsets, builds the
 * wave paths into an offscreen buffer, and advances the offsets for the next frame. The waves are
 * painted with SRC_IN, so they only show where the buffer already has pixels, namely the circular
 * image. The view keeps invalidating itself while the level is above the top edge, which is what
 * animates it.
 */
package cn.fenvonix.westore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.fenvonix.westore.R;

public class WaveView extends View {
    private int viewWidth;
    private int viewHeight;

    // point to draw
    private float[] waveHeights;
    /**
     * Copies of the sampled sine rotated by primaryOffset and secondaryOffset, refilled by
     * shiftWaves on every frame.
     */
    private float[] primaryWave;
    private float[] secondaryWave;
    private float angularStep;

    // storing render data
    Bitmap bufferBitmap;
    /**
     * Offscreen canvas for bufferBitmap; the background image and the waves are combined here
     * before being copied to the view canvas.
     */
    Canvas bufferCanvas;
    Bitmap mBitmap;

    /**
     * Pixels each wave moves per frame; the different speeds make the two waves drift apart.
     */
    private int primaryShift;
    private int secondaryShift;
    private int primaryOffset;
    private int secondaryOffset;
    private PorterDuffXfermode srcInMode;

    public static final int BASE_OFFSET = 0;
    public static final float WAVE_AMPLITUDE = 20;
    public static final int WAVE_SPEED_LOW=9;
    public static final int WAVE_SPEED_MEDIUM =5;

    private float maxWaveHeight;
    /**
     * Y coordinate of the wave baseline, where 0 is the top of the view and 2 * radius is the
     * bottom; smaller means fuller.
     */
    float waveLevel;
    private float mRadius;
    private Paint strokePaint;
    private float strokeWidth;
    private static final int OVERLAY_COLOR = 0x880000AA;

    private Paint wavePaint;
    private Paint secondaryWavePaint;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    /**
     * Circular rotation by the offset: with samples [w0,w1,w2,w3,w4] and offset 2, primaryWave
     * becomes [w2,w3,w4,w0,w1]. An offset equal to the length copies the samples unrotated.
     */
    private void shiftWaves() {
        int normalizedOffset = waveHeights.length - primaryOffset;
        System.arraycopy(waveHeights, primaryOffset, primaryWave, 0, normalizedOffset);
        System.arraycopy(waveHeights, 0, primaryWave, normalizedOffset, primaryOffset);

        normalizedOffset = waveHeights.length - secondaryOffset;
        System.arraycopy(waveHeights, secondaryOffset, secondaryWave, 0, normalizedOffset);
        System.arraycopy(waveHeights, 0, secondaryWave, normalizedOffset, secondaryOffset);
    }
    private Bitmap backgroundImage;

    /**
     * Draws a filled circle on a temporary bitmap, then draws the source through SRC_IN so only
     * the circle keeps the image. A square of side 2 * radius is taken from the image center and
     * scaled to the whole view, e.g. 400x300 with radius 100 uses (100,50)-(300,250). A new bitmap
     * is allocated on every call, and nothing is drawn when the image is null.
     */
    private void drawCircularBitmap(Canvas canvas, Bitmap orignalBitmap) {

        if (orignalBitmap != null) {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(bitmap);
            Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tempPaint.setColor(Color.BLUE);
            tempPaint.setStyle(Paint.Style.FILL);

            tempCanvas.drawCircle(mRadius, mRadius, mRadius, tempPaint);

            Rect srcRect = new Rect(orignalBitmap.getWidth() / 2 - (int) mRadius, orignalBitmap.getHeight() / 2 - (int) mRadius, orignalBitmap.getWidth() / 2 + (int) mRadius, orignalBitmap.getHeight() / 2 + (int) mRadius);
            Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
            tempPaint.setXfermode(srcInMode);
            tempCanvas.drawBitmap(orignalBitmap, srcRect, dstRect, tempPaint);

            canvas.drawBitmap(bitmap, 0, 0, null);
        }

    }

    /**
     * Y of the circle's top arc at column x, with y growing downward: for radius 100, x=100 gives
     * 0 and x=0 gives 100. Outside 0..2*radius the square root is of a negative number and the
     * result is NaN.
     */
    private double circleLowerY(float x) {
        x -= mRadius;
        return mRadius - Math.sqrt(Math.pow(mRadius, 2) - Math.pow(x, 2));
    }

    /**
     * Y of the circle's bottom arc: for radius 100, x=100 gives 200 and x=0 gives 100.
     */
    private double circleUpperY(float x) {
        x -= mRadius;
        return mRadius + Math.sqrt(Math.pow(mRadius, 2) - Math.pow(x, 2));
    }

    private void init() {

        strokePaint = new Paint();
        // The gradient runs from the bottom of the circle to its top and uses mRadius, so
        // readAttributes must run first, as the attribute constructor does. The same gradient is
        // shared by the stroke and both wave fills.
        LinearGradient linearGradient = new LinearGradient(mRadius,mRadius*2,mRadius,0, Color.parseColor("#FF8362"),Color.parseColor("#FF4258"), Shader.TileMode.CLAMP);
        //设置渐变
        strokePaint.setShader(linearGradient);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = 3;
        strokePaint.setStrokeWidth(strokeWidth);

        // wave paint
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setShader(linearGradient);
        // The primary wave is half transparent, and the secondary one, painted after it, stays
        // opaque.
        wavePaint.setAlpha(128);

        secondaryWavePaint = new Paint();
        secondaryWavePaint.setAntiAlias(true);
        secondaryWavePaint.setStyle(Paint.Style.FILL);
        secondaryWavePaint.setShader(linearGradient);

        // wave shift per frame
        primaryShift = 18;
        secondaryShift = 10;

        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        wavePaint.setXfermode(srcInMode);
    }

    private void drawFrame(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        //////// draw wave

        canvas.drawColor(Color.TRANSPARENT);

        // draw circle stroke
        canvas.drawCircle(mRadius,mRadius,mRadius-strokeWidth,strokePaint);

        // get offset points
        shiftWaves();


        for (int i = 0; i < viewWidth; ++i) {
        }

        // calc offset
        primaryOffset += primaryShift;
        secondaryOffset += secondaryShift;
        if (primaryOffset >= viewWidth) {
            primaryOffset = 0;
        }
        if (secondaryOffset > viewWidth) {
            secondaryOffset = 0;
        }

        if (bufferBitmap == null) {
            bufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);
        }
        bufferCanvas.save();

        wavePaint.setXfermode(srcInMode);
        bufferCanvas.drawRect(0, 190, getWidth(), getBottom(), wavePaint);
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

        wavePaint.setXfermode(null);
        bufferCanvas.restore();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        mRadius = a.getDimension(0, 0);
        Log.d("attrs: ", mRadius + "");
        a.recycle();
        waveLevel = 2f * mRadius;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("draw2: ", "start");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // The buffer is created once per view size and reused on later frames.
        if (bufferBitmap == null) {
            bufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);
        }
        bufferCanvas.save();

        //draw img
        drawCircularBitmap(bufferCanvas, backgroundImage);
        wavePaint.setXfermode(srcInMode);

        // get points
        Path path = new Path();
        path.moveTo(mRadius, getHeight());

        Path secondaryPath = new Path();
        secondaryPath.moveTo(0, getHeight());

        shiftWaves();
        Log.d("onDraw: ", "percent is " + waveLevel);
        // Baseline above the center, i.e. more than half full: the fill runs from the bottom
        // center up to each column's wave point, but never above the top arc. Columns where the
        // arc reaches y 0, or where it is NaN, are skipped.
        if (waveLevel < mRadius) {
            for (int i = 0; i < getWidth(); ++i) {
                //取离散点
                float waveHeightCalc = primaryWave[i] + waveLevel;
                float circleDesHeight = (float) circleLowerY(i);
                if (circleDesHeight > 0) {
                    path.lineTo(i, Math.max(circleDesHeight, waveHeightCalc));
                }
            }
            path.close();
            bufferCanvas.drawPath(path, wavePaint);
        } else {
            // At or below the center: the path follows the wave, or the bottom arc where the arc
            // is higher, from left to right, then returns right to left along the bottom arc. This
            // encloses the water between the wave and the lower edge of the circle.
            Path pathTop = new Path();
            for (int i = 0; i < getWidth(); ++i) {
                float circleDesHeight = (float) circleUpperY(i);
                float waveHeightCalc = (primaryWave[i] + waveLevel);
                    if (i == 0) {
                        pathTop.moveTo(i, Math.min(waveHeightCalc, circleDesHeight));
                    }
                    pathTop.lineTo(i, Math.min(waveHeightCalc, circleDesHeight));
            }
            for (int i = getWidth();i > 0;--i){
                pathTop.lineTo(i,(float) circleUpperY(i));
            }
            pathTop.close();
            bufferCanvas.drawPath(pathTop, wavePaint);
        }
        for (int i = 0; i < getWidth(); ++i) {
            // The secondary wave is not bounded by the circle arcs; SRC_IN against the circular
            // image is what keeps it inside the circle.
            float waveHeightCalc = secondaryWave[i] + waveLevel;
            secondaryPath.lineTo(i, waveHeightCalc);
        }

        // add path
        secondaryPath.lineTo(getWidth(), getHeight());

        secondaryPath.close();
        secondaryWavePaint.setXfermode(srcInMode);
        bufferCanvas.drawPath(secondaryPath, secondaryWavePaint);
        // 绘制结束
        primaryOffset += primaryShift;
        // Offsets advance after the paths are built, so the next frame's shiftWaves moves the
        // waves; primary wraps on reaching the width, secondary only after passing it.
        secondaryOffset += secondaryShift;
        if (primaryOffset >= viewWidth) {
            primaryOffset = 0;
        }
        if (secondaryOffset > viewWidth) {
            secondaryOffset = 0;
        }

        bufferCanvas.restore();
        canvas.drawBitmap(bufferBitmap, 0, 0, null);

        wavePaint.setXfermode(null);
        secondaryWavePaint.setXfermode(null);

        // Insetting by half the 3px stroke width keeps the whole outline inside the view bounds.
        canvas.drawCircle(mRadius, mRadius, mRadius - strokeWidth / 2f, strokePaint);

        // rebuild
        if (waveLevel > 0) {
            // Each frame schedules the next one, so the animation only stops when the level is 0,
            // i.e. setPercent(1).
            postInvalidate();
        }
        Log.d("draw2: ", "end");

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions come from the width spec, so the view is always square, ideally the
        // diameter.
        int viewSize = resolveSize((int) (mRadius * 2f), widthMeasureSpec);
        setMeasuredDimension(viewSize, viewSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        bufferBitmap = null;

        // init render points
        waveHeights = new float[viewWidth];
        // Nulling bufferBitmap makes the next onDraw allocate a buffer at the new size.
        // angularStep fits one sine period across the width: for w=200, column 50 is a quarter
        // period and gets 20, the full amplitude.
        primaryWave = new float[viewWidth];
        secondaryWave = new float[viewWidth];
        angularStep = (float) (2 * Math.PI / viewWidth);

        maxWaveHeight = Float.MIN_VALUE;
        for (int i = 0; i < viewWidth; ++i) {
            waveHeights[i] = (float) (BASE_OFFSET + WAVE_AMPLITUDE * Math.sin(angularStep * i));

            if (maxWaveHeight < waveHeights[i]) {
                maxWaveHeight = waveHeights[i];
            }
        }


    }

    public void setBackground(Bitmap mBitmap) {
        backgroundImage = mBitmap;
    }


    public void setPercent(float percentN) {
        // Maps 0..1 onto the diameter from the bottom: with radius 100, 0.25 gives waveLevel 150
        // (below the center), 0.75 gives 50, 0 gives 200 (empty) and 1 gives 0 (full).
        float percent = percentN * (2f * mRadius);
        waveLevel = 2f * mRadius - percent;
        Log.d("setPercent: ", "" + percentN + "," + waveLevel + "," + percent);
    }
}
