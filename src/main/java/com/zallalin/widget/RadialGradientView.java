/*
 * Fills the screen with a circular gradient from startColor at the centre to endColor at the rim.
 * The shader is built once in the constructor, so changing the colour fields later has no effect,
 * and changing the centre or radius moves the circle but not the gradient.
 */
package com.zallalin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 径向渐变
 */
public class RadialGradientView extends View {

	public Paint mPaint = null;
	public Shader gradient = null;

	public DisplayMetrics mDisplayMetrics = null;
	
	public String startColor = "#fe473c";
	public String endColor = "#fe7c3c";
	
	public float mCenterX = 0;
	public float mCenterY = 0;
	public float mRadius = 0;

	
	public RadialGradientView(Context context) {
		super(context);

		mDisplayMetrics = getResources().getDisplayMetrics();
		mCenterX = mDisplayMetrics.widthPixels/2 ;
		mCenterY = mDisplayMetrics.heightPixels/2;
		// The radius is half the screen diagonal, so the circle reaches every corner; the halves
		// use integer division, so 1080 by 1920 gives centre (540, 960) and radius about 1101.5.
		mRadius = (float) Math.sqrt((mCenterX*mCenterX)+(mCenterY*mCenterY));
		
		gradient = new RadialGradient(
				mCenterX, mCenterY, mRadius, 
				new int[] {Color.parseColor(startColor), Color.parseColor(endColor)},//颜色的范围
				null,//临界点值
				Shader.TileMode.REPEAT);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		mPaint.setShader(gradient);
		canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
	}
	
}
