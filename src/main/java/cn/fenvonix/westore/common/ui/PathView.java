/*
 * Draws a coupon icon flying along a quadratic Bézier curve from the middle of the screen to a
 * target point, fading as it moves. animateTo sets the end and control points, then starts a
 * one-second animator whose value, from 0 to 1, drives currentValue and alpha. Each frame
 * invalidates the view, and onDraw rebuilds and measures the curve, then centres the icon at that
 * fraction of the curve's length. The icon is skipped when currentValue is exactly 0 or 1, so it
 * appears only while the animation is running.
 */
package cn.fenvonix.westore.common.ui;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.fenvonix.westore.R;

public class PathView extends View{
	private Context mContext;
	
	/**
	 * These are given in dp and multiplied by density in init. At density 2 they become 200 px and
	 * 100 px.
	 */
	private int marginLeft = 100;
	private int marginTop = 50;
	
	private PathMeasure pathMeasure = null;
	private float[] position = new float[2];
	private float[] tangent = new float[2];
	private Bitmap icon = null;
	// 动画进度 0~1
	private float currentValue;
	
	private float alpha = 255;
	
	private DisplayMetrics mMetrics;
	private Point startPoint;
	private Point endPoint;
	private Point controlPoint;
	private Point anchorPoint;
	
	private Path path;
	private Paint pathPaint;
	private Paint outlinePaint;
	private Paint bitmapPaint;

	public PathView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	private void init() {
		path = new Path();
		
		icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_float_coupon_default);
		
		mMetrics = mContext.getResources().getDisplayMetrics();
		marginLeft = (int) (mMetrics.density * marginLeft);
		marginTop = (int) (mMetrics.density * marginTop);
		
		pathPaint = new Paint();
		pathPaint.setStyle(Style.STROKE);
		pathPaint.setStrokeWidth(8);
		pathPaint.setColor(Color.BLACK);
		
		outlinePaint = new Paint();
		outlinePaint.setStyle(Style.STROKE);
		outlinePaint.setStrokeWidth(8);
		outlinePaint.setColor(Color.BLACK);
		
		bitmapPaint = new Paint();
		bitmapPaint.setStyle(Style.STROKE);
		bitmapPaint.setStrokeWidth(8);
		bitmapPaint.setColor(Color.RED);
		
		// init three point that use to work
        startPoint = new Point();
        // The start point comes from the display metrics rather than the view's size, which puts
        // it at the centre of the screen.
        startPoint.set(mMetrics.widthPixels / 2, mMetrics.heightPixels / 2);

        endPoint = new Point();
        // This is only a default. animateTo replaces both the end point and the control point.
        endPoint.set(mMetrics.widthPixels, 600);

        controlPoint = new Point();
        controlPoint.set(mMetrics.widthPixels - marginLeft, marginTop);
        
        pathMeasure = new PathMeasure();
		
	}
	
	/**
     * Description: 动画开始
     */
    public void runFlightAnimation() {
		
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator bitmapAnimator) {
				currentValue = (Float) bitmapAnimator.getAnimatedValue();
				// Alpha falls linearly from 255 to 105 over the run. At a value of 0.5 it is 255 −
				// 75 = 180.
				alpha = 255 - 150*currentValue;
				invalidate();
			}
		});
        
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }
    
    public void animateTo(float targetX, float targetY, int width, int height) {
    	// Adding half the width centres the landing point horizontally on the target, while the y
    	// stays at the target's top.
    	endPoint.set((int)targetX + width/2, (int)targetY);
    	// The control point sits marginLeft to the left of the target and marginTop above the top
    	// edge (a negative y), so the curve arcs upward before it comes down.
    	controlPoint.set((int) targetX - marginLeft, - marginTop);
    	
    	runFlightAnimation();
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//构建路径
	    path.reset();
	    // The path is rebuilt on every frame, so changes made by animateTo take effect on the next
	    // draw.
	    path.moveTo(startPoint.x, startPoint.y);
        path.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);
        pathMeasure.setPath(path, false);
        
        //绘制图标
        pathMeasure.getPosTan(pathMeasure.getLength() * currentValue, position, tangent);
        
        // 判断完成
        if (currentValue != 1 && currentValue != 0) {
        	bitmapPaint.setAlpha((int) alpha);
        	// Subtracting half the bitmap's size centres the icon on the point on the path.
        	canvas.drawBitmap(icon, position[0] - icon.getWidth()/2, position[1] - icon.getHeight()/2, bitmapPaint);
		}
        
	}
	

}
