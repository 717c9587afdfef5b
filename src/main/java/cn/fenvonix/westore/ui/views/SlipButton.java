/*
 * Implements an on/off switch drawn from three bitmaps, one track for each state plus a thumb;
 * onBitmap's size sets both the hit area and the thumb's limits. The view handles its own touches.
 * A press starts dragging with thumbPosition following the finger's x, and onDraw picks the track
 * by comparing thumbPosition with half the track width. On release a quick tap toggles the state,
 * while a drag settles on the side where the finger ended; a cancel settles on the thumb's last
 * position. setCheck sets the state and thumb position without calling the listener.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.fenvonix.westore.R;

public class SlipButton extends View implements View.OnTouchListener {

    public Bitmap onBitmap;
    public Bitmap offBitmap;
    public Bitmap thumbBitmap;

    public boolean isChecked = false;
    public boolean isDragging = false;

    /**
     * X the thumb is centered on while dragging; otherwise it only decides which track is drawn.
     */
    public float thumbPosition;
    public float downX;

    public Matrix drawMatrix = new Matrix();
    /**
     * Stays null, which drawBitmap accepts and treats as default drawing.
     */
    public Paint paint = null;


    public OnCheckedChangeListener onChangedListener;

    public SlipButton(Context context) {
        super(context);
        init();
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlipButton(Context context, AttributeSet att, int pre) {
        super(context, att, pre);
        init();
    }
    // 获得需要的图片
    private void init() {	
        onBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_switch_bg_on);
        offBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_switch_bg_off);
        thumbBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_switch_handle);
        // 设置监听
        setOnTouchListener(this);
    }

    // 判断当前的状态 true false
    public boolean isChecked() {
        return isChecked;
    }

    // 重写ondraw方法
    @Override
    public void onDraw(Canvas canvas) {
        // 当oncheck 向左滑动
        if (thumbPosition < onBitmap.getWidth() / 2) {
            // 获取改变后的位置值
            float newThumbPosition = thumbPosition - thumbBitmap.getWidth()
                    / 2;
            // Below half the track width the off track is drawn, otherwise the on track. setCheck
            // sets thumbPosition to 0 or the full width, so each state shows its own track.
            canvas.drawBitmap(offBitmap, drawMatrix, paint);
        } else {
            // 向右滑动
            float newThumbPosition = onBitmap.getWidth() - thumbBitmap.getWidth()
                    / 2;

            canvas.drawBitmap(onBitmap, drawMatrix, paint);

        }
        if (isDragging) {
            float newPosition;

            // Centers the thumb under the finger and keeps it inside the track. With a 100 px
            // track and a 40 px thumb, a finger at 90 gives 70, clamped to 60; a finger at 10
            // gives -10, clamped to 0.
            if (thumbPosition >= onBitmap.getWidth()) {
                newPosition = onBitmap.getWidth() - thumbBitmap.getWidth()
                        / 2;
            } else if (thumbPosition < 0.0f) {
                newPosition = 0.0f;
            } else {
                newPosition = thumbPosition - thumbBitmap.getWidth() / 2;
            }

            if (newPosition < 0) {
                newPosition = 0.0f;
            } else if (newPosition > onBitmap.getWidth()
                    - thumbBitmap.getWidth()) {
                newPosition = onBitmap.getWidth() - thumbBitmap.getWidth();
            }

            canvas.drawBitmap(thumbBitmap, newPosition, 0f, paint);
        } else {
           /*
            判断当前按钮是否处于点击状 若选中	则将该点按钮位置设置在正确的位置上 
           */
        	// 默认off
            if (isChecked) {
                // When checked, the thumb sits flush with the track's right end.
                float newPosition = onBitmap.getWidth() - thumbBitmap.getWidth();
                // 画出当前的bitmap
                canvas.drawBitmap(thumbBitmap, newPosition, 0f, paint);
            } else {
                canvas.drawBitmap(thumbBitmap, 0f, 0f, paint);
            }
        }
    }

    /**
     * A release counts as a tap only if it comes sooner than this many milliseconds after the
     * press.
     */
    public static final long CLICK_TIMEOUT = 200;
	
	//分别代表当前的x和y值
    public float temp[] = new float[]{0, 0};
    public long downTime = 0;
    public static final int EFFECT_CLICK = 1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                // 判断事件发生位置是否在该事件内	
                if (event.getX() > onBitmap.getWidth()
                        || event.getY() > onBitmap.getHeight()) {
                    // This listener does not consume presses to the right of or below the track
                    // bitmap.
                    return false;
                }
                downTime = System.currentTimeMillis();
                // Press coordinates, compared on release to measure how far the finger moved.
                temp[0] = event.getX();
                temp[1] = event.getY();

                isDragging = true;
                downX = event.getX();
                thumbPosition = downX;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                thumbPosition = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Straight-line distance from press to release. A press at (10, 5) and a release
                // at (10.5, 5.5) give about 0.71 px.
                double tempX = Math.sqrt((event.getX() - temp[0])
                        * (event.getX() - temp[0])
                        + (event.getY() - temp[1])
                        * (event.getY() - temp[1]));

                // A tap needs both limits: under 200 ms and under 1 px of movement.
                if (System.currentTimeMillis() - downTime < CLICK_TIMEOUT
                        && tempX < 1.0) {
                    //SlipButton的点击音效
                    this.playSoundEffect(EFFECT_CLICK);
                    // A tap flips the state, and the listener is told every time. isDragging stays
                    // true, so onDraw clamps the thumbPosition of 0 or the full width that
                    // setCheck sets to the thumb's end positions.
                    isChecked = !isChecked;
                    setCheck(isChecked);
					// 以下是回调
                    if (onChangedListener != null) {
                        onChangedListener.onCheckedChanged(isChecked, this);
                    }
					/* 若是点击坐标不符合条件 则回到原位置 
					*/
                } else {
					//止拖动
                    isDragging = false;
                    boolean lastChangeStatus = isChecked;

                    // The release x decides the state: at or past half the track width the switch
                    // turns on, otherwise off. When on, thumbPosition lands half a thumb short of
                    // the right end, which is past the midpoint whenever the thumb is no wider
                    // than the track.
                    if (event.getX() >= (onBitmap.getWidth() / 2)) {
                        thumbPosition = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
                        isChecked = true;
                    } else {
                        thumbPosition -= thumbBitmap.getWidth() / 2;
                        isChecked = false;
                    }

                    // After a drag the listener is called only if the state actually changed.
                    if (onChangedListener != null
                            && lastChangeStatus != isChecked) {
                        onChangedListener.onCheckedChanged(isChecked, this);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {

				
				//停止拖动
                isDragging = false;
                // A cancel has no release position, so the thumb's last x decides the state by the
                // same rule as a drag release.
                boolean lastChangeStatus = isChecked;
				
				//判断滑动结束
                if (thumbPosition >= onBitmap.getWidth() / 2) {
                    thumbPosition = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
                    isChecked = true;
                } else {
                    thumbPosition -= thumbBitmap.getWidth() / 2;
                    isChecked = false;
                }
                if (onChangedListener != null
                        && lastChangeStatus != isChecked) {
                    onChangedListener.onCheckedChanged(isChecked, this);
                }
            }
        }
        // Every handled event is redrawn and consumed, which keeps the rest of the gesture coming
        // to this listener.
        invalidate();
        return true;
    }
//	设置按钮是否高亮
    public void setCheck(boolean isChecked) {
        // Sets the state and thumb position and redraws. Unlike a tap, it does not call the
        // listener.
        this.isChecked = isChecked;
        if (isChecked) {
            thumbPosition = onBitmap.getWidth();
        } else {
            thumbPosition = 0.0f;
        }
        invalidate();
    }
//	设置设置监听
    public void setOnChangedListener(
            OnCheckedChangeListener onChangedListener) {
        this.onChangedListener = onChangedListener;
    }


    /**
     * Receives the new state and this view after a tap, or after a drag or cancel that changed the
     * state.
     */
    public interface OnCheckedChangeListener {
//	当该按钮被改变
        public abstract void onCheckedChanged(boolean isChecked, View v);
    }
}
