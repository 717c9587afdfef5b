/*
 * Draws a parking animation in stages around a circle centred at half the screen width.
 * startAnimaltion plays two DrawArc animators together; each one calls change() to redraw while
 * onDraw traces its arc. When both end, startDrawParkBg fades the parking bitmap and the view
 * passed in from alpha 0 to 1 over one second. When that fade ends, isSensor turns on and a
 * rotated car icon is drawn on the circle. The flags isStart, drawBg and isSensor record which
 * stages onDraw paints; they stay set until startAnimaltion resets them, so later frames draw
 * every stage reached so far. Most methods first hand the call to a registered replacement when
 * there is one and skip their own body.
 */
package cn.fenvonix.westore.ui.home.park.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class CartAnimation extends View implements DrawArc.Change, ValueAnimator.AnimatorUpdateListener {
    /**
     * Starting values: init multiplies mStartY and mRadious by the screen density and replaces
     * mStartX with half the screen width in pixels, e.g. at density 2 the centre sits 330 px down
     * and the radius is 240 px.
     */
    public float mStartX = 200;
    public float mStartY = 165;
    public float mRadious = 120;
    public boolean isStart = false;//是否开始

    public float degree;
    public boolean drawBg = false;
    /**
     * Fade fraction from 0 to 1, set through setMyAlpha by the animator in startDrawParkBg; onDraw
     * turns it into the bitmap paint's alpha and the target view's alpha.
     */
    public float myAlpha = 0f;

    public DrawArc drawArcRight;//右半圆
    public DrawArc drawArcLeft;//左半圆

    /**
     * Red, 4 px wide, anti-aliased stroke shared by both arcs and the car icon.
     */
    public Paint mWhite;

    public Bitmap mBitmap;//背景停车位
    public Bitmap mPoint;//车圈上面的车
    public Context mContext;

    public Matrix mMatrix;

    public CartAnimation(Context context) {
        super(context);
        init(context);
    }

    public CartAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Must run only once per instance: it multiplies mStartY and mRadious in place, so a second
     * call would scale them again.
     */
    public void init(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3634, 27838);
        if (change != null) {
            change._access$dispatch(27838, this, context);
            return;
        }
        mContext = context;
        mWhite = new Paint();
        mWhite.setColor(Color.RED);
        mWhite.setStrokeWidth(4);
        mWhite.setStyle(Paint.Style.STROKE);
        mWhite.setAntiAlias(true);
        mWhite.setTextSize(60);

        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_parking_bg);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_parking_n);
        Matrix matrix = new Matrix();
        // The icon is turned 92 degrees once here, with filtering, so onDraw only adds the
        // rotation for its place on the circle.
        matrix.setRotate(92);
        mPoint = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        pointInit();
        // density has to be read before the two scalings below use it.
        density = getResources().getDisplayMetrics().density;

        this.mStartX = getResources().getDisplayMetrics().widthPixels / 2;
        this.mStartY = this.mStartY * density;
        this.mRadious = this.mRadious * density;
        mMatrix = new Matrix();

        // Puts the pivot on the circle centre, so scale or rotation applied through ViewHelper
        // turns about that point.
        ViewHelper.setPivotX(this, mStartX);
        ViewHelper.setPivotY(this, mStartY);
    }

    /**
     * Third-stage flag: set when the fade ends, cleared by startAnimaltion and startDrawParkBg,
     * and readable through isSensor().
     */
    public boolean isSensor = false;

    @Override
    public void onDraw(Canvas canvas) {
        IncrementalChange change = InstantFixClassMap.get(3634, 27842);
        if (change != null) {
            change._access$dispatch(27842, this, canvas);
            return;
        }
        super.onDraw(canvas);
        // Arcs are traced only after startAnimaltion sets isStart; pointInit leaves it false, so a
        // new view draws nothing here.
        if (drawArcRight != null && this.drawArcLeft != null) {
            if (isStart) {
                drawCircleLine(drawArcRight, canvas, mWhite);
                drawCircleLine(drawArcLeft, canvas, mWhite);
            }
        }

        if (drawBg) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            // e.g. myAlpha 0.5 gives a paint alpha of 127 after the int cast.
            paint.setAlpha((int) (255 * myAlpha));
            paint.setStrokeWidth(4);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setTextSize(60);
            // The same half-height offset is used on both axes, so a square bitmap ends up centred
            // on the circle centre.
            float startX = Float.valueOf(mBitmap.getHeight()) / 2;
            canvas.drawBitmap(mBitmap, mStartX - startX, mStartY - startX, paint);

            // mView is the view handed to startAnimaltion; its alpha follows the same fraction on
            // each frame of the fade.
            ViewHelper.setAlpha(mView, myAlpha);
        }


        if (isSensor) {
            Path path = new Path();
            // This circle is 4 dp smaller than the one the arcs use, so the icon sits just inside
            // them.
            path.addCircle(mStartX, mStartY, mRadious - 4 * density, Path.Direction.CCW);
            PathMeasure measure = new PathMeasure(path, false);
            float[] pos = new float[2];
            float[] tan = new float[2];
            float value = 0.25f;
            // value 0.25 takes the point a quarter of the path length from its start; the icon is
            // rotated 360 - 0.25 * 360 = 270 degrees about its top-left corner, and that corner is
            // then moved onto the point.
            measure.getPosTan(measure.getLength() * value, pos, tan);
            mMatrix.reset();
            mMatrix.postRotate(360 - value * 360);
            mMatrix.postTranslate(pos[0], pos[1]);
            canvas.drawBitmap(mPoint, mMatrix, mWhite);
        }
    }

    /**
     * 初始化动画属性
     */
    public void pointInit() {
        IncrementalChange change = InstantFixClassMap.get(3634, 27839);
        if (change != null) {
            change._access$dispatch(27839, this);
            return;
        }
        // Resets the arc stage, so arcs stay hidden until startAnimaltion sets the flag again.
        isStart = false;
        // Both DrawArc objects report each step through change() because this view is their
        // Change. Their numbers are fractions of a full turn, since drawCircleLine multiplies them
        // by 360: the right arc's lie within 0 to 0.5 and the left arc's within 0.5 to 1.
        drawArcRight = new DrawArc();
        drawArcRight.setChange(this);
        drawArcRight.init(Path.Direction.CCW, 0, 0.125f, 0.5f);


        drawArcLeft = new DrawArc();
        drawArcLeft.setChange(this);
        drawArcLeft.init(Path.Direction.CCW, 0.5f, 0.625f, 1f);
    }

    /**
     * Draws one arc between its begin fraction and its current fraction, converted to canvas
     * degrees, which run clockwise from three o'clock.
     */
    public void drawCircleLine(DrawArc drawArc, Canvas canvas, Paint whitePaint) {
        IncrementalChange change = InstantFixClassMap.get(3634, 27846);
        if (change != null) {
            change._access$dispatch(27846, this, drawArc, canvas, whitePaint);
            return;
        }
        Path path1 = new Path();
        path1.addCircle(mStartX, mStartY, mRadious, drawArc.getDirection());
        float[] pos = new float[2];
        float[] tan = new float[2];
        PathMeasure mMeasure = new PathMeasure(path1, false);
        RectF rectf = new RectF(mStartX - mRadious, mStartY - mRadious, mStartX + mRadious, mStartY + mRadious);
        float nowValue = drawArc.getCurrentValue();
        float beginValue = drawArc.getBeginValue();
        mMeasure.getPosTan(mMeasure.getLength() * nowValue, pos, tan);
        float iSweepAngle = nowValue * 360;
        float beginAngle = getBeginAngle(beginValue, drawArc.getDirection());
        // Counter-clockwise arcs are drawn back from the current angle: for the left arc with
        // begin 0.5 (180 degrees) and current 0.75 (270 degrees), drawing starts at 90 and sweeps
        // 90, covering 90 to 180; for the right arc with begin 0 and current 0.25, drawing starts
        // at 270 and sweeps 90.
        if (drawArc.getDirection() == Path.Direction.CCW) {
            canvas.drawArc(rectf, 360 - iSweepAngle, iSweepAngle - beginAngle, false, whitePaint);
        } else {
            canvas.drawArc(rectf, beginAngle, iSweepAngle - beginAngle, false, whitePaint);
        }
    }

    /**
     * The result is 360 times beginValue in either direction, e.g. 0.125 gives 45.
     */
    public float getBeginAngle(float beginValue, Path.Direction direction) {
        IncrementalChange change = InstantFixClassMap.get(3634, 27847);
        if (change != null) {
            return ((Number) change._access$dispatch(27847, this, new Float(beginValue), direction)).floatValue();
        }
        Path path1 = new Path();
        path1.addCircle(mStartX, mStartY, mRadious, direction);
        float[] pos = new float[2];
        float[] tan = new float[2];
        PathMeasure mMeasure = new PathMeasure(path1, false);
        mMeasure.getPosTan(mMeasure.getLength() * beginValue, pos, tan);
        return 360 * beginValue;
    }

    @Override
    public void change() {
        IncrementalChange change = InstantFixClassMap.get(3634, 27849);
        if (change != null) {
            change._access$dispatch(27849, this);
            return;
        }
        invalidate();
    }

    @Override
    public void end() {
        IncrementalChange change = InstantFixClassMap.get(3634, 27851);
        if (change != null) {
            change._access$dispatch(27851, this);
        }
    }

    public float getDegree() {
        IncrementalChange change = InstantFixClassMap.get(3634, 27834);
        if (change != null) {
            return ((Number) change._access$dispatch(27834, this)).floatValue();
        }
        return degree;
    }

    public void setDegree(float degree) {
        IncrementalChange change = InstantFixClassMap.get(3634, 27835);
        if (change != null) {
            change._access$dispatch(27835, this, new Float(degree));
            return;
        }
        this.degree = degree;
    }

    public float last;

    /**
     * Registered on the fade animator in startDrawParkBg, so each alpha step is redrawn;
     * setMyAlpha itself only stores the value.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        IncrementalChange change = InstantFixClassMap.get(3634, 27852);
        if (change != null) {
            change._access$dispatch(27852, this, animation);
            return;
        }
        invalidate();
    }

    /**
     * Read in init for the dp scaling and used in onDraw to inset the icon circle by 4 dp.
     */
    public float density;//屏幕密度


    /**
     * 开始动画
     */
    public void startAnimaltion(View view) {
        IncrementalChange change = InstantFixClassMap.get(3634, 27848);
        if (change != null) {
            change._access$dispatch(27848, this, view);
            return;
        }
        // Resets all three stage flags so that only the arcs are drawn until their animators end.
        isSensor = false;
        isStart = true;
        drawBg = false;

        // This view must be non-null by the time the fade runs, because onDraw sets its alpha
        // during that stage.
        this.mView = view;

        Animator rightAnimator = drawArcRight.startAnimaltion();
        Animator leftAnimator = drawArcLeft.startAnimaltion();
        AnimatorSet animatorSet = new AnimatorSet();
        // Both arcs start together, and the set ends only after both animators have ended.
        animatorSet.play(rightAnimator).with(leftAnimator);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                IncrementalChange change = InstantFixClassMap.get(3633, 27833);
                if (change != null) {
                    change._access$dispatch(27833, this, animation);
                    return;
                }
                super.onAnimationEnd(animation);
                drawArcLeft.setCurrentValue();
                drawArcRight.setCurrentValue();
                invalidate();
                // Starts the second stage after each arc's setCurrentValue and a redraw.
                startDrawParkBg();
            }
        });
    }

    public float getmStartX() {
        IncrementalChange change = InstantFixClassMap.get(3634, 27840);
        if (change != null) {
            return ((Number) change._access$dispatch(27840, this)).floatValue();
        }
        // Centre x in pixels, as replaced by half the screen width in init.
        return mStartX;
    }

    public float getmStartY() {
        IncrementalChange change = InstantFixClassMap.get(3634, 27841);
        if (change != null) {
            return ((Number) change._access$dispatch(27841, this)).floatValue();
        }
        return mStartY;
    }


    public float getMyAlpha() {
        IncrementalChange change = InstantFixClassMap.get(3634, 27843);
        if (change != null) {
            return ((Number) change._access$dispatch(27843, this)).floatValue();
        }
        return myAlpha;
    }

    public void setMyAlpha(float myAlpha) {
        IncrementalChange change = InstantFixClassMap.get(3634, 27844);
        if (change != null) {
            change._access$dispatch(27844, this, new Float(myAlpha));
            return;
        }
        this.myAlpha = myAlpha;
    }

    public void startDrawParkBg() {
        IncrementalChange change = InstantFixClassMap.get(3634, 27845);
        if (change != null) {
            change._access$dispatch(27845, this);
            return;
        }
        drawBg = true;
        isSensor = false;
        // ObjectAnimator finds the property by name and calls setMyAlpha, so renaming that setter
        // or this string stops the fade.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "myAlpha", 0.0f, 1.0f);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                IncrementalChange change = InstantFixClassMap.get(3632, 27831);
                if (change != null) {
                    change._access$dispatch(27831, this, animation);
                    return;
                }
                super.onAnimationEnd(animation);
                // The third stage begins only after the fade ends; invalidate is needed because no
                // further update arrives to trigger a redraw.
                isSensor = true;
                invalidate();
            }
        });
        animator.addUpdateListener(this);
        animator.start();
    }

    public View mView;

    /**
     * Tells callers whether the final stage, with the car icon, has been reached.
     */
    public boolean isSensor() {
        IncrementalChange change = InstantFixClassMap.get(3634, 27850);
        if (change != null) {
            return ((Boolean) change._access$dispatch(27850, this)).booleanValue();
        }
        return isSensor;
    }
}
