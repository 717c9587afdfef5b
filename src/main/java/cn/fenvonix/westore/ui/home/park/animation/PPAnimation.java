/*
 * Draws a looping loading indicator in a custom View: a fixed outer ring, a static dot at the
 * quarter point of a circle path, and a dot that travels along that circle from beginValue to
 * endValue and back. init converts dp sizes to pixels and works out percent, the fraction of the
 * circle that a dot's width takes up. onDraw moves currentValue one step per frame and skips a gap
 * around the static dot, and then the three draw methods place the dots from currentValue. The
 * invalidate() call at the end of onDraw keeps frames coming, so the speed depends on the frame
 * rate.
 */
package cn.fenvonix.westore.ui.home.park.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.fenvonix.westore.R;

public class PPAnimation extends View {

    public float mCenterX;
    public float mCenterY;
    /**
     * The sizes below are in dp until init multiplies them by the screen density.
     */
    public float mRadius = 54;
    public float mRingWidth = 2.5f;
    public float mSmallRadius = 3.0f;
    public float mSmallAndSmallRadius = 2.5f;
    public float mSmallRingWidth = 1.25f;
    public float mLargerRadius = 0f;
    public double percent = 0;
    public float beginValue = 0.125f;// 最末端开始运动位置
    public float endValue = 0.375f; // 停留位置
    /**
     * Positions are fractions of the circle path's length, and 0.25 is where the static dot sits.
     */
    public float currentValue = beginValue;
    public float addValue = 0.0035f; // 生长长度
    public boolean reset = false; // 当前是否在重置
    public DisplayMetrics metrics; // 机器信息
    public Paint redPaint = null; // 红色大圆圈绘制
    public Paint smallPaint = null; // 小红色圆圈绘制
    public Paint smallAndSmallPaint = null; // 一点点红色圆圈绘制

    public PPAnimation(Context context) {
        super(context);
        init();
    }

    public PPAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PPAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 初始化数据等
     */
    public void init() {
        metrics = getResources().getDisplayMetrics();
        // The view centers on the screen width, not on its own width.
        mCenterX = metrics.widthPixels / 2.0f;
        mRadius = mRadius * metrics.density;
        mRingWidth = mRingWidth * metrics.density;
        mSmallRadius = mSmallRadius * metrics.density;
        mSmallRingWidth = mSmallRingWidth * metrics.density;
        mSmallAndSmallRadius = mSmallAndSmallRadius * metrics.density;
        // The outer ring is drawn outside the dots' track, one small radius plus one small ring
        // width beyond it.
        mLargerRadius = mRadius + mSmallRadius + mSmallRingWidth;
        mCenterY = mRingWidth + mRingWidth + mRadius + mSmallRadius;
        // 90 minus acos(r/R) equals asin(r/R), so percent is that angle as a fraction of a full
        // turn. Both sizes scale with density, so the result does not change: r/R = 3/54 gives
        // about 3.19 degrees, and percent is about 0.00885. Twice that on each side puts a parked
        // dot's center exactly 2r from the static dot, so the two small circles just touch.
        percent = (90 - Math.toDegrees(Math.acos(mSmallRadius / mRadius))) / 360;
        redPaint = new Paint();
        redPaint.setColor(getResources().getColor(R.color.line_red));
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(mRingWidth);
        smallPaint = new Paint();
        smallPaint.setStyle(Paint.Style.STROKE);
        smallPaint.setStrokeWidth(mSmallRingWidth);
        smallPaint.setColor(getResources().getColor(R.color.thp_red));
        smallAndSmallPaint = new Paint();
        smallAndSmallPaint.setColor(getResources().getColor(R.color.colorffd2cf));
        invalidate();
        // This makes sure the view's onDraw gets called.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCenterX, mCenterY, mLargerRadius, redPaint);
        // With percent at about 0.00885, the gap runs from about 0.2323 to 0.2677 around the
        // static dot at 0.25.
        float startSmall = (float) (0.25 - percent * 2);
        float endSmall = (float) (0.25 + percent * 2);
        if (!reset) { // 标志是否在重置
            // Moving forward, any step that lands inside the gap jumps to the gap's far edge, so
            // the moving dot hops over the static one. Reaching 0.375 flips the direction. One
            // full forward pass from 0.125 takes about 62 frames.
            currentValue += addValue;
            if (currentValue >= startSmall && currentValue < endSmall) { // 生长
                currentValue = endSmall;
            }
            if (currentValue >= endValue) {
                reset = true;
            }
        } else {
            // The backward pass mirrors this: a step into the gap jumps to its lower edge, and at
            // or below 0.125 the direction flips again.
            currentValue -= addValue;
            if (currentValue <= endSmall && currentValue > startSmall) { // 消失
                currentValue = startSmall;
            }
            if (currentValue <= beginValue) { // 当前在复位就不在消失
                reset = false;
            }
        }
        drawCircleRight(canvas); // 右侧消逝圈
        drawCirclePoint(canvas); // 静止点
        drawCircleLeft(canvas); // 左侧生长圈
        this.invalidate();
    }

    /**
     * This dot follows currentValue once it is at or past the gap's upper edge, and otherwise
     * stays parked at that edge next to the static dot.
     */
    public void drawCircleLeft(Canvas canvas) {
        Path mpath = new Path();
        float pos[] = new float[2];
        float tan[] = new float[2];
        mpath.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
        PathMeasure measure = new PathMeasure(mpath, false);
        if (currentValue >= (float) (0.25 + percent * 2)) {
            measure.getPosTan(measure.getLength() * currentValue, pos, tan);
        } else {
            measure.getPosTan((float) (measure.getLength() * (0.25 + percent * 2)), pos, tan);
        }
        // The filled light circle is drawn first, so the stroked ring lands on top of it.
        canvas.drawCircle(pos[0], pos[1], mSmallAndSmallRadius, smallAndSmallPaint);
        canvas.drawCircle(pos[0], pos[1], mSmallRadius, smallPaint);
    }

    public void drawCirclePoint(Canvas canvas) {
        Path mpath = new Path();
        float pos[] = new float[2];
        float tan[] = new float[2];
        mpath.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
        PathMeasure measure = new PathMeasure(mpath, false);
        // This dot sits fixed at a quarter of the path length, between the two edges of the gap.
        measure.getPosTan(measure.getLength() * 0.25f, pos, tan);
        canvas.drawCircle(pos[0], pos[1], mSmallAndSmallRadius, smallAndSmallPaint);
        canvas.drawCircle(pos[0], pos[1], mSmallRadius, smallPaint);

    }

    /**
     * This mirrors drawCircleLeft for the lower side: the dot follows currentValue at or below the
     * gap's lower edge, and otherwise parks at that edge. onDraw never leaves currentValue inside
     * the gap, so one dot moves while the other waits beside the static dot.
     */
    public void drawCircleRight(Canvas canvas) {
        Path mpath = new Path();
        float pos[] = new float[2];
        float tan[] = new float[2];
        mpath.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
        PathMeasure measure = new PathMeasure(mpath, false);
        if (currentValue <= (float) (0.25 - percent * 2)) {
            measure.getPosTan(measure.getLength() * currentValue, pos, tan);
        } else {
            measure.getPosTan((float) (0.25 - percent * 2) * measure.getLength(), pos, tan);
        }
        canvas.drawCircle(pos[0], pos[1], mSmallAndSmallRadius, smallAndSmallPaint);
        canvas.drawCircle(pos[0], pos[1], mSmallRadius, smallPaint);
    }
}
