/*
 * Implements a pull-to-stretch scroll container. While the first child's content is scrolled to
 * the top, a downward drag grows the top margin of the view with id pull_scroll_view_content and
 * rescales the image in pull_scroll_view_bg to match. The pull is damped more as the margin grows.
 * onTouchEvent sends each move either to scrollChildBy, which scrolls the child's own content
 * within clamped bounds, or to pullContent, which changes the margin. On release or cancel,
 * resetPosition starts the Scroller, and computeScroll drives the margin back to zero frame by
 * frame.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

import cn.fenvonix.westore.R;

public class PullScrollView extends ScrollView {
    
    public static final String TAG = "PullScrollView";
    public static final int INVALID_POINTER_ID = -1;
    
    /**
     * Found in onLayout as the first child. Its own scrollY, not this ScrollView's, is what the
     * touch code reads and changes.
     */
    public View scrollChild;
    public View pullContent;
    public ImageView backgroundImage;
    /**
     * Y of the active pointer at the last handled event. Each move uses the difference from it and
     * then stores the new Y.
     */
    public float lastTouchY;
    /**
     * Animates only the top margin during a reset; computeScroll copies its current Y into the
     * margin.
     */
    public Scroller scroller;
    /**
     * Upper bound of the damping ratio, which getDampingRatio multiplies by its decaying factor.
     */
    public float dampingFactor = 0.8f;
    /**
     * Fraction of a pixel left from the last damped pull, always in [0, 1) because only positive
     * pulls set it.
     */
    private float pullRemainder = 0f;
    public int touchSlop ;
    /**
     * Equals the -1 that findPointerIndex returns for an id missing from the event, so the move
     * branch compares against it directly.
     */
    public int activePointerId = INVALID_POINTER_ID;
    public Bitmap backgroundBitmap = null;
    public Context mContext;
    
    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext =  context;
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    
    /**
     * 缩放背景图并设置到背景视图上
     * @param offset 下拉的偏移量，按 (高度 + offset) / 高度 缩放
     * @return 始终返回 null
     */
    private Bitmap scaleBackground(int offset){
        // Decoded lazily and cached, so later calls only build the scaled copy.
        if(backgroundBitmap == null){
            backgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.image_user_bg);
        }
        int w = backgroundBitmap.getWidth();
        int h = backgroundBitmap.getHeight();
        // Scales both axes so the height grows by exactly offset pixels. With h = 400 and offset =
        // 100 the scale is 500 / 400 = 1.25, and offset 0 gives 1.
        float scale = (h + offset) * 1.0f / h;
        Matrix matrix = new Matrix(); 
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        // A new bitmap is created on every call, which happens on each pull step and each
        // animation frame.
        Bitmap resizeBmp = Bitmap.createBitmap(backgroundBitmap, 0, 0, w, h,
                matrix, true);
        backgroundImage.setImageBitmap(resizeBmp);
        return null;
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only while scrollChild is still null, so the lookups happen on the first changed
        // layout and are kept. Both views must exist, and the content view needs
        // MarginLayoutParams for the casts elsewhere.
        if (changed && scrollChild == null) {
            scrollChild = getChildAt(0);
            pullContent = findViewById(R.id.pull_scroll_view_content);
            backgroundImage = (ImageView) findViewById(R.id.pull_scroll_view_bg);
        }
    }
    
    /**
     * 复位，使得ScrollView已经下拉的内容回到原位置
     */
    public void resetPosition(){
        // Skipped when the child content is scrolled away from the top, which leaves any margin in
        // place.
        if(scrollChild.getScrollY() == 0){
            ViewGroup.MarginLayoutParams pullContentParams = (ViewGroup.MarginLayoutParams) pullContent.getLayoutParams();
            int translation = -pullContentParams.topMargin;
            // Animates the margin from its current value to zero at two thirds of a millisecond
            // per pixel. A margin of 90 gives translation -90 and a 60 ms duration.
            scroller.startScroll(0, pullContentParams.topMargin, 0, translation, (int)Math.abs(translation/1.5));
            // Forces a draw so computeScroll starts stepping the Scroller.
            postInvalidate();
        }
    }

    /**
     * get scrollcontent layout params
     */
    private ViewGroup.MarginLayoutParams getScrollContentParams(){
        return (ViewGroup.MarginLayoutParams) pullContent.getLayoutParams();
    }
    
    private void onPointerUp(MotionEvent ev) {
        int action = MotionEventCompat.getActionIndex(ev);
        int pointerId = MotionEventCompat.getPointerId(ev, action);
        // Only the pointer driving the gesture matters; another finger lifting changes nothing.
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = action == 0 ? 1 : 0;
            // Switches to whichever of the first two pointers is not lifting and restarts from its
            // Y, so the switch causes no jump.
            lastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }
    
    
    /**
     * @return the damping ratio
     */
    public float getDampingRatio(){
        ViewGroup.MarginLayoutParams pullContentParams = (ViewGroup.MarginLayoutParams) pullContent.getLayoutParams();
        int marginTop = pullContentParams.topMargin;
        // Integer division, so the exponent rises by one for each full 30 px of margin.
        float i = marginTop / 30;
        Log.d(TAG, "i=" + i);
        final float a = 0.85f;
        // Margins under 30 px give exponent 0, which is raised to 1, so the ratio never exceeds
        // 0.85 times dampingFactor.
        if(i == 0){
            i = 1;
        }
        float coeff = 1f;
        // Builds 0.85 to the power i. A margin of 65 gives i = 2, coeff = 0.7225 and a ratio of
        // 0.578, while any margin under 60 gives 0.68.
        for(int j = 0; j < i;j++){
            coeff *= a;
        }
        return coeff * dampingFactor;
    }
    
    
    /**
     * 滚动ScrollView所包含的的子视图
     * @param dy 滑动量 dy>0下滚 dy<0上拉 
     */
    public void scrollChildBy(float dy){
        int childHeight = scrollChild.getHeight();
        int scrollViewHeight = getHeight();
        int currentScrollY = scrollChild.getScrollY();
        // A downward finger move scrolls the content back toward the top, clamped at scrollY 0.
        // With scrollY 10 and dy 25, dy becomes 10 and scrolling ends at 0.
        if(dy > 0){
            if(currentScrollY - dy < 0){
                dy = currentScrollY;
            }
        } else{
            // An upward move is clamped so the visible window never passes the child's bottom
            // edge.
            if(currentScrollY - dy + scrollViewHeight > childHeight){
                dy = currentScrollY + scrollViewHeight - childHeight;
            }
        }
        // Content moves against the finger, hence the negation; the cast drops any fraction of a
        // pixel.
        scrollChild.scrollBy(0, (int)-dy);
    }

    /**
     * 空间下拉
     * @param dy 下拉的距离
     */
    public void pullContent(float dy) {
        ViewGroup.MarginLayoutParams scrollContentParams = getScrollContentParams();
        // A negative dy is not damped and only shrinks the margin, never below zero. A margin of
        // 12 with dy -20 becomes dy -12.
        if(dy < 0){
            if(scrollContentParams.topMargin + dy < 0){
                dy = -scrollContentParams.topMargin;
            }
        } else{
            // Positive pulls are scaled by the ratio for the current margin. For example, dy 3 at
            // ratio 0.68 gives 2.04, which adds 2 px.
            dy = dy * getDampingRatio() + pullRemainder;
            pullRemainder = dy - (int) dy;
        }
        // The compound assignment truncates to int. The fraction dropped from a damped step is
        // carried into the next one, so steps under 1 px still add up over several events.
        scrollContentParams.topMargin += dy;
        pullContent.setLayoutParams(scrollContentParams);
        // The background scale follows the new margin, so it grows and shrinks with the pull.
        scaleBackground(scrollContentParams.topMargin);
    }

    @Override
    public void computeScroll() {
        // Each frame copies the Scroller's position into the margin and posts another invalidate
        // until the Scroller finishes.
        if(!scroller.isFinished() && scroller.computeScrollOffset()){
            ViewGroup.MarginLayoutParams scrollContentParams = getScrollContentParams();
            scrollContentParams.topMargin = scroller.getCurrY();
            pullContent.setLayoutParams(scrollContentParams);
            scaleBackground(scrollContentParams.topMargin);
            postInvalidate();
        }
        super.computeScroll();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch(action & MotionEvent.ACTION_MASK){
        case MotionEvent.ACTION_DOWN:
            // Records the gesture start here as well, since onTouchEvent may never see the down
            // event when a child consumes it.
            lastTouchY = ev.getY();
            activePointerId = MotionEventCompat.getPointerId(ev, 0);
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Release and cancel start the return animation here; their cases in the switch do nothing
        // further.
        if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP){
            resetPosition();
        }
        switch(action){
            // A new finger becomes the active pointer at once, and tracking restarts from its Y.
            case MotionEvent.ACTION_POINTER_DOWN:{
                final int index = MotionEventCompat.getActionIndex(ev);
                lastTouchY = MotionEventCompat.getY(ev, index);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }
            case MotionEvent.ACTION_DOWN:{
                // Stops a running reset, so the margin stays where the animation left it and the
                // new drag continues from there.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                } 
                lastTouchY = ev.getY();
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                Log.d(TAG, "DOWN = " + activePointerId);
                break;
                }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
            case MotionEvent.ACTION_MOVE:{
                // only move when the active pointer is still present
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                // Moves whose active pointer is missing from the event are skipped, and lastTouchY
                // stays unchanged.
                if(activePointerIndex != INVALID_POINTER_ID){
                    final float currentTouchY = MotionEventCompat.getY(ev, activePointerIndex);
                    final float dy = currentTouchY - lastTouchY;
                    ViewGroup.MarginLayoutParams pullContentParams = getScrollContentParams();
                    final int topMargin = pullContentParams.topMargin;
                    int scrollY = scrollChild.getScrollY();
                    // At zero margin with the content at the top, an upward drag scrolls the
                    // content and a downward drag starts the pull. If the content is scrolled,
                    // every drag scrolls it. Once a margin exists, every drag goes to pullContent,
                    // so an upward drag first closes the margin.
                    if(topMargin == 0){
                        if(scrollY == 0){
                            if(dy<0){
                                scrollChildBy(dy);
                            }else{
                                pullContent(dy);
                            }
                        }else{
                            scrollChildBy(dy);
                        }
                    } else {
                        pullContent(dy);
                    }
                    lastTouchY = currentTouchY;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:{
                break;
            }
            case MotionEvent.ACTION_UP:{
                break;
            }
        }
        // Consumes every event, so ScrollView's own touch scrolling never runs; all movement comes
        // from the code above.
        return true;
    }
    
}
