/*
 * Renders a prize wheel on a SurfaceView from a background thread and spins it so that a chosen
 * segment ends up at the top. When the surface is created, a thread calls draw() about every 80
 * ms. Each frame clears the canvas, then paints the background, an alternating frame bitmap, the
 * wheel's segments with their labels, and a start button. The fields currentAngle, spinSpeed and
 * decelerating are shared between that thread and callers, and drawWheel advances them once per
 * frame. Callers fill the segments with setData, call startSpinTo to spin at a steady speed, then
 * call prepareSpinTo(index) to restart from angle 0 and brake onto that segment; when the wheel
 * stops, the segment under the top goes to the IndexListener.
 */
package cn.fenvonix.westore.ui.home.lottery.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.lottery.AwardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own SurfaceHolder callback and as the Runnable of the drawing thread, so surface
 * lifecycle calls start and stop run().
 */
public class LotteryView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Target length of one frame; run() sleeps off whatever part of it draw() did not use, giving
     * about 12.5 frames per second.
     */
    private final int frameDelayMillis = 80;
    /**
     * Number of drawn frames each frame bitmap stays on screen before drawAnimatedFrame switches
     * to the next, about 480 ms at the target rate.
     */
    private final int framesPerStep = 6;
    private final int frameStep = 2;
    /**
     * Degrees at which segment 0 begins, measured clockwise from 3 o'clock as Canvas arcs are; it
     * is not wrapped, since drawArc accepts any angle and getIndexAtAngle reduces it modulo 360.
     */
    private volatile float currentAngle;
    /**
     * Volatile so that a false written by surfaceDestroyed or release is seen by the loop in
     * run().
     */
    private volatile boolean running;
    private Bitmap backgroundBitmap = null;
    /**
     * Inset between the view's edge and the wheel, converted once from 70dp to pixels; the wheel,
     * its labels and the start button are all offset by it.
     */
    private float wheelPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
    /**
     * Offset of the animated frame bitmaps from the padded top-left corner.
     */
    private float frameOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 39.33f, getResources().getDisplayMetrics());
    /**
     * Used in the start button's vertical placement, which drawStartButton and onTouchEvent
     * compute the same way.
     */
    private float buttonOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 21.33f, getResources().getDisplayMetrics());
    private Bitmap[] frameBitmaps = new Bitmap[]{
            BitmapFactory.decodeResource(getResources(), R.drawable.image_lotterydrdsfsdfaw_01),
            BitmapFactory.decodeResource(getResources(), R.drawable.image_lotterydrdsfsdfaw_02)};
    private Bitmap startButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_lotterydraw_03);
    private Canvas canvas;
    private int centerX;
    private int diameter;
    /**
     * Degrees added to currentAngle per frame; zero means the wheel is still.
     */
    private double spinSpeed;
    /**
     * While true, drawWheel lowers spinSpeed by one each frame, so a spin at speed v covers about
     * v(v+1)/2 degrees before it stops.
     */
    private boolean decelerating;
    private float textSize;

    /**
     * Segment fill colors, alternated by segment parity; textColors uses the same parity so each
     * label matches its fill.
     */
    private int[] arcColors;
    private int[] textColors;
    private List<AwardEntity> mDataList;
    private ClickRunnable clickTask;
    private Context mContext;

    private RectF wheelRect;
    private SurfaceHolder surfaceHolder;
    private Paint bitmapPaint;
    private Paint arcPaint;
    private Paint textPaint;
    private IndexListener targetAreaListener;

    private boolean touchMoved;
    private Thread drawThread;
    /**
     * Set by startSpinTo and cleared when the wheel stops, so the result is reported once per
     * started spin.
     */
    private boolean isStart;
    /**
     * Index into frameBitmaps of the bitmap drawn this frame; frameCounter counts drawn frames to
     * time the switch.
     */
    private int frameIndex;
    private int frameCounter;
    private View.OnClickListener clickListener;

    /**
     * Each constructor sets the same defaults before init, so a change here must be made in all
     * three.
     */
    public LotteryView(Context context) {
        super(context);
        currentAngle = 0;

        wheelRect = new RectF();
        arcColors = new int[]{0xFFFFE239, 0xFFFEC026};
        textColors = new int[]{0xFFFF0000, 0xFFFFFFFF};
        mDataList = new ArrayList<AwardEntity>();
        textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        isStart = false;
        frameIndex = 0;
        frameCounter = 0;
        init(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentAngle = 0;
        wheelRect = new RectF();
        arcColors = new int[]{0xFFFFE239, 0xFFFEC026};
        textColors = new int[]{0xFFFF0000, 0xFFFFFFFF};
        mDataList = new ArrayList<AwardEntity>();
        textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        isStart = false;
        frameIndex = 0;
        frameCounter = 0;
        init(context, attrs);
    }


    public LotteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentAngle = 0;
        wheelRect = new RectF();
        arcColors = new int[]{0xFFFFE239, 0xFFFEC026};
        textColors = new int[]{0xFFFF0000, 0xFFFFFFFF};
        mDataList = new ArrayList<AwardEntity>();
        textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        isStart = false;
        frameIndex = 0;
        frameCounter = 0;
        init(context, attrs);
    }

    /**
     * Writes a label as stacked lines inside a segment. It starts at the rim point on the
     * segment's middle angle, at diameter/2 plus diameter/2 times the cosine (x) or sine (y),
     * shifted by wheelPadding. Each line is rotated by that angle plus 90 so it runs across the
     * radius. It draws on the canvas field, so it works only while draw() holds a locked canvas.
     */
    private void drawAwardText(String text, float StartAngle, float SweepAngle, boolean isSingle) {
        float radian;
        float tempAngle;
        float x, y;
        int k = -1; //对于两个字的处理
        if (null != mDataList) {
            int i = 0;
            while (i < text.length()) {
                tempAngle = StartAngle + (SweepAngle / 2);
                radian = (float) Math.cos(tempAngle * Math.PI / 180);
                x = diameter / 2 + diameter / 2 * radian;
                radian = (float) Math.sin(tempAngle * Math.PI / 180);
                y = diameter / 2 + diameter / 2 * radian;
                int sub_k = i + 1;
                if (isSingle) {
                    if (i + 2 <= text.length()) {
                        sub_k = i + 2;
                    }
                    drawRotatedText(canvas, text.substring(i, sub_k), x + wheelPadding, y + wheelPadding, ++k, textPaint, (tempAngle + 90));
                } else {
                    drawRotatedText(canvas, text.substring(i, sub_k), x + wheelPadding, y + wheelPadding, i, textPaint, (tempAngle + 90));
                }
                i = sub_k;
            }
        }
    }

    /**
     * Returns the segment lying under 270°, the top of the wheel. With a = (90 + angle) mod 360
     * and s = 360/n, segment j covers the top when 360 - (j+1)s < a ≤ 360 - js. Since max is never
     * below 360 - js, the loop returns the first j with a above min. Example: 6 segments and angle
     * 100 give a = 190 and j = 2, the arc from 220° to 280°. Unmatched angles give 0.
     */
    private int getIndexAtAngle(float angle) {
        angle = (float) ((90 + angle) % 360);
        for (int j = 0; j < mDataList.size(); j++) {
            float min = 360 - (j + 1) * (360 / mDataList.size());
            float max = 360 + min - (360 / mDataList.size()) * j;
            if (angle > min && angle < max) {
                return j;
            }
        }
        return 0;
    }

    /**
     * Skips the frame when the loop is stopped or the context, which must be an Activity, is
     * finishing. Layers are painted in order, each over the last. Posting sits in finally so a
     * canvas locked before an exception is still released.
     */
    private void draw() {
        try {
            if (!running) {
                return;
            }

            if (((Activity) mContext).isFinishing()) {
                return;
            }
            // Kept in the field because drawAwardText reads the canvas from there.
            canvas = surfaceHolder.lockCanvas();
            // Clears every pixel so the translucent surface starts the frame empty instead of
            // holding an older image.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawBackground(canvas);
            drawAnimatedFrame(canvas);
            drawWheel(canvas);
            drawStartButton(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    private void drawBackground(Canvas canvas) {
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, getPaddingLeft(), getPaddingTop(), bitmapPaint);
        }
    }


    /**
     * Advances frameIndex after every sixth drawn frame, wrapping at the array's end: frames 0–5
     * show bitmap 0, frames 6–11 show bitmap 1, and frame 12 starts again at 0. The null check
     * lets drawing go on after release drops the array.
     */
    private void drawAnimatedFrame(Canvas canvas){
        if (frameBitmaps == null) {
            return;
        }
        canvas.save();
        if (frameBitmaps[frameIndex] != null) {
            canvas.drawBitmap(frameBitmaps[frameIndex], getPaddingLeft() + frameOffset, getPaddingTop() + frameOffset, bitmapPaint);
        }
        if (frameCounter % framesPerStep == (framesPerStep - 1)) {
            frameIndex++;
            if (frameIndex >= frameBitmaps.length) {
                frameIndex = 0;
            }
        }
        frameCounter++;
        canvas.restore();
    }

    /**
     * Paints n equal pie slices starting at currentAngle, each label in its slice's parity color,
     * then advances the spin by one frame.
     */
    private void drawWheel(Canvas canvas) {
        if (mDataList.size() > 0) {
            float tempAngle = currentAngle;
            // Integer division: 7 awards give 51° slices.
            float sweepAngle = (360 / mDataList.size());
            int k;
            for (int i = 0; i < mDataList.size(); i++) {
                k = i % 2;
                arcPaint.setColor(arcColors[k]);
                canvas.drawArc(wheelRect, tempAngle, sweepAngle, true, arcPaint);
                // Labels equal to this fixed text, or at least four characters long, are drawn two
                // characters per line; shorter ones are drawn one character per line.
                boolean isSingle = false;
                if (mDataList.get(i).getAward_level().compareTo("谢谢参与") == 0) {
                    isSingle = true;
                } else {
                    if (mDataList.get(i).getAward_level().length() >= 4) {
                        isSingle = true;
                    }
                }
                textPaint.setColor(textColors[k]);
                drawAwardText(mDataList.get(i).getAward_level(), tempAngle, sweepAngle, isSingle);
                tempAngle += sweepAngle;
            }

            // Locked on this so that prepareSpinTo's three assignments land between frames rather
            // than in the middle of this update.
            synchronized (this) {
                currentAngle += spinSpeed;

                if (decelerating) {
                    spinSpeed--;
                }
                // Clamps the last fractional step to zero and ends braking, which is the stop
                // condition checked below.
                if (spinSpeed <= 0) {
                    spinSpeed = 0;
                    decelerating = false;
                }
            }
            int result = getIndexAtAngle(currentAngle);
            // isStart is cleared before the listener runs, so a stop is reported once, and the
            // call happens on the drawing thread. A wheel braked by prepareSpinTo without an
            // earlier startSpinTo stops without a report.
            if (spinSpeed <= 0 && !decelerating && isStarted()) {
                isStart = false;
                Log.d("LotteryView", "index:" + result);
                if (targetAreaListener != null) {
                    targetAreaListener.onIndexChanged(result);
                }
            }
        }
    }

    /**
     * Centers the button on the wheel at diameter/2 + wheelPadding. The vertical term comes to
     * about half the bitmap height: height 100 and buttonOffset 21 give 39 + 10 = 49. onTouchEvent
     * repeats this formula for hit testing, so the two must change together.
     */
    private void drawStartButton(Canvas canvas) {
        if (startButtonBitmap != null) {
            int buttonLeft = diameter / 2 + (int) wheelPadding - startButtonBitmap.getWidth() / 2;
            int buttonTop = diameter / 2 + (int) wheelPadding - (startButtonBitmap.getHeight() - (int) buttonOffset) / 2 - (int) buttonOffset / 2;
            canvas.drawBitmap(startButtonBitmap, buttonLeft, buttonTop, bitmapPaint);
        }
    }

    /**
     * Registers this view for the surface callbacks that start and stop the drawing thread, and
     * puts the surface above the window in a translucent format so cleared pixels show what lies
     * behind. It also builds the three paints and decodes the background once.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        surfaceHolder = this.getHolder();
        // 添加回调
        surfaceHolder.addCallback(this);

        // The z-order change is skipped in the layout editor preview.
        if (!isInEditMode()) {
            setZOrderOnTop(true);
        }
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        //获取焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        //设置常亮
        setKeepScreenOn(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(textSize);
        if (backgroundBitmap == null) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_lotterydraw_05);
        }

    }

    /**
     * After this, drawWheel draws nothing for the empty list; call it before setData to replace
     * segments rather than add to them.
     */
    public void clearData() {
        mDataList.clear();
        postInvalidate();
    }

    public boolean isStarted() {
        return isStart;
    }

    /**
     * Stops the loop and recycles the background and frame bitmaps; the draw helpers check for
     * null, so later frames skip them. Unlike surfaceDestroyed, it does not wait for the thread.
     */
    public void release() {
        running = false;
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;

        if (frameBitmaps != null) {
            for (int i = 0; i < frameBitmaps.length; i++) {
                if (frameBitmaps[i] != null) {
                    frameBitmaps[i].recycle();
                }
                frameBitmaps[i] = null;
            }
            frameBitmaps = null;
        }

        startButtonBitmap = null;
        System.gc();
    }

    /**
     * 按角度旋转绘制奖项文字，number 为行号
     */
    public void drawRotatedText(Canvas canvas, String text, float x, float y,
                                int number, Paint mpaint, float angle) {
        // The rotation about (x, y) is undone afterwards so later drawing on the shared canvas is
        // upright. The text is centered on x, with its baseline (diameter/2)/6 plus number line
        // heights below y; after drawAwardText's +90° turn, that direction points toward the
        // wheel's center.
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        float mTxtHeight = getTextHeight(mpaint);

        canvas.drawText(text, x-mpaint.measureText(text)/2, diameter / 2 / 6.0f + (mTxtHeight) * number + y, mpaint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }

    }

    /**
     * Ascent is negative, so descent minus ascent is the full line height.
     */
    public float getTextHeight(Paint mpaint) {
        Paint.FontMetrics fm = mpaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * 开始旋转
     */
    public boolean startSpinTo(int result) {
        // Starts a constant-speed spin: isStart goes on and braking stays off until prepareSpinTo.
        // The speed comes from the same landing formula. With no segments it returns false and
        // changes nothing.
        if (mDataList != null && mDataList.size() > 0) {
            float sweespAngel = (float) (360 / mDataList.size());
            float startAngle = 270 - (result + 1) * sweespAngel + 2;

            // 转4圈多一点
            double a = (startAngle + 360 * 4) * 8 + 1;
            a = (float) (Math.sqrt(a) - 1) / 2;
            double b = (sweespAngel + (startAngle - 2) - 2 + 360 * 4) * 8 + 1;
            b = (float) (Math.sqrt(b) - 1) / 2;
            double c = (b - a) * Math.random();
            spinSpeed = (float) (a + c);
            isStart = true;
            decelerating = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Restarts the wheel at angle 0 with braking on. A speed v that drops by one per frame travels
     * about v(v+1)/2 degrees, so v = (sqrt(8D+1) - 1)/2 inverts it for a distance D. The speed is
     * picked at random between a and b, the values for the two ends of the target range. The list
     * must be non-empty, or the integer division throws.
     */
    public void prepareSpinTo(int result) {
        float sweespAngel = (float) (360 / mDataList.size());
        // Final offset that puts slice result's far edge 2° past the top: with s = 60 and result 0
        // it is 212, so slice 0 spans 212–272° and covers 270°.
        float startAngle = 270 - (result + 1) * sweespAngel + 2;

        // 转4圈多一点
        double a = (startAngle + 360 * 4) * 8 + 1;
        a = (float) (Math.sqrt(a) - 1) / 2;
        double b = (sweespAngel + (startAngle - 2) - 2 + 360 * 4) * 8 + 1;
        // b aims at startAngle + s - 4 plus four turns, which leaves a 2° margin on the near edge;
        // for 6 slices and result 0, a ≈ 56.98 for 1652° and b ≈ 57.95 for 1708°.
        b = (float) (Math.sqrt(b) - 1) / 2;
        double c = (b - a) * Math.random();
        // Set under the same lock drawWheel holds, so its per-frame update sees either all three
        // new values or none of them.
        synchronized (this) {
            spinSpeed = (float) (a + c);
            currentAngle = 0;
            decelerating = true;
        }
    }

    /**
     * Makes the view square, with the side taken from the background width plus padding when one
     * is loaded. Example: a 900px background, no padding and wheelPadding 210px (70dp at density
     * 3) give a diameter of 480, with wheelRect spanning 210 to 690.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (backgroundBitmap != null) {
            size = backgroundBitmap.getWidth() + getPaddingLeft() + getPaddingRight();
        }

        diameter = size - getPaddingLeft() - getPaddingRight() - (int) (wheelPadding * 2);
        centerX = diameter / 2;
        wheelRect = new RectF(
                getPaddingLeft() + wheelPadding,
                getPaddingTop() + wheelPadding,
                diameter + getPaddingLeft() + wheelPadding,
                diameter + getPaddingTop() + wheelPadding);

        setMeasuredDimension(size, size);
    }

    /**
     * Consumes every event so the UP of a press reaches this view. A release inside the start
     * button's rectangle posts the click to the UI queue, and if posting fails it calls
     * performClick at once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchMoved = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                int buttonLeft = diameter / 2 + (int) wheelPadding - startButtonBitmap.getWidth() / 2;
                int buttonTop = diameter / 2 + (int) wheelPadding - (startButtonBitmap.getHeight() - (int) buttonOffset) / 2 - (int) buttonOffset / 2;
                if (event.getX() >= buttonLeft &&
                        event.getX() <= (buttonLeft + startButtonBitmap.getWidth())) {
                    if (event.getY() <= (buttonTop + startButtonBitmap.getHeight()) &&
                            event.getY() >= buttonTop) {
                        if (clickTask == null) {
                            clickTask = new ClickRunnable();
                        }
                        if (!post(clickTask)) {
                            performClick();
                        }
                    }
                }

                break;
            }
        }

        return true;
    }

    /**
     * Each pass draws one frame and sleeps for the rest of frameDelayMillis: a 30 ms frame sleeps
     * 50 ms, and a slower frame starts the next one at once. An interrupt is logged and the loop
     * continues until running is false.
     */
    @Override
    public void run() {
        while (running) {
            Log.d("LotteryView", "drawing");
            long startTime = System.currentTimeMillis();
            draw();
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) < frameDelayMillis) {
                try {
                    Thread.sleep(frameDelayMillis - (endTime - startTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends to the existing segments, so repeated calls grow the wheel; a null list adds
     * nothing. The drawing loop shows the change on its next frame.
     */
    public void setData(List<AwardEntity> data) {
        if (null != data) {
            mDataList.addAll(data);
        }
        postInvalidate();
    }

    /**
     * Keeps the listener here instead of passing it to View; ClickRunnable calls it after a
     * release on the start button.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    public void setOnTargetAreaListener(IndexListener listener) {
        targetAreaListener = listener;
    }

    /**
     * Kept in clickTask and reused across taps; it calls the stored listener with this view.
     */
    final class ClickRunnable implements Runnable {
        @Override
        public void run() {
            if (clickListener != null) {
                clickListener.onClick(LotteryView.this);
            }
        }
    }

    // 当SurfaceView图框发生变化时触发
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Creates a new thread each time the surface appears, since a finished Thread cannot be
     * started again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        drawThread = new Thread(this);
        drawThread.start();
    }

    /**
     * Waits for the thread to finish its current frame, so the surface is not locked after this
     * returns; an interrupt while waiting is set again on the calling thread.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        if (drawThread != null) {
            try {
                drawThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

}
