/*
 * Draws an arc-shaped progress gauge: a full arc of sweepAngle degrees in the unreached color with
 * its gap centered at the bottom. A second arc lies over it, its length proportional to mProgress
 * over maxValue. setProgress animates mProgress from 0 to the target over one second and redraws
 * each frame. onMeasure settles on a square side mSize and cuts the height just below the arc's
 * lowest point, and onDraw then uses mSize to place the arc.
 */
package cn.fenvonix.westore.ui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RoundArcProgressBar extends View {
          
    
    public RoundArcProgressBar(Context context) {
        super(context);        
        initPaints();
    }  
    
    public RoundArcProgressBar(Context context, AttributeSet attrs){
        super(context,attrs);
        initPaints();
    }  
    

    public Paint backgroundPaint;
    public Paint progressPaint;
    public ValueAnimator progressAnimator = null;
    public int mProgress = 0;
    public int maxValue = 100;
    public int sweepAngle = 270;
    /**
     * Field initializers run after the super constructor and before initPaints, so getResources
     * already works here and the paints receive this width.
     */
    public final int defaultStrokeWidth = dp2px(7);
    public int strokeWidth = defaultStrokeWidth;
    public final int DEFAULT_SIZE = dp2px(20);
    /**
     * Starts at 100 px and is overwritten by every measure pass, so a later AT_MOST pass is capped
     * by the previous result.
     */
    public int mSize = 100;
    
    public int progressColor = Color.BLUE;
    public int unreachedColor = Color.RED;
    
    public void setUnreachedColor(int unreachedColor) {
        this.unreachedColor = unreachedColor;
        backgroundPaint.setColor(this.unreachedColor);
    }

    
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
    }
    
    /**
     * Read only when drawing; no redraw is requested here.
     */
    public void setMaxValue(int value){
        maxValue = value;
    }
    
    public void initPaints() {  
      
        //set the background color
        backgroundPaint = new Paint();
        // Round caps extend each arc end by half the stroke width past its angle.
        backgroundPaint.setStyle(Style.STROKE);  
        backgroundPaint.setAntiAlias(true);  // 设置画笔为抗锯齿  
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(unreachedColor);         
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);     
        // The width is copied into the paint here; setPaintStrokeWidth later updates both paints
        // and the field that onDraw and onMeasure use.
        backgroundPaint.setStrokeWidth(strokeWidth);
        
        //set the progress color
        progressPaint = new Paint();
        progressPaint.setStyle(Style.STROKE);  
        progressPaint.setAntiAlias(true);  // 设置画笔为抗锯齿  
        progressPaint.setDither(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);     
        progressPaint.setColor(progressColor);  
        progressPaint.setStrokeWidth(strokeWidth);
        
    }  
      
    /** 
     * 根据设备分辨率从 dp 单位 转成为 px(像素) 
     */  
    public int dp2px(int dp) {
        
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());   
    }  
      
    public int getProgress() {  
       
        return mProgress;   
    }  
  
    @Override  
    public void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
      
        // 以最大角度作为进度条界面,由于起始角度为自己定义的值,因此只需要在绘制的时候偏移一定角度即可  
        canvas.save(); // 保存当前画布..  
        
        // 旋转一个孔径;
        canvas.rotate((360 - sweepAngle)/2 + 90 , mSize/2, mSize/2 ); 
        // The canvas has been turned (360 - 270) / 2 + 90 = 135 degrees about the square's center.
        // drawArc's angle 0 therefore moves from 3 o'clock to the lower left, and the sweep ends
        // at the lower right, leaving the gap at the bottom. The oval is inset by half the stroke
        // so the stroke stays inside the square; a 20 px stroke gives a 10 px inset.
        RectF oval = new RectF(strokeWidth>>1, strokeWidth>>1, mSize -(strokeWidth>>1), mSize-(strokeWidth>>1));  
        
        // 绘制最后的主界面;
        canvas.drawArc(oval, 0, sweepAngle, false, backgroundPaint); 
        
        //draw the progress
        float currentAngle = mProgress * 1.0f/ maxValue * sweepAngle ;
        
        // The progress arc covers the share of sweepAngle that mProgress reaches: 50 of 100 gives
        // 135 degrees. It starts at the same point as the background arc.
        canvas.drawArc(oval, 0 , currentAngle, false, progressPaint); 
        
         // 恢复保存的旋转角度位置..  
        canvas.restore(); 
        
    }  
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super.onMeasure is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        
        // judge the width mode
        int wSize = specSizeWidth;
        // For wrap_content the side is the smaller of the limit and the current mSize. EXACTLY and
        // UNSPECIFIED take the spec size as given.
        if(specModeWidth == MeasureSpec.AT_MOST){// wrap_content;
            wSize = Math.min(specSizeWidth, mSize);
        }
        
        //judege the height mode
        int hSize = specSizeHeight;
        if(specModeHeight == MeasureSpec.AT_MOST){
            hSize = Math.min(specSizeHeight, mSize);
        }
        
        //set view
        mSize = Math.min(hSize, wSize);
        // Floors the side at 20 dp, which also covers an UNSPECIFIED spec whose size is 0.
        mSize = Math.max(mSize, DEFAULT_SIZE);
        
        //measure height;
        int sweepOffAngle = (360 - sweepAngle) / 2;      
        // Height reaches the arc ends' lowest point plus half the stroke. With a 45 degree offset,
        // mSize 200 and stroke 20, this is 100 × 0.707 + 10 = 80, so the height is 180.
        int mMarginBottom = (int)(mSize / 2 * Math.cos(Math.toRadians(sweepOffAngle)) + strokeWidth /2 );
        int mHeight = (mSize / 2) + mMarginBottom; 
        setMeasuredDimension(mSize, mHeight);
        
    }
    
    /**
     * Updates the field and both paints together but requests no redraw or layout, so the change
     * shows on the next pass.
     */
    public void setPaintStrokeWidth(int width){
        strokeWidth = width;
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public void setProgress(int newProgress) {
        // Calls made while an animation runs are dropped. Otherwise each call starts again from 0,
        // not from the current progress.
        if(!(progressAnimator != null && progressAnimator.isRunning())){
            progressAnimator = ObjectAnimator.ofInt(0 , newProgress);
            progressAnimator.setDuration(1000);
            progressAnimator.addUpdateListener(new AnimatorUpdateListener() {
                
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the animated int and redraws, so getProgress returns
                    // intermediate values during the second.
                    mProgress = (Integer) animation.getAnimatedValue();
                    
                    invalidate();
                }
            });
            progressAnimator.start();
        }
        
    }
  
}
